/*
 * Shows the other payment channels as RecyclerView rows, each one the title of a
 * ChannelList.OtherChannels item. onCreateViewHolder and onBindViewHolder hand off to
 * inflateViewHolder and bindViewHolder, which work with the base class's CommonViewHolder. Rows
 * are always inflated from item_pay_other_channel, while the layoutResId given to the constructor
 * is only passed on to the base class. A tap on a row goes to the base class's onItemClickListener
 * with the view, position and item, and nothing happens if no listener is set.
 */
package com.weltelin.www.components.pay;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.servermodels.account.ChannelList;

import java.util.List;

/**
 * @Description: 其他支付方式的adapter
 * @FileName: PayAdapter
 */
public class PayAdapter extends BaseRecyclerAdapter {
    public PayAdapter(Context context, List items, int layoutResId) {
        super(context, items, layoutResId);
    }

    public CommonViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without attaching it to parent, because the RecyclerView adds the
        // row itself.
        View itemView = inflater.inflate(R.layout.item_pay_other_channel, parent, false);
        PayViewHolder holder = new PayViewHolder(itemView);
        // The holder is also stored as the row view's tag, so code that holds only the view can
        // get it back.
        itemView.setTag(holder);
        return holder;
    }

    public void bindViewHolder(CommonViewHolder holder, int position) {
        PayViewHolder viewHolder = (PayViewHolder) holder;
        // Each item has to be a ChannelList.OtherChannels, or this cast throws ClassCastException.
        ChannelList.OtherChannels item = (ChannelList.OtherChannels) getItem(position);
        viewHolder.tvTitle.setText(item.getTitle());
        // The lambda captures the position and item as they were at bind time, and a rebind
        // replaces the listener with fresh values.
        viewHolder.rlParent.setOnClickListener(v -> notifyChannelClick(position, item, v));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder always returns a PayViewHolder.
        bindViewHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    class PayViewHolder extends CommonViewHolder {
        @BindView(R.id.tv_other_title)
        TextView tvTitle;
        @BindView(R.id.rl_other_channel_parent)
        RelativeLayout rlParent;

        PayViewHolder(View view) {
            super(view);
            // Fills tvTitle and rlParent through the generated
            // PayAdapter$PayViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

    private void notifyChannelClick(int position, ChannelList.OtherChannels item, View v) {
        if (onItemClickListener != null) onItemClickListener.onItemClick(v, position, item);
    }
}
