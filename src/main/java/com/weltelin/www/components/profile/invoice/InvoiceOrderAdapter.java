/*
 * Shows the orders still open for invoicing as rows of item_open_invoice, each with a select icon,
 * time, tea name, money, amount and a month header. RecyclerView's onCreateViewHolder and
 * onBindViewHolder hand off to createItemViewHolder and bindViewHolder. The adapter never changes
 * an item's selection: the icon follows the model's isSelect flag at each bind. A tap on the icon
 * is passed, with position and model, to the listener registered on the base adapter, which must
 * flip the flag and refresh the list.
 */
package com.weltelin.www.components.profile.invoice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.viewmodels.InvoiceOrderViewModel;

import java.util.List;

/**
 * describe: 待开具发票列表的 adapter
 */
@SuppressWarnings("unchecked")
public class InvoiceOrderAdapter extends BaseRecyclerAdapter {

    public InvoiceOrderAdapter(Context mContext, List dataModels, int enableType) {
        super(mContext, dataModels, enableType);
    }

    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View layout = inflater.inflate(R.layout.item_open_invoice, parent, false);
        InvoiceTitleViewHolder holder = new InvoiceTitleViewHolder(layout);
        layout.setTag(holder);
        return holder;
    }

    public void bindViewHolder(CommonViewHolder holder, final int position) {
        // The position captured here is the one reported to the listener when the icon is tapped,
        // so the row has to be rebound after the list changes.
        final InvoiceOrderViewModel model = (InvoiceOrderViewModel) getItem(position);
        String month = model.getMonth();
        InvoiceTitleViewHolder viewHolder = (InvoiceTitleViewHolder) holder;
        if (model.isSelect()) {
            viewHolder.selectIcon.setImageResource(R.drawable.iv_select_sel);
        } else {
            viewHolder.selectIcon.setImageResource(R.drawable.iv_select_nor);
        }
        viewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Items without an id ignore taps, so they can never be selected through the
                    // icon.
                    if (TextUtils.isEmpty(model.getId())) {
                        return;
                    } else {
                        onItemClickListener.onItemClick(v, position, model);
                    }

                }
            }
        });

        //时间，茶名，多少元钱，多少克茶，月份
        viewHolder.timeText.setText(model.getTime());
        viewHolder.teaNameText.setText(model.getTeaName());
        viewHolder.moneyText.setText(model.getMoney());
        viewHolder.countText.setText(model.getNumber());
        // A month header appears on the first row and on any row whose month differs from the row
        // before it. For example, months 3, 3, 4 give headers on rows 0 and 2 only.
        if (position == 0) {
            viewHolder.firstTitleLayout.setVisibility(View.VISIBLE);
            viewHolder.firstMonthText.setText(month + "月");
        } else {
            // 与上一条同月份时不显示月份标题
            if (TextUtils.equals(model.getMonth(), ((InvoiceOrderViewModel) getItem(position - 1)).getMonth())) {
                // The else branches must set the visibility explicitly, because a recycled row may
                // still show the header from its previous item.
                viewHolder.firstTitleLayout.setVisibility(View.GONE);
            } else {
                viewHolder.firstTitleLayout.setVisibility(View.VISIBLE);
                viewHolder.firstMonthText.setText(model.getMonth() + "月");
            }
        }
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
