/*
 * Shows a sold-out dialog with cancel and confirm buttons bound through ButterKnife. Confirm
 * reports the integer_sold_out flag with an empty payload. Either button, or a touch on bare
 * background, closes the dialog.
 */
package com.weltelin.www.components.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.util.ScreenUtil;
import com.yanzhenjie.nohttp.Logger;

public class SoldOutPw extends BasePopupWindow {

    private Context context;

    @SuppressLint("ClickableViewAccessibility")
    public SoldOutPw(Context context, ViewGroup parent) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        View view = inflater.inflate(R.layout.pw_sold_out, parent, false);
        setContentView(view);
        // Binding runs after inflation and wires both buttons to onClick through
        // SoldOutPw_ViewBinding.
        ButterKnife.bind(this, view);

        setWidth(ScreenUtil.getScaledShortSide());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Touches that the buttons do not consume fall through to the root and close the popup
        // without reporting.
        view.setOnTouchListener((v, event) -> {
            dismiss();
            return true;
        });
    }

    @OnClick({R.id.ll_sold_out_cancel, R.id.ll_sold_out_confirm})
    public void onClick(View view) {
        // Without a listener, neither button does anything, not even dismiss. With one set, cancel
        // only dismisses.
        if (onItemClickListener != null) {

            if (view.getId() == R.id.ll_sold_out_confirm) {
                Logger.e("Click confirm");
                onItemClickListener.onItemClick(context.getResources().getInteger(R.integer.integer_sold_out), "");
            }
            dismiss();
        }
    }
}
