/*
 * Shows a confirmation dialog with an optional title, a message and a custom confirm label.
 * Tapping the cancel-order row reports the order_cancel_confirm integer with an empty string
 * payload and then dismisses. The look-again row only dismisses. Any touch that reaches the
 * content view without a child consuming it also dismisses.
 */
package com.weltelin.www.components.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.util.ScreenUtil;

public class OrderCancelPopup extends BasePopupWindow implements View.OnClickListener {
    private Context context;

    @SuppressLint("ClickableViewAccessibility")
    public OrderCancelPopup(Context context, ViewGroup parent, String title, String content,
                            String confirmText) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;

        View contentView = inflater.inflate(R.layout.pw_order_cancel, parent, false);

        bindViews(contentView, title, content, confirmText);

        setContentView(contentView);
        // Width comes from ScreenUtil.getScaledShortSide and height wraps the content, so the
        // dimmed backdrop lies outside the content view.
        setWidth(ScreenUtil.getScaledShortSide());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));

        // Unlike the market filter, there is no position check here: any touch the child rows do
        // not consume closes the popup.
        contentView.setOnTouchListener((v, event) -> onTouchOutside(v, event));
    }

    private void bindViews(View contentView, String title, String content, String confirmText) {
        LinearLayout orderCancelLayout = contentView.findViewById(R.id.ll_order_cancel);
        LinearLayout lookAgainLayout = contentView.findViewById(R.id.ll_look_again);

        TextView titleView = contentView.findViewById(R.id.tv_order_cancel_title);
        TextView contentView2 = contentView.findViewById(R.id.tv_order_cancel_content);
        TextView contentView3 = contentView.findViewById(R.id.tv_order_cancel);

        // TextUtils.isEmpty is true for null or "", so a missing title hides the title view
        // instead of leaving a blank gap.
        int titleVisible = TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE;
        titleView.setVisibility(titleVisible);

        titleView.setText(title);
        contentView2.setText(content);
        contentView3.setText(confirmText);

        orderCancelLayout.setOnClickListener(this);
        lookAgainLayout.setOnClickListener(this);
    }

    private boolean onTouchOutside(View v, MotionEvent event) {
        this.dismiss();
        return true;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, neither row does anything, not even dismiss.
        if (onItemClickListener != null) {
            // Only the cancel-order row reports to the listener; the look-again row falls through
            // to dismiss.
            if (v.getId() == R.id.ll_order_cancel) {
                onItemClickListener.onItemClick(context.getResources()
                        .getInteger(R.integer.order_cancel_confirm), "");

            }
            dismiss();
        }
    }
}
