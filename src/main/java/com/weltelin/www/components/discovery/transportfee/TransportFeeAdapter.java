/*
 * Renders each TransportFeeViewModel into an item_transport_fee row. The RecyclerView callbacks
 * onCreateViewHolder and onBindViewHolder pass straight to createItemViewHolder and bindItem,
 * which use TransportFeeViewHolder to hold the row's views.
 */
package com.weltelin.www.components.discovery.transportfee;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.viewmodels.TransportFeeViewModel;

import java.util.List;

public class TransportFeeAdapter extends BaseRecyclerAdapter {
    public TransportFeeAdapter(Context mContext, List dataList, int viewType) {
        super(mContext, dataList, viewType);
    }

    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_transport_fee, parent, false);
        TransportFeeViewHolder viewHolder = new TransportFeeViewHolder(view);
        // The holder is also kept as the view's tag, so it can be fetched from the view itself.
        view.setTag(viewHolder);
        return viewHolder;
    }

    public void bindItem(CommonViewHolder holder, int position) {
        TransportFeeViewModel viewModel = (TransportFeeViewModel) getItem(position);
        TransportFeeViewHolder viewHolder = (TransportFeeViewHolder) holder;

        viewHolder.teaNameView.setText(viewModel.getTeaName());
        viewHolder.totalMoneyView.setText(viewModel.getTotalMoney());
        viewHolder.countView.setText(viewModel.getCount());
        viewHolder.perFeeView.setText(viewModel.getPerFee());
        // Only the exact text "1" hides the shop name. Any other shop count, including null, adds
        // it in parentheses. Example: shop name "A" gives "配额数量(A):".
        if (TextUtils.equals("1", viewModel.getShopNum())) {
            viewHolder.countOrShopNameView.setText("配额数量" + ":");
        } else {
            viewHolder.countOrShopNameView.setText("配额数量" + "("
                    + viewModel.getShopName() + ")" + ":");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
