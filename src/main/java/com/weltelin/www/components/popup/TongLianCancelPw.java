/*
 * Shows a two-button confirmation dialog laid out from pw_tong_lian_cancel. The
 * ll_tong_lian_confrim button reports the order_cancel_confirm flag with an empty payload to the
 * item click listener. The ll_tong_lian_cancel button reports nothing, and either button closes
 * the dialog. A touch on the root that the buttons do not consume closes it without reporting.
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

public class TongLianCancelPw extends BasePopupWindow implements View.OnClickListener {

    private Context context;

    public TongLianCancelPw(Context context, ViewGroup parent) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        View view = inflater.inflate(R.layout.pw_tong_lian_cancel, parent, false);
        bindButtons(view);
        setContentView(view);
        setWidth(ScreenUtil.getScaledShortSide());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Returning true marks every such touch handled, so the first down event already closes
        // the popup.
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
        LinearLayout cancelView = parent.findViewById(R.id.ll_tong_lian_cancel);
        LinearLayout confirmView = parent.findViewById(R.id.ll_tong_lian_confrim);
        cancelView.setOnClickListener(this);
        // Both buttons share this popup as their click listener, and onClick separates them by id.
        confirmView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // With no listener set, both buttons do nothing and the dialog stays open.
        if (onItemClickListener != null) {
            switch (view.getId()) {
                case R.id.ll_tong_lian_confrim:
                    onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.order_cancel_confirm), "");
                    break;
                default:
                    break;
            }
            dismiss();
        }
    }
}
