/*
 * Looks up the time and content text views of a message row once, through
 * CommonViewHolder.getView, for MsgAdapter to fill.
 */
package com.weltelin.www.components.discovery;

import android.view.View;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class MsgViewHolder extends CommonViewHolder {
    public final TextView timeText;
    public final TextView contentText;

    public MsgViewHolder(View v) {
        super(v);

        timeText = (TextView) getView(R.id.tv_msg_time);
        contentText = (TextView) getView(R.id.tv_msg_content);
    }
}
