/*
 * Caches the child views of one post row so the list adapter can bind a post without repeated
 * lookups. The constructor resolves each field once through getView with the row layout's ids. The
 * adapter then sets text, images, visibility and click listeners on these fields each time the row
 * is reused for another post.
 */
package com.weltelin.www.components.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.views.WrapHeightGridView;
import com.makeramen.roundedimageview.RoundedImageView;

class PublishItemHolder extends CommonViewHolder {

    public LinearLayout parentLayout;
    public RoundedImageView headImage;
    public TextView nickText;
    public TextView timeText;
    public final TextView contentText;
    /**
     * Its label text doubles as state: the adapter compares it with the show-all string to decide
     * whether the next tap expands or collapses the content.
     */
    public TextView showHideText;
    public WrapHeightGridView picGrid;
    public TextView commentNumText;
    public LinearLayout likeLayout;
    public TextView likeNumText;
    public ImageView likeIcon;
    /**
     * Shows either a delete or a send-again label, and only on the user's own posts.
     */
    public TextView deleteText;
    public View divider;

    public PublishItemHolder(View view) {
        super(view);
        parentLayout = (LinearLayout) getView(R.id.ll_item_publish_list_parent);
        headImage = (RoundedImageView) getView(R.id.riv_publish_head);
        nickText = (TextView) getView(R.id.tv_publish_nick);
        timeText = (TextView) getView(R.id.tv_publish_time);
        contentText = (TextView) getView(R.id.tv_publish_content);
        showHideText = (TextView) getView(R.id.tv_publish_show_hide);
        picGrid = (WrapHeightGridView) getView(R.id.gv_publish_pic);
        commentNumText = (TextView) getView(R.id.tv_publish_comment_num);
        likeLayout = (LinearLayout) getView(R.id.ll_publish_like);
        likeNumText = (TextView) getView(R.id.tv_publish_like_num);
        likeIcon = (ImageView) getView(R.id.iv_publish_is_like);
        deleteText = (TextView) getView(R.id.tv_publish_delete);
        divider = getView(R.id.v_divider);
    }
}
