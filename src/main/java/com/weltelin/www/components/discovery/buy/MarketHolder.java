/*
 * Caches the views of one item_market row, each fetched once by id through
 * CommonViewHolder.getView in the constructor. MarketAdapter then sets text and visibility
 * directly on the public final fields.
 */
package com.weltelin.www.components.discovery.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class MarketHolder extends CommonViewHolder {

    public final LinearLayout parentLayout;
    public final TextView teaNameView;
    public final TextView priceView;
    public final TextView countView;
    public final TextView teaTypeView;
    public final TextView depotNameView;
    public final ImageView myIconView;
    public final View divider;

    /**
     * The constructor is public, unlike BuyTeaHolder's, so the holder can be built from outside
     * this package.
     */
    public MarketHolder(View itemView) {
        super(itemView);
        parentLayout = getView(R.id.ll_item_market_parent);
        teaNameView = getView(R.id.tv_market_tea_name);
        priceView = getView(R.id.tv_market_price);
        countView = getView(R.id.tv_market_count);

        divider = getView(R.id.v_divider);
        teaTypeView = getView(R.id.tv_market_tea_type);
        depotNameView = getView(R.id.tv_market_depot_name);
        myIconView = getView(R.id.iv_my_icon);
    }
}
