/*
 * Shows a two-button confirmation dialog. The ll_take_tea_cancel button reports the
 * take_cancel_confirm flag with an empty payload to the item click listener. The
 * ll_take_tea_cancel_no button reports nothing, and both buttons close the dialog. Touches on the
 * root outside the buttons close it without reporting.
 */
package com.weltelin.www.components.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.util.ScreenUtil;

public class TakeCancelPw extends BasePopupWindow implements View.OnClickListener {

    private Context context;

    public TakeCancelPw(Context context, ViewGroup parent) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        View view = inflater.inflate(R.layout.pw_take_cancel, parent, false);
        bindButtons(view);
        setContentView(view);
        setWidth(ScreenUtil.getScaledShortSide());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // The buttons consume their own touches, so this listener only sees the rest. Returning
        // true marks those touches handled, which means the first down event already closes the
        // popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    private void bindButtons(View parent) {
        LinearLayout cancelView = parent.findViewById(R.id.ll_take_tea_cancel_no);
        // Both buttons share this popup as their click listener, so onClick tells them apart by
        // id.
        LinearLayout confirmView = parent.findViewById(R.id.ll_take_tea_cancel);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Without a listener set, neither button reacts, not even to dismiss the dialog.
        if (onItemClickListener != null) {
            switch (view.getId()) {
                case R.id.ll_take_tea_cancel:
                    onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.take_cancel_confirm), "");
                    break;
                default:
                    break;
            }
            dismiss();
        }
    }
}
