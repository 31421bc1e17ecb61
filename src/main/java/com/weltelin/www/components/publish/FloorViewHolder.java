/*
 * Holds direct references to the views of one floor row, so the floor adapter can bind them
 * without repeated lookups. Each field is looked up once, by id, in the constructor through the
 * inherited getView and cast to its widget type.
 */
package com.weltelin.www.components.publish;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

class FloorViewHolder extends CommonViewHolder{
    public LinearLayout itemLayout;
    public RoundedImageView headImage;
    public TextView nickText;
    public TextView timeText;
    public TextView contentText;
    public TextView showHideText;
    public LinearLayout commentLayout;
    public ListView commentList;
    public TextView commentMoreText;
    public View divider;

    /**
     * Each cast assumes the inflated layout has a view of that type under that id. The floor
     * adapter builds this holder only for rows it inflates from the floor list layout.
     */
    public FloorViewHolder(View rootView){
        super(rootView);
        itemLayout = (LinearLayout) getView(R.id.ll_item_floor_list_parent);
        headImage = (RoundedImageView) getView(R.id.riv_floor_head);
        nickText = (TextView) getView(R.id.tv_floor_nick);
        timeText = (TextView) getView(R.id.tv_floor_time);
        contentText = (TextView) getView(R.id.tv_floor_content);
        showHideText = (TextView) getView(R.id.tv_floor_show_hide);
        commentLayout = (LinearLayout) getView(R.id.ll_comment_list);
        commentList = (ListView) getView(R.id.lv_comment_list);
        commentMoreText = (TextView) getView(R.id.tv_comment_more);
        divider = getView(R.id.v_divider);
    }

}
