/*
 * Shows rows of hot items, each with a picture loaded at a fixed size, an optional hot marker, a
 * title, a tag text and a creation time, and passes row clicks to the base adapter's item
 * listener. The base adapter's create and bind overrides hand off to createHolder and bindItem. A
 * click is mapped back to its row through the holder stored in the view's tag. It is forwarded
 * only when a listener is set and the item's title is not empty.
 */
package com.weltelin.www.components.discovery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRefreshAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.viewmodels.HotViewModel;
import com.weltelin.www.webserver.helper.image.ImageLoader2;

import java.util.List;

public class HotAdapter extends BaseRefreshAdapter implements View.OnClickListener {

    HotAdapter(Context c, List list, int viewType) {
        super(c, list, viewType);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType, boolean progressVisible) {
        View v = inflater.inflate(R.layout.item_hot, parent, false);
        HotViewHolder hotViewHolder = new HotViewHolder(v);
        // onClick casts the clicked view's tag back to HotViewHolder, and this is where that tag
        // is attached to the inflated root view.
        v.setTag(hotViewHolder);
        return hotViewHolder;
    }

    public void bindItem(CommonViewHolder holder, int position, boolean progressVisible) {

        HotViewModel viewModel = (HotViewModel) getItem(position);

        HotViewHolder h = (HotViewHolder) holder;

        if (viewModel.isHot()) {
            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without the
            // marker line up the same way.
            h.typeIcon.setVisibility(View.VISIBLE);
        } else {
            h.typeIcon.setVisibility(View.INVISIBLE);
        }

        //设置图片
        int width = ScreenUtil.dp2px(108.f);
        // The 108 by 70 dp target size is converted to device pixels before loading.
        // R.drawable.iv_default_hots is passed for both drawable arguments, and the adapter's
        // toString() goes along with the target ImageView.
        int height = ScreenUtil.dp2px(70.f);
        ImageLoader2.load(
                mContext, viewModel.getPicAddr(), width, height,
                R.drawable.iv_default_hots, R.drawable.iv_default_hots,
                this.toString(), h.picture);

        h.titleText.setText(viewModel.getTitle());
        h.tagText.setText(viewModel.getHotTag());
        h.dateText.setText(viewModel.getCreateTime());

        //最后一项不显示分隔线
        if (position == getItemCount() - 1) {
            // Visibility is set in both branches because recycled holders keep their previous
            // state, so a holder that was last would otherwise stay without a divider.
            h.divider.setVisibility(View.GONE);
        } else {
            h.divider.setVisibility(View.VISIBLE);
        }

        h.llParent.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean progressVisible) {
        bindItem((CommonViewHolder) holder, position, progressVisible);
    }

    @Override
    public void onClick(View view) {
        HotViewHolder h = (HotViewHolder) view.getTag();
        int position = h.getAdapterPosition();

        HotViewModel viewModel = (HotViewModel) getItem(position);
        // A click is dropped when no listener has been set or when the item has an empty title, so
        // the lookup of the view model still happens but nothing is forwarded.
        if (onItemClickListener != null && !TextUtils.isEmpty(viewModel.getTitle())) {
            onItemClickListener.onItemClick(view, position, viewModel, getViewType());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean progressVisible) {
        return createHolder(parent, viewType, progressVisible);
    }
}
