/*
 * Caches the views of the list header row: the user's avatar and nickname, and the new-message
 * banner with its count text and a friend's avatar. The list adapter looks these up once here and
 * rebinds them for each header item.
 */
package com.weltelin.www.components.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

class PublishListHeaderHolder extends CommonViewHolder {
    public RoundedImageView avatar;
    public TextView nickName;
    public LinearLayout newMsgLayout;
    public TextView newMsgNum;
    public ImageView friendAvatar;

    public PublishListHeaderHolder(View view) {
        super(view);
        avatar = (RoundedImageView) getView(R.id.iv_user_avatar);
        nickName = (TextView) getView(R.id.tv_user_nick_name);
        newMsgLayout = (LinearLayout) getView(R.id.ll_new_msg);
        newMsgNum = (TextView) getView(R.id.tv_new_msg_num);
        friendAvatar = (ImageView) getView(R.id.iv_friend_avatar);
    }
}
