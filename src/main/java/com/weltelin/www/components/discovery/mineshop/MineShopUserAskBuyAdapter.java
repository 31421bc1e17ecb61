package com.weltelin.www.components.discovery.mineshop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.components.discovery.mineshop.model.MineShopTeaList;

import java.util.List;

/**
 * Renders the ask-buy tea list as rows showing the year and the tea name. createItemHolder
 * inflates each row into a TakeOrderViewHolder, and bindItemHolder fills it from the item at that
 * position. A tap on a row goes through dispatchItemClick to the listener the activity sets. Year
 * grouping only works where items of the same year sit next to each other in the list.
 */
public class MineShopUserAskBuyAdapter extends BaseRecyclerAdapter {

    MineShopUserAskBuyAdapter(Context context, List entityList,
            int itemViewType) {
        super(context, entityList, itemViewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((CommonViewHolder) holder, position);
    }

    public void bindItemHolder(CommonViewHolder commonViewHolder, final int position) {
        // Both casts assume every holder comes from createItemHolder and every entity is a tea
        // item.
        TakeOrderViewHolder viewHolder = (TakeOrderViewHolder) commonViewHolder;
        final MineShopTeaList.MineShopTeaItem mineShopBeanItem =
                (MineShopTeaList.MineShopTeaItem) getItem(position);
        viewHolder.tvYear.setText(mineShopBeanItem.getYear());
        viewHolder.tvTeaName.setText(mineShopBeanItem.getTeaName());
        // The year header is only shown for the first item of each year
        if (position > 0 && TextUtils.equals(
                ((MineShopTeaList.MineShopTeaItem) getItem(position - 1)).getYear(),
                mineShopBeanItem.getYear())) {
            viewHolder.tvYear.setVisibility(View.GONE);
        } else {
            viewHolder.tvYear.setVisibility(View.VISIBLE);
        }
        // The listener holds the position and item captured at bind time, and the adapter passes
        // them to the activity's click handler.
        viewHolder.llParent.setOnClickListener(
                (v) -> MineShopUserAskBuyAdapter.this.dispatchItemClick(position, mineShopBeanItem,
                        v));
    }

    private void dispatchItemClick(int position, MineShopTeaList.MineShopTeaItem mineShopBeanItem,
            View view) {
        // With no listener set, a tap does nothing.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position, mineShopBeanItem);
        }
    }

    public CommonViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View convertView =
                inflater.inflate(R.layout.item_mine_shop_user_ask_buy_tea, parent, false);
        TakeOrderViewHolder viewHolder = new TakeOrderViewHolder(convertView);
        convertView.setTag(viewHolder);
        return viewHolder;
    }

    public class TakeOrderViewHolder extends CommonViewHolder {

        @BindView(R.id.ll_ask_buy_item_parent) LinearLayout llParent;
        @BindView(R.id.tv_ask_buy_year) TextView tvYear;
        @BindView(R.id.tv_ask_buy_tea_name) TextView tvTeaName;

        TakeOrderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
