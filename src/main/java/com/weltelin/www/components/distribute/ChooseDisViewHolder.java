/*
 * Holds the four views of one item_choose_dis row, looked up once by id through
 * CommonViewHolder.getView so that ChooseDisAdapter can fill them on each bind without searching
 * again.
 */
package com.weltelin.www.components.distribute;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

/**
 * @FileName: com.weltelin.www.components.distribute.ChooseDisViewHolder.java
 * @Description: item view holder
 */

public class ChooseDisViewHolder extends CommonViewHolder {

    public final LinearLayout layoutParent;
    public final TextView teaNameView;
    public final TextView teaTypeView;
    public final TextView canUseView;

    public ChooseDisViewHolder(View itemView) {
        super(itemView);
        // Each cast needs the layout to declare that id with that widget type, or building the
        // holder throws ClassCastException.
        layoutParent = (LinearLayout) getView(R.id.ll_item_choose_dis_parent);
        teaNameView = (TextView) getView(R.id.tv_choose_dis_tea_name);
        teaTypeView = (TextView) getView(R.id.tv_choose_dis_tea_type);
        canUseView = (TextView) getView(R.id.tv_choose_dis_can_use);
    }
}
