/*
 * Waiting dialog in the CsbBank_Wait_Dialog style that can replace its tip text with a message
 * given to the constructor.
 */
package com.weltelin.www.components.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weltelin.www.R;

/**
 * 类描述：无状态等待进度框
 */
public class WaitingDialog extends Dialog {

    private String message;

    public WaitingDialog(Context context) {
        super(context, R.style.CsbBank_Wait_Dialog);
    }

    public WaitingDialog(Context context, String message) {
        super(context, R.style.CsbBank_Wait_Dialog);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_waiting);

        int alpha = 200;
        View parentView = findViewById(R.id.ll_dialog_parent);

        // 200 + 10 gives an alpha of 210 out of 255, so the background drawable is drawn slightly
        // translucent.
        parentView.getBackground().setAlpha(alpha + 10);
        TextView tipView = findViewById(R.id.tv_dialog_tip);
        // A null or empty message, as from the one-argument constructor, keeps the tip text from
        // the layout.
        if (!TextUtils.isEmpty(message)) {
            tipView.setText(message);
        }
    }
}
