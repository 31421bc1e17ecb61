/*
 * Shows a depot's sell records as a RecyclerView list, one row per SellBean. onCreateViewHolder
 * inflates a row and wraps it in a holder whose fields ButterKnife binds. onBindViewHolder fills
 * the row's text from the bean at that position and wires the sold-out text to the item click
 * listener, and a row's divider is hidden only on the last row.
 */
package com.weltelin.www.components.asset;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.servermodels.WarehouseDetail;
import com.weltelin.www.util.format.MoneyFormatter;

public class AssetDetailAdapter extends BaseRecyclerAdapter {

    /**
     * Forwards a sold-out tap with its position and bean, and does nothing when no listener is
     * set.
     */
    private void dispatchItemClick(int position, WarehouseDetail.DepotBean.SellBean bean, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position, bean);
        }
    }

    public CommonViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ordering_list, parent, false);
        ButterKnife.bind(view);
        AssetDetailViewHolder holder = new AssetDetailViewHolder(view);
        // The tag lets code that holds only the row view get back to its holder.
        view.setTag(holder);
        return holder;
    }

    public void bindItem(CommonViewHolder holder, final int position) {
        // The cast assumes every item is a SellBean; any other type throws ClassCastException.
        final WarehouseDetail.DepotBean.SellBean bean = (WarehouseDetail.DepotBean.SellBean) getItem(position);
        AssetDetailViewHolder viewHolder = (AssetDetailViewHolder) holder;
        viewHolder.tvPartCount.setText("小计：" + bean.getSumContent());
        // The price is prefixed with the yuan sign and formatted with cents by MoneyFormatter.
        viewHolder.tvPrice.setText("¥" + MoneyFormatter.formatMoneyWithCents(bean.getTotalPrice()));
        viewHolder.tvSelling.setText("出售中：" + bean.getSellCount());
        viewHolder.tvSold.setText("已出售：" + bean.getSoldCount());
        // The lambda captures this call's position and bean; a recycled row gets a new listener on
        // each bind, so the listener matches the row's current item.
        viewHolder.tvSoldOut.setOnClickListener(view -> dispatchItemClick(position, bean, view));
        // With 3 items, positions 0 and 1 show the divider and position 2, which equals
        // getItemCount() - 1, hides it; a single item shows no divider.
        viewHolder.mDivider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    protected AssetDetailAdapter() {
        super(null, null, 0);
    }

    class AssetDetailViewHolder extends CommonViewHolder {
        @BindView(R.id.tv_ordering_part_count)
        TextView tvPartCount;
        @BindView(R.id.tv_ordering_total_price)
        TextView tvPrice;
        @BindView(R.id.tv_selling_count)
        TextView tvSelling;
        @BindView(R.id.tv_sold_count)
        TextView tvSold;
        @BindView(R.id.tv_sold_out_tea)
        TextView tvSoldOut;
        @BindView(R.id.divider_ordering_list)
        View mDivider;

        /**
         * Binding in the constructor fills the annotated fields from the row view before bindItem
         * reads them.
         */
        AssetDetailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
