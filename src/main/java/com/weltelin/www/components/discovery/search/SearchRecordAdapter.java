/*
 * Lists saved search strings, each row with a text label and an optional delete icon. Taps on the
 * row and on the icon go to the same onItemClickListener with the same position and string. Only
 * the clicked view differs, and the listener uses its id to choose between running a search and
 * removing the record.
 */
package com.weltelin.www.components.discovery.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;

import java.util.List;

public class SearchRecordAdapter extends BaseRecyclerAdapter {
    /**
     * Read at bind time only, so it must be set before rows are bound or be followed by a rebind.
     * Left at false, the icon is INVISIBLE and still takes up space.
     */
    private boolean deleteVisible;

    SearchRecordAdapter(Context context, List dataList, int viewType) {
        super(context, dataList, viewType);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.item_search_record, parent, false);
        SearchRecordHolder holder = new SearchRecordHolder(item);
        item.setTag(holder);
        return holder;
    }

    /**
     * Position and record are captured per bind, so the position passed to the listener is the one
     * from the last bind of this row.
     */
    public void bindHolder(CommonViewHolder holder, final int position) {
        final String record = (String) getItem(position);
        SearchRecordHolder recordHolder = (SearchRecordHolder) holder;
        recordHolder.teaNameView.setText(record);
        recordHolder.recordLayout.setOnClickListener(v -> notifyRecordClick(record, position, v));
        recordHolder.deleteButton.setVisibility(deleteVisible ? View.VISIBLE : View.INVISIBLE);
        // Same listener and arguments as the row tap; only the icon's iv_search_record_clear id
        // marks this as a delete.
        recordHolder.deleteButton.setOnClickListener(v -> notifyDeleteClick(record, position, v));
    }

    /**
     * Like row taps, delete taps are dropped for empty strings, so an empty record cannot be
     * deleted through this path.
     */
    private void notifyDeleteClick(String record, int position, View v) {
        if (!TextUtils.isEmpty(record) && onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position, record);
        }
    }

    private void notifyRecordClick(String record, int position, View v) {
        if (!TextUtils.isEmpty(record) && onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position, record);
        }
    }

    public void setDeleteVisible(boolean deleteVisible) {
        this.deleteVisible = deleteVisible;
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
     * Binds the container, label and delete icon from item_search_record; the container id is also
     * used by SearchHintAdapter rows.
     */
    private class SearchRecordHolder extends CommonViewHolder {
        public final LinearLayout recordLayout;
        public final TextView teaNameView;
        public final ImageView deleteButton;

        SearchRecordHolder(View itemView) {
            super(itemView);
            recordLayout = getView(R.id.ll_search_record_item);
            teaNameView = getView(R.id.tv_search_record_tea_name);
            deleteButton = getView(R.id.iv_search_record_clear);
        }
    }
}
