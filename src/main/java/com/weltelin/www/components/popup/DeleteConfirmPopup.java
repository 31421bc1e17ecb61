/*
 * Shows a delete confirmation dialog with a title, a cancel row and a confirm row. The title falls
 * back to a default string resource when none is given, and the content string is carried only as
 * the payload. onClick serves up to three callbacks: the shared item-click listener plus optional
 * confirm and cancel listeners. Each is checked separately, so more than one can fire for a single
 * tap.
 */
package com.weltelin.www.components.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

public class DeleteConfirmPopup extends BasePopupWindow implements View.OnClickListener {
    private Context context;

    private String title;
    private String content;

    private TextView leftButton;
    private TextView rightButton;

    private LinearLayout cancelLayout;
    private LinearLayout confirmLayout;

    private OnConfirmListener confirmListener = null;

    private OnCancelListener cancelListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public DeleteConfirmPopup(Context context, ViewGroup parent, String content) {
        // Passing "" here makes the popup use the default title resource.
        this(context, parent, content, "");
    }

    public DeleteConfirmPopup(Context context, ViewGroup parent, String content, String title) {
        this.context = context;
        this.content = content;
        // TextUtils.isEmpty treats null and "" alike, so either one gives the default title.
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        } else {
            this.title = context.getString(R.string.pw_delete_default_title);
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        View contentView = inflater.inflate(R.layout.pw_delete, parent, false);
        bindViews(contentView);
        setContentView(contentView);
        setWidth(ScreenUtil.getScaledShortSide());
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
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
        TextView titleView = contentView.findViewById(R.id.tv_delete_title);
        titleView.setText(title);

        leftButton = contentView.findViewById(R.id.tv_left_button);
        rightButton = contentView.findViewById(R.id.tv_right_button);

        cancelLayout = contentView.findViewById(R.id.ll_delete_cancel);
        confirmLayout = contentView.findViewById(R.id.ll_delete_confirm);

        cancelLayout.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With an item-click listener set, any tap on either row closes the popup. A confirm tap
        // first reports code 11 with the content string.
        if (onItemClickListener != null) {
            if (v.getId() == R.id.ll_delete_confirm) {
                onItemClickListener.onItemClick(
                        11, content);
            }
            dismiss();
        }
        // The confirm and cancel listeners each close the popup only for their own row. With none
        // of the three listeners set, taps on the rows leave the popup open.
        if (confirmListener != null) {
            if (v.getId() == R.id.ll_delete_confirm) {
                confirmListener.onConfirm();
                dismiss();
            }
        }

        if (cancelListener != null) {
            if (v.getId() == R.id.ll_delete_cancel) {
                cancelListener.onCancel();
                dismiss();
            }
        }
    }

}
