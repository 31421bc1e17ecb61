/*
 * Looks up the hot-item row's container, picture, marker icon, three texts and divider once per
 * inflated row through CommonViewHolder.getView, so HotAdapter can bind them without repeated
 * lookups.
 */
package com.weltelin.www.components.discovery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class HotViewHolder extends CommonViewHolder {
    public final LinearLayout llParent;
    public final ImageView picture;
    public final ImageView typeIcon;
    public final TextView titleText;
    public final TextView tagText;
    public final TextView dateText;
    public final View divider;

    public HotViewHolder(View v) {
        super(v);

        llParent = (LinearLayout) getView(R.id.ll_item_hot_parent);
        picture = (ImageView) getView(R.id.hot_iv_pic);
        typeIcon = (ImageView) getView(R.id.hot_iv_type);
        titleText = (TextView) getView(R.id.hot_tv_title);
        tagText = (TextView) getView(R.id.tv_hot_tag);
        dateText = (TextView) getView(R.id.tv_hot_date);
        divider = getView(R.id.v_divider);

    }
}
