/*
 * Shows keyword hints as a one-column list of text rows. Each row reports a tap to the base
 * adapter's onItemClickListener with the hint string, and only when that string is not empty. The
 * row layout reuses the search-record item ids, so SearchActivity can handle hint taps in the same
 * method as record taps.
 */
package com.weltelin.www.components.discovery.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;

import java.util.List;

public class SearchHintAdapter extends BaseRecyclerAdapter {
    SearchHintAdapter(Context context, List dataList, int viewType) {
        super(context, dataList, viewType);
    }

    /**
     * One layout for every row; viewType is not used.
     */
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.item_search_hint, parent, false);
        SearchHintHolder holder = new SearchHintHolder(item);
        item.setTag(holder);
        return holder;
    }

    public void bindHolder(CommonViewHolder holder, final int position) {
        final String hint = (String) getItem(position);
        SearchHintHolder searchHolder = (SearchHintHolder) holder;
        searchHolder.teaNameView.setText(hint);
        // The lambda captures the hint and position at bind time, not the live adapter position.
        searchHolder.recordLayout.setOnClickListener(v -> notifyHintClick(hint, position, v));
    }

    /**
     * Drops taps on empty hints and does nothing when no listener is set.
     */
    private void notifyHintClick(String hint, int position, View v) {
        if (!TextUtils.isEmpty(hint) && onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position, hint);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Looks up the row container and text view by the ids shared with the record layout.
     */
    private class SearchHintHolder extends CommonViewHolder {
        public final LinearLayout recordLayout;
        public final TextView teaNameView;

        SearchHintHolder(View itemView) {
            super(itemView);
            recordLayout = getView(R.id.ll_search_record_item);
            teaNameView = getView(R.id.tv_search_record_tea_name);
        }
    }
}
