/*
 * Row holder for the contract list. It binds the parent layout, the money, count, time and shop
 * name text views, and a divider from each item view.
 */
package com.weltelin.www.components.discovery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class EleContractViewHolder extends CommonViewHolder {
    @BindView(R.id.ll_parent_item_ele)
    LinearLayout llParent;
    @BindView(R.id.tv_total_money_ele_contract)
    TextView tvMoney;
    @BindView(R.id.tv_number_ele_contract)
    TextView tvCount;
    @BindView(R.id.tv_time_ele_contract)
    TextView tvTime;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.ele_divider)
    View mDivider;

    EleContractViewHolder(View view) {
        super(view);
        // Binds the annotated fields against the item view rather than an activity, so every
        // holder gets its own row's views.
        ButterKnife.bind(this, view);
    }
}
