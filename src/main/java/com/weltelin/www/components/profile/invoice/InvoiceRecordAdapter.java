/*
 * Lists invoice records as rows of item_invoice_record, whose views are held by
 * InvoiceRecordViewHolder. Each row shows the time, the state text and the amount, formatted by
 * MoneyFormatter and prefixed with ¥. The state is coloured with the primary colour when it equals
 * "处理中" and black otherwise. Tapping a row opens DetailOfInvoiceActivity with the record's invoice
 * id under "extra_id". The RecyclerView callbacks hand off to createItemViewHolder and
 * bindViewHolder.
 */
package com.weltelin.www.components.profile.invoice;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.servermodels.InvoiceRecord;
import com.weltelin.www.util.format.MoneyFormatter;

import java.util.List;

/**
 * describe: 发票记录的adapter
 */
@SuppressWarnings("unchecked")
public class InvoiceRecordAdapter extends BaseRecyclerAdapter {

    public InvoiceRecordAdapter(Context mContext, List dataModels, int enableType) {
        super(mContext, dataModels, enableType);
    }

    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View layout = inflater.inflate(R.layout.item_invoice_record, parent, false);
        InvoiceRecordViewHolder holder = new InvoiceRecordViewHolder(layout);
        layout.setTag(holder);
        return holder;
    }

    public void bindViewHolder(CommonViewHolder viewHolder, int position) {
        final InvoiceRecord record = (InvoiceRecord) getItem(position);
        InvoiceRecordViewHolder holder = (InvoiceRecordViewHolder) viewHolder;
        holder.timeView.setText(record.getTime());
        holder.stateView.setText(record.getState());
        // Both branches set a colour because holders are reused; without the else branch, a
        // recycled row would keep the previous record's primary colour.
        if (TextUtils.equals("处理中", record.getState())) {
            holder.stateView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            holder.stateView.setTextColor(ContextCompat.getColor(mContext, R.color.black_x));
        }
        holder.moneyView.setText(new StringBuilder().append("¥").append(MoneyFormatter.formatMoneyWithCents(record.getMoney())));
        // The click listener is replaced on every bind, so a reused row opens the record it now
        // shows and not the one it showed before.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, DetailOfInvoiceActivity.class)
                        .putExtra("extra_id", record.getInvoiceId()));
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
