/*
 * Shows a message with cancel and OK rows. OK reports the transport_fee_pay integer with an empty
 * payload, and both rows then dismiss. Any touch that reaches the content view without a child
 * consuming it also dismisses.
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
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.util.ScreenUtil;

public class RechargeTipPopup extends BasePopupWindow implements View.OnClickListener {
    private Context context;
    /**
     * Must be set before bindViews, which copies it into the message view.
     */
    private String message;

    public RechargeTipPopup(Context context, ViewGroup parent, String message) {
        this.context = context;
        this.message = message;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;

        View contentView = inflater.inflate(R.layout.pw_recharge_tip, parent, false);

        bindViews(contentView);

        setContentView(contentView);
        setWidth(ScreenUtil.getScaledShortSide());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));

        // Dismisses on any event, with no position check, because the popup only wraps its
        // content.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    private void bindViews(View contentView) {
        TextView message = contentView.findViewById(R.id.tv_recharge_tip_msg);
        LinearLayout cancel = contentView.findViewById(R.id.ll_recharge_tip_cancel);
        LinearLayout ok = contentView.findViewById(R.id.ll_recharge_tip_ok);

        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        // The local TextView named message shadows this field, so the field is reached through
        // this.message.
        message.setText(this.message);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, neither row reacts.
        if (onItemClickListener != null) {
            if (v.getId() == R.id.ll_recharge_tip_ok) {
                onItemClickListener.onItemClick(context.getResources()
                        .getInteger(R.integer.transport_fee_pay), "");

            }
            dismiss();
        }
    }
}
