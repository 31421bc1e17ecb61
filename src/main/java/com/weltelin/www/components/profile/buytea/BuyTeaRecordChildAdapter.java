/*
 * Shows the child records of a tea purchase as list rows. RecyclerView's onCreateViewHolder
 * inflates one item_buy_tea_record_child row per holder through inflateViewHolder, and
 * onBindViewHolder passes each holder and position to bindDetails. bindDetails reads the item from
 * the list held by BaseRecyclerAdapter and writes its name, type, unit price and count into the
 * row.
 */
package com.weltelin.www.components.profile.buytea;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.servermodels.buy.BuyTeaRecord;
import com.weltelin.www.util.format.MoneyFormatter;

import java.util.List;

public class BuyTeaRecordChildAdapter extends BaseRecyclerAdapter {

    BuyTeaRecordChildAdapter(Context context, List data, int options) {
        super(context, data, options);
    }

    public CommonViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_buy_tea_record_child, parent, false);
        BuyTeaRecordViewHolder productViewHolder = new BuyTeaRecordViewHolder(v);
        v.setTag(productViewHolder);
        return productViewHolder;
    }

    public void bindDetails(CommonViewHolder viewHolder, final int position) {

        // The cast assumes every element of the list passed to the constructor is a
        // BuyTeaRecord.ChildRecord; any other element type throws ClassCastException here.
        BuyTeaRecord.ChildRecord childRecord = (BuyTeaRecord.ChildRecord) getItem(position);

        BuyTeaRecordViewHolder viewHolder2 = (BuyTeaRecordViewHolder) viewHolder;
        viewHolder2.nameView.setText(childRecord.getTeaName());
        viewHolder2.typeView.setText(childRecord.getTeaType());
        viewHolder2.priceView.setText("¥" + MoneyFormatter.formatMoneyWithCents(childRecord.getUnitPrice()));
        viewHolder2.countView.setText(childRecord.getCount());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDetails((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Looks up the four text views once, when the row is created, so binding a recycled row only
     * sets text and does no view lookups.
     */
    private class BuyTeaRecordViewHolder extends CommonViewHolder {
        public TextView nameView;
        public TextView typeView;
        public TextView priceView;
        public TextView countView;

        BuyTeaRecordViewHolder(View v) {
            super(v);
            nameView = getView(R.id.tv_buy_tea_record_name);
            typeView = getView(R.id.tv_buy_tea_record_type);
            priceView = getView(R.id.tv_buy_tea_record_price);
            countView = getView(R.id.tv_buy_tea_record_count);
        }
    }
}
