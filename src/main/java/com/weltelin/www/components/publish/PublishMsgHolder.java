/*
 * Caches the views of one notification row: the sender's avatar, name and time, either a like icon
 * or the reply text, and either a picture thumbnail or a text summary of the post. The message
 * adapter resolves these once per holder and toggles which view of each pair is visible when it
 * binds a row.
 */
package com.weltelin.www.components.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class PublishMsgHolder extends CommonViewHolder {
    public LinearLayout parentLayout;
    public RoundedImageView headImage;
    public RoundedImageView picImage;

    public TextView nickText;
    public ImageView likeIcon;

    public TextView contentText;
    public TextView timeText;
    public TextView picContentText;

    public PublishMsgHolder(View view) {
        super(view);
        parentLayout = (LinearLayout) getView(R.id.ll_item_publish_msg_parent);
        headImage = (RoundedImageView) getView(R.id.riv_publish_msg_head);
        picImage = (RoundedImageView) getView(R.id.riv_publish_pic);
        nickText = (TextView) getView(R.id.tv_publish_msg_nick);
        likeIcon = (ImageView) getView(R.id.iv_publish_msg_like);
        contentText = (TextView) getView(R.id.tv_publish_msg_content);
        timeText = (TextView) getView(R.id.tv_publish_msg_time);
        // This summary text uses the post-content id, separate from the reply text held in
        // contentText.
        picContentText = (TextView) getView(R.id.tv_publish_content);
    }
}
