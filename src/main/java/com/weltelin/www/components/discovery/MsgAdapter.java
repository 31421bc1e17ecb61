package com.weltelin.www.components.discovery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRefreshAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.viewmodels.MsgViewModel;

import java.util.List;

/**
 * Rows for MsgDetailActivity that show only time and content. This adapter sets no click handling.
 */
public class MsgAdapter extends BaseRefreshAdapter {

    public MsgAdapter(Context c, List list, int viewType) {
        super(c, list, viewType);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType, boolean progressVisible) {
        View v;
        // The layout is inflated with the parent's context, not the base adapter's inflater.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list, parent, false);
        MsgViewHolder msgViewHolder = new MsgViewHolder(v);
        v.setTag(msgViewHolder);
        return msgViewHolder;
    }

    public void bindItem(CommonViewHolder holder, int position, boolean progressVisible) {
        MsgViewModel model = (MsgViewModel) getItem(position);

        MsgViewHolder h = (MsgViewHolder) holder;
        h.timeText.setText(model.getTimeInner());
        h.contentText.setText(model.getContent());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean progressVisible) {
        bindItem((CommonViewHolder) holder, position, progressVisible);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean progressVisible) {
        return createHolder(parent, viewType, progressVisible);
    }

}
