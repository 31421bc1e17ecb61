/*
 * Confirms deletion of one comment in a full-screen dimmed popup. Its delete row passes the fixed
 * code 1 and the comment object to the item-click listener and then closes the popup. Any other
 * touch on the full-screen root closes it without reporting anything.
 */
package com.weltelin.www.components.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.components.publish.PublishMsgInfo;

public class DeleteCommentPopup extends BasePopupWindow {
    private Context context;

    private PublishMsgInfo comment;

    public DeleteCommentPopup(Context context, ViewGroup parent, PublishMsgInfo comment) {
        this.context = context;
        this.comment = comment;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        assert inflater != null;
        View contentView = inflater.inflate(R.layout.pw_delete_comment, parent, false);
        bindViews(contentView);
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // Both dimensions match the parent, so the root view covers the whole window and its touch
        // listener acts as the tap-outside area.
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK & 0x80FFFFFF));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    private void bindViews(View contentView) {
        LinearLayout deleteCommentLayout = contentView.findViewById(R.id.ll_delete_comment);
        deleteCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored and the popup stays open; it is dismissed
                // only after a report is sent.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(
                            1, comment);
                    dismiss();
                }
            }
        });
    }
}
