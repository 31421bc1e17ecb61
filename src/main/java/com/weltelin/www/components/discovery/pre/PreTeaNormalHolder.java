/*
 * Holds the views of an open pre-sale row: container, picture, stock, name and state button.
 * PreTeaAdapter fills them in its type-1 branch and attaches click lambdas to the container and
 * the button.
 */
package com.weltelin.www.components.discovery.pre;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class PreTeaNormalHolder extends CommonViewHolder {

    public final LinearLayout parentLayout;
    public final ImageView pictureView;
    public final TextView stockView;
    public final TextView teaNameView;
    public final TextView stateView;

    /**
     * Package-private constructor; the ids are the same as the closed-row holder's, minus the
     * introduction.
     */
    PreTeaNormalHolder(View itemView) {
        super(itemView);
        parentLayout = getView(R.id.ll_item_pre_parent);
        pictureView = getView(R.id.iv_pre_tea_picture);
        stockView = getView(R.id.tv_pre_show_stock);
        teaNameView = getView(R.id.tv_pre_tea_name);
        stateView = getView(R.id.tv_pre_state);
    }
}
