/*
 * Holds the views of one order row, looking each one up by id in the constructor so code that
 * binds order data can set text and visibility through these public fields without looking them up
 * again.
 */
package com.weltelin.www.components.asset;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class OrderItemHolder extends CommonViewHolder {
    public final LinearLayout parentLayout;

    public final TextView teaNameText;
    public final TextView singlePriceText;
    public final TextView depotNameText;
    public final TextView teaTypeText;
    public final TextView currentNumberText;
    public final TextView totalNumberText;
    public final TextView timeAgoText;
    public final View dividerView;

    /**
     * itemView must be the inflated order row layout, since every field is resolved from it by id
     * through the base holder's getView.
     */
    public OrderItemHolder(final View itemView) {
        super(itemView);

        parentLayout = getView(R.id.ll_item_order_parent);

        teaNameText = getView(R.id.tv_order_tea_name);
        singlePriceText = getView(R.id.tv_order_single_price);
        depotNameText = getView(R.id.tv_order_depot_name);
        teaTypeText = getView(R.id.tv_order_tea_type);
        currentNumberText = getView(R.id.tv_order_current_number);
        totalNumberText = getView(R.id.tv_order_total_number);
        timeAgoText = getView(R.id.tv_order_time_ago);
        dividerView = getView(R.id.v_divider);
    }
}
