/*
 * Shows a bottom-sliding reply box for a comment, with a length counter and a send button that is
 * enabled only while the box holds text. The constructor inflates the layout, wires the views in
 * bindViews and then sets up the window. Typing updates the counter and the send state through a
 * text watcher, and pressing send hands the comment object to the shared item-click listener
 * before closing.
 */
package com.weltelin.www.components.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.components.publish.PublishMsgInfo;

public class CommentPopup extends BasePopupWindow implements View.OnClickListener {
    private PublishMsgInfo comment;
    private BaseActivity activity;

    private EditText contentEdit;
    private TextView remainView;
    private TextView sendView;

    public CommentPopup(Context context, ViewGroup parent, PublishMsgInfo commentParam) {
        // The context must be a BaseActivity. It is cast here and later used for resources and the
        // soft keyboard, so any other Context throws ClassCastException.
        activity = (BaseActivity) context;
        comment = commentParam;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        View contentView = inflater.inflate(R.layout.pw_comment, parent, false);
        bindViews(contentView);
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.CsbBank_Pw_Bottom_Animation);
        // Color.BLACK is 0xFF000000, so masking it with 0x80FFFFFF leaves 0x80000000: black at
        // half alpha, which is the dim backdrop.
        setBackgroundDrawable(new ColorDrawable(Color.BLACK & 0x80FFFFFF));
    }

    private void bindViews(View contentView) {
        contentEdit = contentView.findViewById(R.id.et_comment_content);
        // The hint becomes "回复" (reply) followed by the comment's content only when there is
        // content; otherwise the layout's own hint stays.
        if (!TextUtils.isEmpty(comment.getContent())) {
            contentEdit.setHint(new StringBuilder().append("回复").append(comment.getContent()));
        }
        remainView = contentView.findViewById(R.id.tv_comment_content_remain);
        sendView = contentView.findViewById(R.id.tv_comment_send);
        // The counter starts at "0" so it matches the empty box before the text watcher has fired.
        remainView.setText(String.format(activity.getString(R.string.comment_remain_font), "0"));
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "ab" gives length 2, which enables send in the primary color and
                // fills the counter format with "2". Deleting back to empty greys the button out
                // and disables it again.
                int length = contentEdit.getText().length();
                if (length > 0) {
                    sendView.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                    sendView.setClickable(true);
                    sendView.setEnabled(true);
                } else {
                    sendView.setTextColor(ContextCompat.getColor(activity, R.color.hint_color));
                    sendView.setClickable(false);
                    sendView.setEnabled(false);
                }
                String remainText = String.format(activity.getString(R.string.comment_remain_font), "" + length);
                remainView.setText(remainText);
            }
        });
        sendView.setOnClickListener(this);
        activity.showInputSoft(true);
    }

    @Override
    public void onClick(View v) {
        // With no item-click listener, taps do nothing and the popup stays open. With one, a send
        // tap reports the publish_comment_send code and the comment, then the popup closes.
        if (onItemClickListener != null) {
            if (v.getId() == R.id.tv_comment_send) {
                comment.setHeadImg(contentEdit.getText().toString());
                onItemClickListener.onItemClick(activity.getResources().getInteger(R.integer.publish_comment_send),
                        comment);
            }
            dismiss();
        }
    }
}
