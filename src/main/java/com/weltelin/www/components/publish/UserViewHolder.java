/*
 * Caches the avatar image and nickname text of a user row, each looked up once by id in the
 * constructor through the inherited getView.
 */
package com.weltelin.www.components.publish;

import android.view.View;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

class UserViewHolder extends CommonViewHolder{
    public RoundedImageView avatarImage;
    public TextView nickNameText;
    public UserViewHolder(View rootView){
        super(rootView);
        avatarImage = (RoundedImageView) getView(R.id.iv_home_user_avatar);
        nickNameText = (TextView) getView(R.id.tv_user_nick_name);
    }
}
