/*
 * Adapter that shows one row per standard, reading "按" followed by the standard's name. The row at
 * selectItem is coloured colorPrimary and every other row black_x. Tapping a row's text reports
 * its position and standard to onItemClickListener, when one is set.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.components.discovery.shopmarket.model.MarketStandard;

import java.util.List;

/**
 * Describe：自定义适配器
 */
public class DependAdapter extends BaseRecyclerAdapter<MarketStandard.Standard> {

    /**
     * Index of the highlighted row. -1 matches no position, so nothing is highlighted until
     * setSelectItem is called.
     */
    private int selectItem = -1;

    public DependAdapter(Context context, List<MarketStandard.Standard> list, int layout) {
        super(context, list, layout);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder vh, final int position) {
        final MarketStandard.Standard levels = getItem(position);
        final DependViewHolder holder = (DependViewHolder) vh;
        holder.tvDependBuy.setText(new StringBuffer().append("按").append(levels.getStandardCn()));

        holder.tvDependBuy.setTextColor(ContextCompat.getColor(mContext,
                position == selectItem ? R.color.colorPrimary : R.color.black_x));
        // position is captured when the row is bound, so the listener reports the index from that
        // bind.
        holder.tvDependBuy.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position, levels);
            }
        });
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_depend_standard, parent, false);
        DependViewHolder viewHolder = new DependViewHolder(view);
        view.setTag(viewHolder);
        return viewHolder;
    }

    /**
     * Only stores the index; rows change colour when they are next bound, for example after the
     * adapter is notified.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public class DependViewHolder extends CommonViewHolder {

        @BindView(R.id.tv_depend_buy)
        TextView tvDependBuy;

        public DependViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
