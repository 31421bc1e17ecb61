/*
 * Binds MarketViewModel items into item_market rows and reports row taps to the inherited item
 * click listener. createHolder tags the item view with its MarketHolder, and bindHolder fills the
 * text fields and registers the adapter as the row's click handler. onClick recovers the holder
 * from the tag to get the position and the item.
 */
package com.weltelin.www.components.discovery.buy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRefreshAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.viewmodels.MarketViewModel;

import java.util.List;

public class MarketAdapter extends BaseRefreshAdapter implements View.OnClickListener {

    public MarketAdapter(Context context, List dataList, int viewType) {
        super(context, dataList, viewType);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = inflater.inflate(R.layout.item_market, parent, false);
        MarketHolder holder = new MarketHolder(itemView);
        itemView.setTag(holder);
        return holder;
    }

    public void bindHolder(final CommonViewHolder holder, int position, boolean isItem) {
        final MarketViewModel data = (MarketViewModel) getItem(position);
        MarketHolder marketHolder = (MarketHolder) holder;

        marketHolder.teaNameView.setText(data.getTeaName());
        marketHolder.priceView.setText(data.getShowPrice());
        marketHolder.countView.setText(data.getCurrentCount());
        marketHolder.teaTypeView.setText(data.getTeaType());
        marketHolder.depotNameView.setText(data.getDepotName());
        // The my-icon appears only when the flag is exactly the string "yes"; TextUtils.equals
        // treats a null flag as no match.
        String isCurrentUser = data.getIsCurrentUser();
        marketHolder.myIconView.setVisibility(TextUtils.equals(isCurrentUser, "yes") ? View.VISIBLE : View.GONE);
        // Every row except the last shows its divider.
        if (position == getItemCount() - 1) {
            marketHolder.divider.setVisibility(View.GONE);
        } else {
            marketHolder.divider.setVisibility(View.VISIBLE);
        }
        marketHolder.parentLayout.setOnClickListener(this);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHolder((CommonViewHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createHolder(parent, viewType, isItem);
    }

    @Override
    public void onClick(View v) {
        MarketHolder tea = (MarketHolder) v.getTag();
        int position = tea.getAdapterPosition();
        MarketViewModel data = (MarketViewModel) getItem(position);
        // A tap reaches the listener only if one is set and the item's market id is non-empty.
        if (onItemClickListener != null && !TextUtils.isEmpty(data.getMarketId()))
            onItemClickListener.onItemClick(v, position, data, getViewType());
    }
}
