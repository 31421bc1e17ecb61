/*
 * Binds order view models into rows of a refreshable RecyclerView adapter built on
 * BaseRefreshAdapter. Each row inflates the same layout and copies the tea name, unit price,
 * warehouse, tea type, current and total counts and time into its holder. Row clicks come back to
 * this adapter's onClick. It finds the holder through the view tag and reads its current adapter
 * position. It forwards the click only when that order has a uuid.
 */
package com.weltelin.www.components.asset;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRefreshAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.viewmodels.OrderViewModel;

import java.util.List;

public class OrderAdapter extends BaseRefreshAdapter implements View.OnClickListener {

    /**
     * viewType goes to the base class and comes back through getViewType() with each forwarded
     * click.
     */
    OrderAdapter(Context context, List objects, int viewType) {
        super(context, objects, viewType);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = inflater.inflate(R.layout.item_order, parent, false);
        OrderItemHolder orderItemHolder = new OrderItemHolder(view);
        // onClick reads this tag to recover the holder and its position.
        view.setTag(orderItemHolder);
        return orderItemHolder;
    }

    public void bindHolder(CommonViewHolder holder, int position, boolean isItem) {
        OrderViewModel orderViewModel = (OrderViewModel) getItem(position);
        OrderItemHolder orderItemHolder = (OrderItemHolder) holder;
        orderItemHolder.teaNameText.setText(orderViewModel.getTeaName());
        orderItemHolder.singlePriceText.setText(orderViewModel.getSinglePrice());
        orderItemHolder.depotNameText.setText(orderViewModel.getWareHouse());
        orderItemHolder.teaTypeText.setText(orderViewModel.getTeaType());
        orderItemHolder.currentNumberText.setText(orderViewModel.getCurrentNumber());
        orderItemHolder.totalNumberText.setText(orderViewModel.getTotalNumber());
        orderItemHolder.timeAgoText.setText(orderViewModel.getTime());
        // The adapter is the listener for every row, so the row is resolved only when the click
        // happens, from the holder's current position.
        orderItemHolder.parentLayout.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHolder((CommonViewHolder) holder, position, isItem);
    }

    @Override
    public void onClick(View v) {
        OrderItemHolder orderItemHolder = (OrderItemHolder) v.getTag();
        int position = orderItemHolder.getAdapterPosition();
        OrderViewModel orderViewModel = (OrderViewModel) getItem(position);
        // Orders with a null or empty uuid are ignored; OrderFragment puts this uuid into the
        // details Intent.
        if (TextUtils.isEmpty(orderViewModel.getModel().getOrderUuid())) {
            return;
        }
        onItemClickListener.onItemClick(v, position, orderViewModel, getViewType());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createHolder(parent, viewType, isItem);
    }
}
