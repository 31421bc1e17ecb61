/*
 * Shows each SKU as a selectable text chip. The adapter only remembers the selected index; the
 * hosting activity decides what to select on a click and must trigger the redraw itself.
 * onBindViewHolder styles the row at curSelected with the confirm drawable and white text and
 * every other row with the cancel drawable and black_x text. Taps are reported through
 * onItemClickListener with position and item.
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
import com.weltelin.www.components.discovery.shopmarket.model.ShelvesDetail;

import java.util.List;

public class ChooseShelvesAdapter extends BaseRecyclerAdapter<ShelvesDetail.SpuInfo.TeaInfo> {
    // 记录当前选中的位置
    private int curSelected = -1;

    public ChooseShelvesAdapter(Context context, List<ShelvesDetail.SpuInfo.TeaInfo> datas, int
            tag) {
        super(context, datas, tag);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        ChooseShelvesViewHolder viewHolder = (ChooseShelvesViewHolder) holder;
        final ShelvesDetail.SpuInfo.TeaInfo bean = getItem(position);
        viewHolder.tvDepend.setText(String.format(mContext.getString(R.string
                .depend_sell_by_choose), bean.getStandardCn()));
        if (curSelected == position) {
            viewHolder.tvDepend.setBackgroundResource(R.drawable.selector_confirm);
            viewHolder.tvDepend.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            viewHolder.tvDepend.setBackgroundResource(R.drawable.selector_cancel);
            viewHolder.tvDepend.setTextColor(ContextCompat.getColor(mContext, R.color.black_x));
        }
        // The listener captures the position and item at bind time, so a tap reports the values
        // from the last bind of that row.
        viewHolder.tvDepend.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position, bean);
            }
        });
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ask_buy_type, parent, false);
        final ChooseShelvesViewHolder holder = new ChooseShelvesViewHolder(view);
        // The holder is also stored as the view's tag.
        view.setTag(holder);
        return holder;
    }

    /**
     * Only records the index; callers must notify the adapter for rows to restyle.
     */
    public void setSelected(int position) {
        curSelected = position;
    }

    public class ChooseShelvesViewHolder extends CommonViewHolder {
        @BindView(R.id.tv_depend_by_choose)
        TextView tvDepend;

        public ChooseShelvesViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
