/*
 * Shows invoice orders in a RecyclerView. onCreateViewHolder hands off to inflateItemHolder, which
 * inflates one row layout and wraps it in an InvoiceTradeItemViewHolder. onBindViewHolder hands
 * off to bindItem, which casts the item at that position to InvoiceOrder and copies its fields
 * into the holder. Every row uses the same layout, so viewType is ignored.
 */
package com.weltelin.www.components.profile.invoice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.servermodels.InvoiceOrder;

import java.util.List;

public class InvoiceTradeAdapter extends BaseRecyclerAdapter {
    public InvoiceTradeAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    public CommonViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_invoice_trade_item, parent, false);
        InvoiceTradeItemViewHolder holder = new InvoiceTradeItemViewHolder(view);
        // The holder is also stored as the view's tag, so code that has only the view can reach
        // it.
        view.setTag(holder);
        return holder;
    }

    public void bindItem(CommonViewHolder holder, int position) {
        // The casts assume every data element is an InvoiceOrder and every holder came from
        // inflateItemHolder; anything else throws ClassCastException.
        InvoiceOrder item = (InvoiceOrder) this.getItem(position);
        InvoiceTradeItemViewHolder itemViewHolder = (InvoiceTradeItemViewHolder) holder;
        itemViewHolder.timeText.setText(item.getTime());
        itemViewHolder.nameText.setText(item.getTeaName());
        // The amount gets a yuan sign in front, e.g. 12.5 shows as "¥12.5".
        itemViewHolder.moneyText.setText("¥" + item.getMoney());
        itemViewHolder.countText.setText(item.getNumber());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemHolder(parent, viewType);
    }
}
