/*
 * Lists month strings with at most one highlighted row and reports taps to the base adapter's
 * listener. The selected index is set from outside into mSelectedPos. Each bind compares its
 * position to that index and wires a click handler through dispatchItemClick.
 */
package com.weltelin.www.components.discovery.userbill;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;

import java.util.List;

public class MonthAdapter extends BaseRecyclerAdapter {

    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     */
    private int mSelectedPos = -1;

    public MonthAdapter(Context context, List items, int mLayoutResId) {
        super(context, items, mLayoutResId);
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void dispatchItemClick(int index, String text, View view) {
        if (null != onItemClickListener) {
            onItemClickListener.onItemClick(view, index, text);
        }
    }

    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_months, parent, false);
        MonthViewHolder vh = new MonthViewHolder(view);
        view.setTag(vh);
        return vh;
    }

    /**
     * Only stores the index: rows already on screen keep their old look until they are bound
     * again, so the change shows only after the list is refreshed.
     */
    public void setSelectedPosition(int pos) {
        mSelectedPos = pos;
    }

    public void bindItemViewHolder(CommonViewHolder holder, int position) {

        final String item = (String) getItem(position);
        final MonthViewHolder vh = (MonthViewHolder) holder;

        vh.monthText.setText(item);

        // Both branches set colour and background because holders are reused; without the else
        // branch, a recycled row would keep the highlight.
        if (position == mSelectedPos) {
            vh.monthText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            vh.monthText.setBackgroundResource(R.drawable.background_month);
        } else {
            vh.monthText.setTextColor(ContextCompat.getColor(mContext, R.color.black_xx));
            vh.monthText.setBackgroundResource(R.color.white);
        }

        // The handler reports the position and text captured at this bind.
        vh.parentLayout.setOnClickListener((view) -> dispatchItemClick(position, item, view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
