/*
 * Binds ChooseDisViewModel items into rows inflated from item_choose_dis and passes row taps to
 * the click listener. The RecyclerView callbacks onCreateViewHolder and onBindViewHolder hand off
 * to createItemViewHolder and bindItemView. Those methods build a ChooseDisViewHolder and fill its
 * tea name, tea type and availability texts. A tap reaches onItemClickListener only when the item
 * has a spu id and a slice count that is neither empty nor equal to the zero string resource.
 */
package com.weltelin.www.components.distribute;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.viewmodels.distribute.ChooseDisViewModel;

import java.util.List;

/**
 * @FileName: com.weltelin.www.components.distribute.ChooseDisAdapter.java
 * @Description: adapter
 */

public class ChooseDisAdapter extends BaseRecyclerAdapter {

    public ChooseDisAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
    }

    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView, and the
        // holder is also kept as the view's tag.
        final View itemView = inflater.inflate(R.layout.item_choose_dis, parent, false);
        ChooseDisViewHolder holder = new ChooseDisViewHolder(itemView);
        itemView.setTag(holder);
        return holder;
    }

    public void bindItemView(CommonViewHolder viewHolder, final int position) {
        final ChooseDisViewModel model = (ChooseDisViewModel) getItem(position);
        final ChooseDisViewHolder holder = (ChooseDisViewHolder) viewHolder;
        // bind viewmodel with view holder
        holder.teaNameView.setText(model.getTeaName());
        holder.teaTypeView.setText(model.getTeaType());
        // The availability text leaves out a unit whose count equals the zero string resource. A
        // zero piece count shows only slices, a zero slice count shows only pieces, and otherwise
        // both are shown. If both are zero, the first branch wins and only the slice count
        // appears.
        if (TextUtils.equals(mContext.getString(R.string.zero), model.getShowPiece())) {
            holder.canUseView.setText("可用：" + model.getShowSlice() + "片");
        } else if (TextUtils.equals(mContext.getString(R.string.zero), model.getShowSlice())) {
            holder.canUseView.setText("可用：" + model.getShowPiece() + "件");
        } else {
            holder.canUseView.setText("可用：" + model.getShowPiece() + "件" + model.getShowSlice() + "片");
        }
        // set listener
        holder.layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Rows without a spu id, or with an empty or zero slice count, ignore taps.
                    // Listeners therefore only receive items that have a spu id and a nonzero
                    // slice count.
                    if (TextUtils.isEmpty(model.getSpuId())) {
                        return;
                    }
                    final String sliceCount = model.getSliceCount();
                    if (TextUtils.isEmpty(sliceCount)
                            || TextUtils.equals(mContext.getString(R.string.zero), sliceCount)) {
                        return;
                    }
                    onItemClickListener.onItemClick(view, position, model);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
