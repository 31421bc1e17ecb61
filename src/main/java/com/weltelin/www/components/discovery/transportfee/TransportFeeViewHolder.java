/*
 * Holds the five text views of one transport fee row. Each is looked up once in the constructor,
 * so TransportFeeAdapter.bindItem can set their text directly every time the row is bound.
 */
package com.weltelin.www.components.discovery.transportfee;

import android.view.View;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class TransportFeeViewHolder extends CommonViewHolder {
    public final TextView teaNameView;
    public final TextView totalMoneyView;
    public final TextView countView;
    public final TextView perFeeView;
    public final TextView countOrShopNameView;

    public TransportFeeViewHolder(View itemView) {
        super(itemView);
        teaNameView = (TextView) getView(R.id.tv_transport_fee_tea_name);
        totalMoneyView = (TextView) getView(R.id.tv_transport_fee_money);
        countView = (TextView) getView(R.id.tv_transport_fee_count);
        perFeeView = (TextView) getView(R.id.tv_transport_fee_per_fee);
        // Its text is set by the adapter to either a plain label or a label that includes the shop
        // name.
        countOrShopNameView = (TextView) getView(R.id.tv_count_or_shop_name);
    }
}
