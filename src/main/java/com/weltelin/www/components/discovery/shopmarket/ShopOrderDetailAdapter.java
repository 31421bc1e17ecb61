/*
 * Shows the lines of an order as a RecyclerView list of tea rows. onCreateViewHolder inflates one
 * row layout per holder and binds its views. onBindViewHolder then fills the row for the
 * OrderDetail at that position with its picture, name, type, unit price and count, all read from
 * the item and its sku info.
 */
package com.weltelin.www.components.discovery.shopmarket;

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
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.components.discovery.shopmarket.model.OrderDetails;
import com.weltelin.www.webserver.helper.image.ImageLoader2;

import java.util.List;

public class ShopOrderDetailAdapter extends BaseRecyclerAdapter<OrderDetails.OrderDetail> {

    ShopOrderDetailAdapter(Context context, List<OrderDetails.OrderDetail> list, int selectionMode) {
        super(context, list, selectionMode);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder viewHolder, int position) {
        TakeOrderViewHolder holder = (TakeOrderViewHolder) viewHolder;
        final OrderDetails.OrderDetail detail = getItem(position);
        // The picture is requested as a 60 dp square converted to pixels. The default tea drawable
        // serves as both placeholder and error image, and the adapter's toString() is the load
        // tag.
        int size = ScreenUtil.dp2px(60.0F);
        ImageLoader2.load(mContext, detail.getSkuInfo().getPicUrl(), size, size, R.drawable.iv_default_tea, R.drawable.iv_default_tea,
                toString(), holder.ivTeaPic);
        // The name is cut with a trailing ellipsis to fit five eighths of the screen width; on a
        // 1080 px screen, 1080 * 5 / 8 gives 675 px.
        holder.tvTeaName.setText(TextUtils.ellipsize(detail.getSkuInfo().getName(), holder.tvTeaName.getPaint(),
                (ScreenUtil.getScreenWidth() * 5) / 8, TextUtils.TruncateAt.END));
        holder.tvTeaType.setText(detail.getSkuInfo().getTypeCn());
        holder.tvUnitPrice.setText(detail.getUnitPrice());
        holder.tvCanChoice.setText(detail.getCount());
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the holder is
        // also stored as the view's tag.
        final View view = inflater.inflate(R.layout.item_mine_shop_order_tea, parent, false);
        TakeOrderViewHolder holder = new TakeOrderViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    public class TakeOrderViewHolder extends CommonViewHolder {
        @BindView(R.id.iv_mine_shop_user_tea_pic)
        ImageView ivTeaPic;
        @BindView(R.id.tv_mine_shop_user_tea_name)
        TextView tvTeaName;
        @BindView(R.id.tv_mine_shop_user_tea_type)
        TextView tvTeaType;
        @BindView(R.id.tv_mine_shop_user_unit_price)
        TextView tvUnitPrice;
        @BindView(R.id.tv_mine_shop_user_can_buy)
        TextView tvCanChoice;

        TakeOrderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
