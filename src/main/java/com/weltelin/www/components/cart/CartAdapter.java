/*
 * Adapter that shows each cart row as its tea name and a count line such as "x3" followed by a
 * piece or slice unit word. RecyclerView's create and bind callbacks forward to createItemHolder
 * and bindItem, which build and fill a CartDetailHolder. updateData swaps the backing list and
 * schedules a full refresh through a posted runnable.
 */
package com.weltelin.www.components.cart;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.viewmodels.CartViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart recyclerview adapter
 */

public class CartAdapter extends BaseRecyclerAdapter {
    CartAdapter(Context context, List data, int divider) {
        super(context, data, divider);
    }

    private void notifyDataChanged(){
        // Posting to a Handler on the current thread's looper runs notifyDataSetChanged later,
        // outside whatever call stack invoked updateData.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * A null list is replaced by an empty one so later lookups on mList need no null check;
     * otherwise the caller's list itself becomes the backing list.
     */
    private void setData2(List<CartViewModel> data) {
        if (null == data) {
            mList = new ArrayList<>();
        } else {
            mList = data;
        }
    }

    public CommonViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_cart_details, parent, false);
        CartDetailHolder detailHolder = new CartDetailHolder(view);
        // The holder is also kept as the view's tag.
        view.setTag(detailHolder);
        return detailHolder;
    }

    public void bindItem(CommonViewHolder holder, int position) {
        CartViewModel cartViewModel = (CartViewModel) getItem(position);
        CartDetailHolder detailHolder = (CartDetailHolder) holder;
        detailHolder.teaName.setText(cartViewModel.getTeaName());
        // The unit word depends on whether the English standard equals the piece standard string;
        // any other value, null included, gets the slice word. For example a count of "3" with the
        // piece standard shows "x3" plus the piece string.
        if (TextUtils.equals(cartViewModel.getStandardEn(),
                mContext.getString(R.string.standard_en_piece))) {
            detailHolder.count.setText("x" + cartViewModel.getCount()
                    + mContext.getString(R.string.piece));
        } else {
            detailHolder.count.setText("x" + cartViewModel.getCount()
                    + mContext.getString(R.string.slice));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void updateData(List data) {
        setData2(data);
        notifyDataChanged();
    }
}
