/*
 * Shows shop market entries in a refreshable list with two row kinds: tea rows and a footer entry
 * that opens the ask-to-buy screen. The view type of each position comes from the model's isBottom
 * flag. onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder to
 * the same kind, so the two must agree. Tea rows load a picture, shorten the name to fit, show
 * type and unit price, hide the divider just before the footer, and pass clicks to the base
 * adapter's item listener.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRefreshAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.components.discovery.mineshop.AskBuyActivity;
import com.weltelin.www.components.discovery.mineshop.ShopFooterViewHolder;
import com.weltelin.www.components.discovery.shopmarket.model.ShopMarketViewModel;
import com.weltelin.www.webserver.helper.image.ImageLoader2;
import com.yanzhenjie.nohttp.Logger;

import java.util.List;

/**
 * The list holds tea entries and footer entries together; a model with isBottom true marks the
 * footer position.
 */
public class ShopMarketAdapter extends BaseRefreshAdapter<ShopMarketViewModel> {
    /**
     * Row type codes returned by getAdapterItemViewType and checked in both create and bind.
     */
    private static final int NORMAL_ITEM = 1;
    private static final int BOTTOM_ITEM = 2;

    ShopMarketAdapter(Context context, List<ShopMarketViewModel> mList, int layoutId) {
        super(context, mList, layoutId);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The type is read from the model at that index, so the list must contain the position; an
        // index past the end throws.
        return mList.get(position).isBottom() ? BOTTOM_ITEM : NORMAL_ITEM;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position, boolean isItem) {
        final ShopMarketViewModel model = getItem(position);
        // The type is computed again from the same model, so the cast below matches the holder
        // built for that type.
        if (getAdapterItemViewType(position) == BOTTOM_ITEM) {
            ShopFooterViewHolder footer = (ShopFooterViewHolder) holder;
            // Opening ask-to-buy clears AppConfig.needRefresh first; that flag is shared app state
            // read outside this adapter.
            footer.llParent.setOnClickListener(v -> {
                AppConfig.needRefresh = false;
                AskBuyActivity.start(mContext);
            });
        } else {
            ShopMarketViewHolder viewHolder = (ShopMarketViewHolder) holder;
            // Converts 60 dp to pixels for the image request size; at a density of 3 this gives
            // 180 px, asked for as a square.
            int deviver = ScreenUtil.dp2px(60.0F);
            ImageLoader2.load(mContext, model.getPicUrl(), deviver, deviver, R.drawable.iv_default_tea, R.drawable.iv_default_tea, this.toString(),
                    viewHolder.ivTeaPic);
            // The name is cut with an ending ellipsis to five eighths of the screen width; on a
            // 1080 px wide screen that is 1080 * 5 / 8 = 675 px. The multiply runs before the
            // divide, so integer division drops nothing early.
            viewHolder.tvTeaName.setText(TextUtils.ellipsize(model.getTeaName(), viewHolder.tvTeaName.getPaint(), ScreenUtil.getScreenWidth() * 5 / 8,
                    TextUtils.TruncateAt.END));
            viewHolder.tvTeaType.setText(model.getTeaTypeCn());
            viewHolder.tvUnitPrice.setText(model.getUnitPrice());
            // The last list entry is the footer, so hide the divider on the item just before it
            if (position == getAdapterItemCount() - 2) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
            // The listener keeps the position and model of this bind; it calls the item listener
            // only when one has been set on the base adapter.
            viewHolder.llParent.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, model, getItemViewType(position));
                }
            });
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        Logger.e("View type  : " + viewType);
        // Each known type inflates its own layout and stores the holder as the view's tag.
        if (viewType == NORMAL_ITEM) {
            View view = inflater.inflate(R.layout.item_shop_market_list, parent, false);
            ShopMarketViewHolder viewHolder = new ShopMarketViewHolder(view);
            view.setTag(viewHolder);
            return viewHolder;
        } else if (viewType == BOTTOM_ITEM) {
            View view = inflater.inflate(R.layout.item_mine_shop_user_bottom, parent, false);
            ShopFooterViewHolder viewHolder = new ShopFooterViewHolder(view);
            view.setTag(viewHolder);
            return viewHolder;
        } else {
            return new CommonViewHolder(parent);
        }
    }

    /**
     * Row holder for tea entries; ButterKnife fills the annotated fields when the constructor
     * runs.
     */
    public class ShopMarketViewHolder extends CommonViewHolder {
        @BindView(R.id.ll_shop_market_list_parent)
        LinearLayout llParent;
        @BindView(R.id.iv_mine_shop_user_tea_pic)
        ImageView ivTeaPic;
        @BindView(R.id.tv_mine_shop_user_tea_name)
        TextView tvTeaName;
        @BindView(R.id.tv_mine_shop_user_tea_type)
        TextView tvTeaType;
        @BindView(R.id.tv_mine_shop_user_unit_price)
        TextView tvUnitPrice;
        @BindView(R.id.mine_shop_user_divider)
        View divider;

        public ShopMarketViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
