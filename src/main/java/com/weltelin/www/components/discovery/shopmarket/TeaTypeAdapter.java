/*
 * Shows MyTeaTypeList.TeaTypeBean items as single text rows from item_tea_type, coloring the row
 * at selectItem in the primary color and every other row in black_x. A click on a row's text only
 * forwards the view, bind-time position and item to the shared onItemClickListener. The highlight
 * moves only when the caller passes a new index to setSelectItem and then refreshes the list.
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
import com.weltelin.www.components.discovery.shopmarket.model.MyTeaTypeList;

import java.util.List;

public class TeaTypeAdapter extends BaseRecyclerAdapter<MyTeaTypeList.TeaTypeBean> {

    /**
     * -1 matches no position, so no row is highlighted at first.
     */
    private int selectItem = -1;

    public TeaTypeAdapter(Context context, List<MyTeaTypeList.TeaTypeBean> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder commonViewHolder, int position) {
        final MyTeaTypeList.TeaTypeBean item = getItem(position);
        TeaTypeViewHolder holder = (TeaTypeViewHolder) commonViewHolder;
        holder.tvTeaType.setText(item.getKey());

        // Both branches set a color because a recycled row would otherwise keep the highlight of
        // the item it showed before.
        if (position == selectItem) {
            holder.tvTeaType.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else {
            holder.tvTeaType.setTextColor(ContextCompat.getColor(mContext, R.color.black_x));
        }
        // The listener may be null; then the click does nothing and the highlight stays where it
        // is.
        holder.tvTeaType.setOnClickListener(v -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, position, item);
        });
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_tea_type, parent, false);
        TeaTypeViewHolder viewHolder = new TeaTypeViewHolder(view);
        view.setTag(viewHolder);
        return viewHolder;
    }

    public class TeaTypeViewHolder extends CommonViewHolder {


        @BindView(R.id.tv_tea_type)
        TextView tvTeaType;

        public TeaTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only stores the index; rows change color only after the list is rebound.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
