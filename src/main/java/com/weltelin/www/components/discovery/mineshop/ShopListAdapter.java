/*
 * Binds Shop objects to RecyclerView rows and marks one row as selected. selectedPosition starts
 * at -1, which matches no row, so no selection icon shows until setSelectedPosition is called.
 * Because setSelectedPosition does not refresh any rows, callers follow it with
 * notifyDataSetChanged, as SelectCurrentShopActivity does. A click on a row is passed to
 * onItemClickListener with that row's position and Shop.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.servermodels.Shop;

import java.util.List;

public class ShopListAdapter extends BaseRecyclerAdapter {
    private int selectedPosition = -1;

    private void onItemClicked(int position, Shop model, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position, model);
        }
    }

    @Override
    public CommonViewHolder createHolder(final ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_shop_list, parent, false);
        ShopListViewHolder viewHolder = new ShopListViewHolder(itemView);
        itemView.setTag(viewHolder);
        return viewHolder;
    }

    public ShopListAdapter(Context context, List data, int modeList) {
        super(context, data, modeList);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the value; the rows do not change until they are rebound.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void bindHolder(CommonViewHolder viewHolder, final int position) {
        ShopListViewHolder holder = (ShopListViewHolder) viewHolder;
        final Shop shop = (Shop) getItem(position);

        holder.tvName.setText(shop.getShopName());
        // The icon is made INVISIBLE rather than GONE, so a row keeps the same layout whether or
        // not it is selected.
        holder.ivState.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        // The divider is hidden on the last row only; with 3 shops, the row at position 2 has
        // none.
        holder.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        // The position and shop are captured when the row is bound, so a click reports the values
        // from that bind.
        holder.rlParent.setOnClickListener(view -> onItemClicked(position, shop, view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder always returns a ShopListViewHolder, which is a
        // CommonViewHolder.
        bindHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class ShopListViewHolder extends CommonViewHolder {
        @BindView(R.id.rl_current_shop_parent) RelativeLayout rlParent;
        @BindView(R.id.tv_shop_name) TextView tvName;
        @BindView(R.id.iv_select_shop_state) ImageView ivState;
        @BindView(R.id.current_shop_divider) View divider;

        public ShopListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
