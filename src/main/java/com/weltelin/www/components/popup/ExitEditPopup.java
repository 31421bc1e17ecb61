/*
 * Asks whether to leave editing in a full-screen dimmed popup. Confirm reports code 11 with an
 * empty payload to the item-click listener, and cancel only closes the popup. A touch anywhere
 * else on the full-screen root also closes it without reporting.
 */
package com.weltelin.www.components.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;

public class ExitEditPopup extends BasePopupWindow implements View.OnClickListener {

    private Context context;

    public ExitEditPopup(Context context, ViewGroup parent) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        View contentView = inflater.inflate(R.layout.pw_exit_edit, parent, false);
        bindViews(contentView);
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Matching the parent in both directions lets the root touch listener cover the whole
        // screen around the two rows.
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK & 0x80FFFFFF));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    private void bindViews(View contentView) {
        LinearLayout exitCancelLayout = contentView.findViewById(R.id.ll_exit_cancel);
        LinearLayout exitConfirmLayout = contentView.findViewById(R.id.ll_exit_confirm);

        exitCancelLayout.setOnClickListener(this);
        exitConfirmLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without an item-click listener neither row reacts, but root touches still dismiss the
        // popup.
        if (onItemClickListener != null) {
            if (v.getId() == R.id.ll_exit_confirm) {
                onItemClickListener.onItemClick(11, "");
            }
            dismiss();
        }
    }
}
