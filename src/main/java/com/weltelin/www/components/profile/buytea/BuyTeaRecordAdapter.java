/*
 * Turns tea purchase records into rows that show the total price, the pay time and a nested list
 * of child records. Each bind builds a fresh child adapter, and touches on that nested list are
 * forwarded as a click on the row's parent layout, so tapping anywhere in a row reaches the same
 * item listener. A click is passed on only for records with an id, which the activity uses to open
 * the detail screen.
 */
package com.weltelin.www.components.profile.buytea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRefreshAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.servermodels.buy.BuyTeaRecord;
import com.weltelin.www.util.format.MoneyFormatter;

import java.util.List;

/**
 * 买茶记录列表的适配器
 *
 */

public class BuyTeaRecordAdapter extends BaseRefreshAdapter {
    BuyTeaRecordAdapter(Context context, List datas, int viewType) {
        super(context, datas, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createItemViewHolder(parent, viewType, isItem);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindItemViewHolder((CommonViewHolder)(holder), position, isItem);
    }

    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = inflater.inflate(R.layout.item_buy_tea_record, parent, false);
        BuyTeaRecordViewHolder viewHolder = new BuyTeaRecordViewHolder(view);
        view.setTag(viewHolder);
        return viewHolder;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindItemViewHolder(CommonViewHolder holder, int position, boolean isItem) {
        final BuyTeaRecord record = (BuyTeaRecord) getItem(position);
        final BuyTeaRecordViewHolder h = (BuyTeaRecordViewHolder)(holder);
        // The total price is formatted with cents by MoneyFormatter and prefixed with ¥.
        h.tvTotalPrice.setText(new StringBuilder().append("¥").append(MoneyFormatter.formatMoneyWithCents(record.getTotalPrice())));
        h.tvCreateAt.setText(record.getPayTime());
        // Clearing the nested adapter first keeps a recycled row from showing the previous
        // record's children when this record has none.
        h.rvChildRecord.setAdapter(null);

        if (record.getChildRecords() != null) {
            List<BuyTeaRecord.ChildRecord> childRecords = record.getChildRecords();

            if (!childRecords.isEmpty()) {
                // A new child adapter and layout manager are made on every bind.
                BuyTeaRecordChildAdapter adapter = new BuyTeaRecordChildAdapter(mContext, childRecords, 1);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                h.rvChildRecord.setLayoutManager(layoutManager);
                h.rvChildRecord.setAdapter(adapter);
            }
        }

        // 子列表抬起手指时当作点击整条记录
        h.rvChildRecord.setOnTouchListener((view, event) -> onChildRecordTouch(h, view, event));

        // The listener captures this record and position, so a tap reports the record the row was
        // last bound to.
        h.llParent.setOnClickListener(view -> dispatchItemClick(record, position, view));
    }

    private void dispatchItemClick(BuyTeaRecord record, int position, View contentView) {
        if (onItemClickListener == null) {
            return;
        }

        // Records without an id are not dispatched, since the detail screen is opened by id.
        if (TextUtils.isEmpty(record.getId())) {
            return;
        }

        onItemClickListener.onItemClick(contentView, position, record, getViewType());
    }

    /**
     * Returns false so the nested list still receives the event and can scroll; only the finger-up
     * step triggers the parent click.
     */
    private static boolean onChildRecordTouch(BuyTeaRecordViewHolder holder, View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                holder.llParent.performClick();
            } break;
            default:
                break;
        }

        return false;
    }

    /**
     * Inner holder whose fields ButterKnife fills when the constructor binds it to the row view.
     */
    public class BuyTeaRecordViewHolder extends CommonViewHolder {
        @BindView(R.id.ll_item_buy_tea_record_parent)
        LinearLayout llParent;
        @BindView(R.id.rv_buy_tea_record_child)
        RecyclerView rvChildRecord;
        @BindView(R.id.tv_buy_tea_record_total_price)
        TextView tvTotalPrice;
        @BindView(R.id.tv_buy_tea_record_create_time)
        TextView tvCreateAt;


        BuyTeaRecordViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }
}
