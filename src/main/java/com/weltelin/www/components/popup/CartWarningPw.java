/*
 * Shows a full-screen warning popup with one acknowledge button. Pressing that button reports the
 * take_cancel_confirm flag with an empty payload to the item click listener and closes the popup.
 * Any touch that no child consumes reaches the root view and closes the popup without reporting
 * anything.
 */
package com.weltelin.www.components.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;

public class CartWarningPw extends BasePopupWindow {

    private Context context;

    @SuppressLint("ClickableViewAccessibility")
    public CartWarningPw(Context context, ViewGroup parent) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        View view = inflater.inflate(R.layout.pw_cart_warning, parent, false);
        bindViews(view);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Children that handle their own clicks consume those touches, so only touches elsewhere
        // reach this listener, which dismisses the popup and returns true to consume them.
        view.setOnTouchListener((v, event) -> {
            dismiss();
            return true;
        });
    }

    private void bindViews(View rootView) {
        LinearLayout cancelView = rootView.findViewById(R.id.ll_cart_warn_know);

        cancelView.setOnClickListener(this::onKnowClick);
    }

    private void onKnowClick(View view) {
        // With no listener set, the press neither reports nor dismisses.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.take_cancel_confirm), "");
            dismiss();
        }
    }
}
