/*
 * Renders DisRecordViewModel items into item_dis_record rows for a BaseRefreshAdapter. Its
 * three-argument onCreateViewHolder and onBindViewHolder overrides hand off to
 * createItemViewHolder and bindItemView. Binding fills the type, name, time and content texts and
 * installs a tap handler. That handler forwards view, position, model and view type to the click
 * listener only when the record has a distribute id.
 */
package com.weltelin.www.components.distribute;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRefreshAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.viewmodels.distribute.DisRecordViewModel;

import java.util.List;

/**
 * @FileName: com.weltelin.www.components.distribute.DisRecordAdapter.java
 * @Description: adapter
 */

public class DisRecordAdapter extends BaseRefreshAdapter {

    public DisRecordAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType, boolean isHeaderView) {
        // Every view type gets this same row layout, and the holder is also kept as the view's
        // tag.
        final View itemView = inflater.inflate(R.layout.item_dis_record, parent, false);
        DisRecordViewHolder holder = new DisRecordViewHolder(itemView);
        itemView.setTag(holder);
        return holder;
    }

    public void bindItemView(CommonViewHolder viewHolder, int position, boolean isHeaderView) {
        final DisRecordViewModel model = (DisRecordViewModel) getItem(position);
        final DisRecordViewHolder holder = (DisRecordViewHolder) viewHolder;
        // bind viewmodel with view holder
        holder.typeView.setText(model.getShowType());
        holder.nameView.setText(model.getShowName());
        holder.timeView.setText(model.getShowTime());
        holder.contentView.setText(model.getContent());
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener == null) {
                    return;
                }
                // Records without a distribute id ignore taps, so DisRecordActivity only receives
                // records whose id can be passed to the details screen.
                if (TextUtils.isEmpty(model.getDistributeId())) {
                    return;
                }
                onItemClickListener.onItemClick(view, position, model, getItemViewType(position));
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isHeaderView) {
        bindItemView((CommonViewHolder) holder, position, isHeaderView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isHeaderView) {
        return createItemViewHolder(parent, viewType, isHeaderView);
    }

}
