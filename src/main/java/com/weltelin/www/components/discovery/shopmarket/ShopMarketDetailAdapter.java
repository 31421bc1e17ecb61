/*
 * Shows market detail entries in a refreshable list with a single row layout. onCreateViewHolder
 * always inflates the detail row, so onBindViewHolder can cast every holder to
 * ShopMarketDetailViewHolder. Binding loads the tea picture and shortens the name to fit. It shows
 * a marker only for the current user's entries, fills type, price and a count line, hides the last
 * row's divider, and passes clicks to the base adapter's item listener.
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
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.components.discovery.shopmarket.model.ShopMarketDetailViewModel;
import com.weltelin.www.webserver.helper.image.ImageLoader2;
import com.yanzhenjie.nohttp.Logger;

import java.util.List;

/**
 * No view type override exists here, so every position uses the one detail row.
 */
public class ShopMarketDetailAdapter extends BaseRefreshAdapter<ShopMarketDetailViewModel> {

    ShopMarketDetailAdapter(Context context, List<ShopMarketDetailViewModel> mList, int layoutId) {
        super(context, mList, layoutId);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position, boolean isItem) {
        final ShopMarketDetailViewModel model = getItem(position);
        // The cast is safe only because onCreateViewHolder builds nothing but this holder type.
        ShopMarketDetailViewHolder viewHolder = (ShopMarketDetailViewHolder) holder;
        // The picture is requested at 60 dp square; at density 2 that is 120 px.
        int deviver = ScreenUtil.dp2px(60.0F);
        ImageLoader2.load(mContext, model.getPicUrl(), deviver, deviver, R.drawable.iv_default_tea, R.drawable.iv_default_tea, this.toString(),
                viewHolder.ivTeaPic);
        // The width limit is five eighths of the screen, so 720 px gives 720 * 5 / 8 = 450 px
        // before the ellipsis is added.
        viewHolder.tvTeaName.setText(TextUtils.ellipsize(model.getTeaName(), viewHolder.tvTeaName.getPaint(), ScreenUtil.getScreenWidth() * 5 / 8,
                TextUtils.TruncateAt.END));
        // The marker icon takes up no layout space on rows that are not the current user's,
        // because GONE removes it rather than hiding it.
        viewHolder.ivIcon.setVisibility(model.isCurrentUser() ? View.VISIBLE : View.GONE);
        viewHolder.tvTeaType.setText(model.getTeaTypeCn());
        viewHolder.tvUnitPrice.setText(model.getUnitPrice());
        // The count text is "x" followed by the count and then the standard label with no spaces;
        // a count of 3 gives "x3" plus that label.
        viewHolder.tvCount.setText(new StringBuffer().append("x")
                                                     .append(model.getHasCount())
                                                     .append(model.getStandardCn()));
        // The last row hides its divider; with 5 items only index 4 has no divider.
        viewHolder.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        // The click uses the position and model captured at bind time and does nothing while no
        // item listener is set.
        viewHolder.llParent.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position, model, getItemViewType(position));
            }
        });
    }

    /**
     * viewType is only logged; each call inflates the same detail layout.
     */
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        Logger.e("View type  : " + viewType);
        View view = inflater.inflate(R.layout.item_shop_market_detail_list, parent, false);
        ShopMarketDetailViewHolder viewHolder = new ShopMarketDetailViewHolder(view);
        view.setTag(viewHolder);
        return viewHolder;
    }


    /**
     * Row holder for market detail entries; ButterKnife fills the annotated fields in the
     * constructor.
     */
    public class ShopMarketDetailViewHolder extends CommonViewHolder {
        @BindView(R.id.ll_shop_market_list_parent)
        LinearLayout llParent;
        @BindView(R.id.iv_my_icon)
        ImageView ivIcon;
        @BindView(R.id.iv_mine_shop_user_tea_pic)
        ImageView ivTeaPic;
        @BindView(R.id.tv_mine_shop_user_tea_name)
        TextView tvTeaName;
        @BindView(R.id.tv_mine_shop_user_tea_type)
        TextView tvTeaType;
        @BindView(R.id.tv_mine_shop_user_unit_price)
        TextView tvUnitPrice;
        @BindView(R.id.tv_shop_market_detail_count)
        TextView tvCount;
        @BindView(R.id.mine_shop_user_divider)
        View divider;

        public ShopMarketDetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
