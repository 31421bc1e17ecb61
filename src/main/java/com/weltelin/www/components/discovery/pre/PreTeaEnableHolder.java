/*
 * Holds the views of a closed pre-sale row: container, picture, stock, name, state button and an
 * introduction text. PreTeaAdapter fills them in its type-2 branch.
 */
package com.weltelin.www.components.discovery.pre;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class PreTeaEnableHolder extends CommonViewHolder {

    public final LinearLayout parentLayout;
    public final ImageView pictureView;
    public final TextView stockView;
    public final TextView teaNameView;
    public final TextView stateView;
    public final TextView introductionView;

    /**
     * Looks up each child once by id; item_pre_tea_enable must contain all six ids.
     */
    public PreTeaEnableHolder(View itemView) {
        super(itemView);
        parentLayout = getView(R.id.ll_item_pre_parent);
        pictureView = getView(R.id.iv_pre_tea_picture);
        stockView = getView(R.id.tv_pre_show_stock);
        teaNameView = getView(R.id.tv_pre_tea_name);
        stateView = getView(R.id.tv_pre_state);
        introductionView = getView(R.id.tv_pre_tea_introduction);
    }
}
