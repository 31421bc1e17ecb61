/*
 * Shows each specification of a tea as a tappable chip, highlighting the one at selectedPosition
 * and reporting taps to onItemClickListener with the tapped item. Each row is one text view bound
 * through its holder; the caller decides the selection and passes it in through
 * setSelectedPosition.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.components.discovery.mineshop.model.ShopSpuResponse;

import java.util.List;

/**
 * Discription: 订购类别适配器
 */
public class AskBuyAdapter extends BaseRecyclerAdapter {
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public AskBuyAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Only stores the index; the list shows it once the caller triggers a rebind, e.g. through
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommonViewHolder) holder, position);
    }

    @Override
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ask_buy_type, parent, false);
        AskBuyTypeViewHolder viewHolder = new AskBuyTypeViewHolder(view);
        view.setTag(viewHolder);
        return viewHolder;
    }

    /**
     * 绑定规格选项，选中项高亮显示
     */
    @Override
    public void bindHolder(final CommonViewHolder viewHolder, final int position) {
        final AskBuyTypeViewHolder holder = (AskBuyTypeViewHolder) viewHolder;
        final ShopSpuResponse.ShopSpuInfo.ShopSpuItem shopSpuItem = (ShopSpuResponse.ShopSpuInfo.ShopSpuItem) getItem(position);
        // The text from getStandardCn fills the placeholder of the depend_ask_buy_by_choose format
        // string.
        holder.tvDepend.setText(String.format(mContext.getString(R.string.depend_ask_buy_by_choose), shopSpuItem.getStandardCn()));

        // The selected row gets the confirm background and white text; every other row is reset to
        // the cancel style, which a recycled holder needs.
        if (selectedPosition == position) {
            holder.tvDepend.setBackgroundResource(R.drawable.selector_confirm);
            holder.tvDepend.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.tvDepend.setBackgroundResource(R.drawable.selector_cancel);
            holder.tvDepend.setTextColor(ContextCompat.getColor(mContext, R.color.black_x));
        }
        // Position is captured at bind time; the tap only reports it and does not change the
        // highlight itself.
        holder.tvDepend.setOnClickListener(view -> notifyItemClick(position, shopSpuItem, view));
    }

    private void notifyItemClick(int position, ShopSpuResponse.ShopSpuInfo.ShopSpuItem shopSpuItem, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position, shopSpuItem);
        }
    }

    public class AskBuyTypeViewHolder extends CommonViewHolder {

        @BindView(R.id.tv_depend_by_choose)
        TextView tvDepend;

        public AskBuyTypeViewHolder(View view) {
            super(view);
            // Binds tvDepend through the matching binding class in the constructor.
            ButterKnife.bind(this, view);
        }
    }

}
