/*
 * Shows the tea lines of a my-shop order being confirmed. onCreateViewHolder inflates
 * item_mine_shop_order_tea into an OrderTeaViewHolder whose fields ButterKnife fills, and
 * onBindViewHolder writes one ShopOrderInfo.ListBean and its SKU info into those fields.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.components.discovery.mineshop.model.ShopOrderInfo;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.webserver.helper.image.ImageLoader2;

import java.util.List;

/**
 * Lines of a my-shop order being confirmed: picture, name, type, unit price and the bought count.
 */
public class MineShopOrderAdapter extends BaseRecyclerAdapter<ShopOrderInfo.ListBean> {

    /**
     * viewType is passed on to BaseRecyclerAdapter, which does not use it.
     */
    MineShopOrderAdapter(Context context, List<ShopOrderInfo.ListBean> list, int viewType) {
        super(context, list, viewType);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder is the only place this adapter makes holders,
        // and every holder it makes is an OrderTeaViewHolder.
        OrderTeaViewHolder holder = (OrderTeaViewHolder) viewHolder;
        ShopOrderInfo.ListBean bean = getItem(position);
        ShopOrderInfo.ListBean.SkuInfoBean skuInfo = bean.getSkuInfo();
        // The picture is requested at 60dp square, converted to pixels for this screen.
        int size = ScreenUtil.dp2px(60.0F);
        ImageLoader2.load(mContext, skuInfo.getPicUrl(), size, size, R.drawable.iv_default_tea, R.drawable.iv_default_tea,
                toString(), holder.ivTeaPic);
        // The name is cut with a trailing ellipsis to fit 5/8 of the screen width, measured with
        // the name view's own paint; on a 1080px-wide screen that is 675px.
        holder.tvTeaName.setText(TextUtils.ellipsize(skuInfo.getName(), holder.tvTeaName.getPaint(),
                ScreenUtil.getScreenWidth() * 5 / 8, TextUtils.TruncateAt.END));
        holder.tvTeaType.setText(skuInfo.getTypeCn());
        holder.tvUnitPrice.setText(bean.getUnitPrice());
        // Count and unit are joined behind an "x", so a count of 2 with a standard of "box" shows
        // "x2box".
        holder.tvCount.setText(new StringBuffer().append("x").append(bean.getCount()).append(skuInfo.getStandardCn()));
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_mine_shop_order_tea, parent, false);
        OrderTeaViewHolder holder = new OrderTeaViewHolder(view);
        // The holder is also stored in the row's tag, alongside RecyclerView's own holder
        // tracking.
        view.setTag(holder);
        return holder;
    }

    /**
     * Non-static inner class, so every holder keeps a reference to its adapter.
     */
    public class OrderTeaViewHolder extends CommonViewHolder {
        @BindView(R.id.iv_mine_shop_user_tea_pic)
        ImageView ivTeaPic;
        @BindView(R.id.tv_mine_shop_user_tea_name)
        TextView tvTeaName;
        @BindView(R.id.tv_mine_shop_user_tea_type)
        TextView tvTeaType;
        @BindView(R.id.tv_mine_shop_user_unit_price)
        TextView tvUnitPrice;
        @BindView(R.id.tv_mine_shop_user_can_buy)
        TextView tvCount;

        OrderTeaViewHolder(View view) {
            super(view);
            // Must run after super, so that itemView is set; it fills the five @BindView fields
            // from this row's view.
            ButterKnife.bind(this, view);
        }
    }
}
