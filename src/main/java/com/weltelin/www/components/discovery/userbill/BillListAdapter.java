/*
 * Binds bill summaries into rows of a list built on BaseRefreshAdapter, with onCreateViewHolder
 * and onBindViewHolder delegating to createBillHolder and bindBillHolder. Each row shows the type,
 * time, title and amount or state. The amount is coloured red when isPlus is true and black
 * otherwise. Clicks are forwarded to the adapter's onItemClickListener with the item and the view
 * type.
 */
package com.weltelin.www.components.discovery.userbill;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRefreshAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.viewmodels.BillViewModel;

import java.util.List;

public class BillListAdapter extends BaseRefreshAdapter {
    public BillListAdapter(Context context, List list, int viewType) {
        super(context, list, viewType);
    }

    public CommonViewHolder createBillHolder(ViewGroup parent, int viewType, boolean isMulti) {
        View itemView = inflater.inflate(R.layout.item_bill_list, parent, false);
        BillViewHolder billViewHolder = new BillViewHolder(itemView);
        // The holder is stored as the view's tag so a click listener can recover it from the
        // clicked view.
        itemView.setTag(billViewHolder);
        return billViewHolder;
    }

    public void bindBillHolder(CommonViewHolder holder, int position, boolean isMulti) {
        BillViewModel billModel = (BillViewModel) getItem(position);
        BillViewHolder billViewHolder = (BillViewHolder) holder;
        billViewHolder.billType.setText(billModel.getTypeCn());
        billViewHolder.time.setText(billModel.getTime());
        billViewHolder.remark.setText(billModel.getTitle());
        billViewHolder.moneyState.setText(billModel.getMoneyOrState());
        if (billModel.isPlus()){
            billViewHolder.moneyState.setTextColor(ContextCompat.getColor(mContext,R.color.red_font));
        }else{
            billViewHolder.moneyState.setTextColor(ContextCompat.getColor(mContext,R.color.black_x));
        }
        billViewHolder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillViewHolder billVH = (BillViewHolder) v.getTag();
                // The position is read at click time rather than captured at bind time, so it
                // stays correct after rows move.
                int position = billVH.getAdapterPosition();
                BillViewModel billModel = (BillViewModel) getItem(position);
                // Rows with an empty title are not clickable, and the listener is never called for
                // them.
                if (TextUtils.isEmpty(billModel.getTitle())) {
                    return;
                }
                onItemClickListener.onItemClick(v, position, billModel, getViewType());
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isMulti) {
        bindBillHolder((CommonViewHolder) holder, position, isMulti);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isMulti) {
        return createBillHolder(parent, viewType, isMulti);
    }

}
