/*
 * Renders a pre-sale tea list in a RecyclerView with three row layouts: a period header, an open
 * pre-sale item, and a closed pre-sale item. getAdapterItemViewType classifies each SpuViewModel
 * from its type string and isNormal flag. createHolder inflates the matching layout for that code,
 * and bindHolder recomputes the code to cast the holder and fill it. Taps on an item or its state
 * button go to the base adapter's onItemClickListener, but only when the item has a non-empty spu
 * id.
 */
package com.weltelin.www.components.discovery.pre;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRefreshAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.viewmodels.SpuViewModel;
import com.weltelin.www.webserver.helper.image.ImageLoader2;

import java.util.List;

public class PreTeaAdapter extends BaseRefreshAdapter implements View.OnClickListener {

    /**
     * Package-private, so only classes in this package can build the adapter; the arguments go
     * straight to BaseRefreshAdapter.
     */
    PreTeaAdapter(Context context, List dataList, int viewType) {
        super(context, dataList, viewType);
    }

    @Override
    public CommonViewHolder getViewHolder(View item) {
        return super.getViewHolder(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createHolder(parent, viewType, isItem);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType, boolean isItem) {
        // These codes must match getAdapterItemViewType. Any other code, including -10 and -11,
        // gets a bare CommonViewHolder wrapping an empty view, and bindHolder binds nothing for it.
        if (viewType == 0) {
            View item = inflater.inflate(R.layout.item_pre_tea_header, parent, false);
            PreTeaHeaderHolder holder = new PreTeaHeaderHolder(item);
            // The holder is stored as the item view's tag so that code given only the view can get
            // back to its holder.
            item.setTag(holder);
            return holder;
        } else if (viewType == 1) {
            View item = inflater.inflate(R.layout.item_pre_tea_normal, parent, false);
            PreTeaNormalHolder holder = new PreTeaNormalHolder(item);
            item.setTag(holder);
            return holder;
        } else if (viewType == 2) {
            View item = inflater.inflate(R.layout.item_pre_tea_enable, parent, false);
            PreTeaEnableHolder holder = new PreTeaEnableHolder(item);
            item.setTag(holder);
            return holder;
        }
        // A fallback holder wrapping a plain empty View, so an unknown code still yields a row
        // instead of a null holder.
        return new CommonViewHolder(new View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHolder((CommonViewHolder) holder, position, isItem);
    }

    /**
     * The type code is recomputed here instead of being read from the holder, so it must match the
     * code createHolder saw for this position. Otherwise the cast to a specific holder fails. The
     * click lambdas capture the position at bind time.
     */
    public void bindHolder(CommonViewHolder holder, final int position, boolean isItem) {
        // May be null; that case makes the type -10, so no branch below dereferences it.
        final SpuViewModel spuVM = (SpuViewModel) getItem(position);
        final int type = getAdapterItemViewType(position);
        if (type == 0) {
            //副预标题
            PreTeaHeaderHolder preHolder = (PreTeaHeaderHolder) holder;
            preHolder.periodView.setText(spuVM.getPrePeriod());
            preHolder.periodTimeView.setText(spuVM.getPrePeriodTime());
            preHolder.tipView.setText(spuVM.getPreTip());
        } else if (type == 1) {
            //预售正常状态
            PreTeaNormalHolder preHolder = (PreTeaNormalHolder) holder;
            //图片
            final int imw = ScreenUtil.dp2px(330);
            // Fixed 330x175 dp target size, converted to pixels for the image loader. The same
            // drawable is used for both the loading and the failure image.
            final int imh = ScreenUtil.dp2px(175);
            ImageLoader2.load(mContext, spuVM.getPictureAddr(), imw, imh, R.drawable.iv_pic_details, R.drawable.iv_pic_details,
                    this.toString(), preHolder.pictureView);
            //库存
            preHolder.stockView.setText("库存 " + spuVM.getShowStockContent());
            //状态
            preHolder.stateView.setText(spuVM.getBtnState());
            //茶叶名称
            preHolder.teaNameView.setText(spuVM.getTeaName());
            //事件
            preHolder.stateView.setOnClickListener(v -> dispatchNormalStateClick(spuVM, position, v));
            // Both the state button and the whole row report through the same path; the listener
            // can tell them apart by the view passed in.
            preHolder.parentLayout.setOnClickListener(v -> dispatchNormalItemClick(spuVM, position, v));
        } else if (type == 2) {
            //预售截止
            PreTeaEnableHolder preHolder = (PreTeaEnableHolder) holder;
            //图片
            final int imw = ScreenUtil.dp2px(140);
            final int imh = ScreenUtil.dp2px(165);
            // Closed items load getEndTimePicUrl at 140x165 dp instead of the normal picture.
            // Their stock label uses "库存: " with a colon, while open items use "库存 ".
            ImageLoader2.load(mContext, spuVM.getEndTimePicUrl(), imw, imh, R.drawable.iv_default_hots, R.drawable.iv_default_hots,
                    this.toString(), preHolder.pictureView);
            //库存
            preHolder.stockView.setText("库存: " + spuVM.getShowStockContent());
            //状态
            preHolder.stateView.setText(spuVM.getBtnState());
            //茶叶名称
            preHolder.teaNameView.setText(spuVM.getTeaName());
            //介绍
            preHolder.introductionView.setText(spuVM.getIntroduction());
            //事件
            preHolder.stateView.setOnClickListener(v -> dispatchEnableStateClick(spuVM, position, v));
            preHolder.parentLayout.setOnClickListener(v -> dispatchEnableItemClick(spuVM, position, v));
        }
    }

    /**
     * The four dispatch methods share one check: a listener is set and the spu id is not empty.
     * Each then forwards the adapter-wide getViewType(), not the per-row code from
     * getAdapterItemViewType.
     */
    private void dispatchNormalStateClick(SpuViewModel spuVM, int position, View view) {
        if (onItemClickListener != null && !TextUtils.isEmpty(spuVM.getSpuId())) {
            onItemClickListener.onItemClick(view, position, spuVM, getViewType());
        }
    }

    private void dispatchEnableStateClick(SpuViewModel spuVM, int position, View view) {
        if (onItemClickListener != null && !TextUtils.isEmpty(spuVM.getSpuId())) {
            onItemClickListener.onItemClick(view, position, spuVM, getViewType());
        }
    }

    private void dispatchNormalItemClick(SpuViewModel spuVM, int position, View view) {
        if (onItemClickListener != null && !TextUtils.isEmpty(spuVM.getSpuId())) {
            onItemClickListener.onItemClick(view, position, spuVM, getViewType());
        }
    }

    private void dispatchEnableItemClick(SpuViewModel spuVM, int position, View view) {
        if (onItemClickListener != null && !TextUtils.isEmpty(spuVM.getSpuId())) {
            onItemClickListener.onItemClick(view, position, spuVM, getViewType());
        }
    }

    /**
     * Returns -10 for a null item and -11 for an empty type string. Otherwise it compares the type
     * with the period_pre_tea string resource. For example, a matching type with isNormal() false
     * gives 2, the closed layout. Any other non-empty type gives 0, the header.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        SpuViewModel spuViewModel = (SpuViewModel) getItem(position);
        if (spuViewModel == null) {
            return -10;
        }
        if (TextUtils.isEmpty(spuViewModel.getType())) {
            return -11;
        }
        // Compares against a localized string resource, so the server's type value must equal that
        // resource text exactly.
        if (TextUtils.equals(spuViewModel.getType(), mContext.getString(R.string.period_pre_tea))) {
            return spuViewModel.isNormal() ? 1 : 2;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Reads the holder from the clicked view's tag. bindHolder installs its own lambdas on
        // these views, so this method runs only if something registers the adapter itself as their
        // click listener.
        if (v.getId() == R.id.ll_item_pre_parent || v.getId() == R.id.tv_pre_state) {
            PreTeaNormalHolder holder = (PreTeaNormalHolder) v.getTag();
            final int position = holder.getAdapterPosition();
            SpuViewModel spuVM = (SpuViewModel) getItem(position);
            if (!TextUtils.isEmpty(spuVM.getSpuId())) {
                onItemClickListener.onItemClick(v, position, spuVM, getViewType());
            }
        }
    }
}
