/*
 * Offers to delete a bank card in a dimmed popup. Tapping delete reports the delete_bankcard code
 * with an empty payload to the item-click listener, and tapping cancel only closes the popup.
 * Touches that reach the content view's root without landing on either row also close it.
 */
package com.weltelin.www.components.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.util.ScreenUtil;

public class DeleteBankcardPopup extends BasePopupWindow implements View.OnClickListener {

    private Context context;

    @SuppressLint("ClickableViewAccessibility")
    public DeleteBankcardPopup(Context context, ViewGroup parent) {

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        View contentView = inflater.inflate(R.layout.pw_delete_bankcard, parent, false);
        bindViews(contentView);
        setContentView(contentView);
        // The width comes from ScreenUtil's scaled short side rather than matching the parent.
        setWidth(ScreenUtil.getScaledShortSide());
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK & 0x80FFFFFF));
        // Returning true consumes the touch. The clickable rows handle their own taps first, so
        // only touches elsewhere on the root reach this listener and dismiss the popup.
        contentView.setOnTouchListener((v, event) -> {
            dismiss();
            return true;
        });
    }

    private void bindViews(View contentView) {

        LinearLayout deleteBankcardLayout = contentView.findViewById(R.id.ll_delete_bankcard);
        LinearLayout cancelBankcardLayout = contentView.findViewById(R.id.ll_delete_bankcard_cancel);

        deleteBankcardLayout.setOnClickListener(this);
        cancelBankcardLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // If no item-click listener is set, neither row does anything, and the popup then closes
        // only through outside or root touches.
        if (onItemClickListener != null) {
            if (v.getId() == R.id.ll_delete_bankcard) {
                onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.delete_bankcard),
                        "");
            }
            dismiss();
        }
    }

}
