/*
 * Feeds a RecyclerView with one row per cart item on the order-confirmation list. Each row is
 * inflated into a CartOrderViewHolder, and onBindViewHolder fills it from the CartViewModel at
 * that position: picture, clipped name, price, type, quantity and a computed line total.
 * updateData swaps the list that getItem reads from.
 */
package com.weltelin.www.components.discovery.confirmorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.viewmodels.CartViewModel;
import com.weltelin.www.webserver.helper.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class CartOrderAdapter extends BaseRecyclerAdapter {

    CartOrderAdapter(Context ctx, List items, int resId) {
        super(ctx, items, resId);
    }

    @Override
    public void updateData(List items) {
        setItems(items);
    }

    /**
     * A null list is replaced by an empty one, so reads after an update find a list rather than
     * null.
     */
    private void setItems(List<CartViewModel> list) {
        mList = (list == null) ? new ArrayList() : list;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_cart_order_list, parent, false);
        CartOrderViewHolder holder = new CartOrderViewHolder(view);
        // The holder is also stored as the view's tag, so code that has only the row view can
        // reach its fields.
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // 绑定数据
        CartViewModel model = (CartViewModel) getItem(position);
        CartOrderViewHolder viewHolder = (CartOrderViewHolder) holder;

        // The thumbnail is requested as a square of 60 dp converted to pixels. The same default
        // drawable fills both fallback slots, and the adapter's string form is the load tag.
        int size = ScreenUtil.dp2px(60);
        ImageLoader2.load(mContext, model.getPicAddr(), size, size,
                R.drawable.iv_default_tea, R.drawable.iv_default_tea,
                this.toString(), viewHolder.teaPicture);

        // 自动缩略“...”
        viewHolder.teaName.setText(TextUtils.ellipsize(model.getTeaName(),
                viewHolder.teaName.getPaint(),
                ScreenUtil.getScreenWidth() * 2 / 5, TextUtils.TruncateAt.END));
        viewHolder.unitPrice.setText(model.getPrice());
        viewHolder.teaType.setText(model.getTeaType());

        // The quantity suffix depends on whether the item's standard equals the piece-standard
        // string resource. For example, count "3" becomes "x3" followed by one of the two
        // suffixes.
        if (TextUtils.equals(mContext.getString(R.string.standard_en_piece), model.getStandardEn())) {
            viewHolder.count.setText("x" + model.getCount() + "件");
        } else {
            viewHolder.count.setText("x" + model.getCount() + "片");
        }

        // 计算费用
        if (!TextUtils.isEmpty(model.getUnitPrice()) &&
                !TextUtils.isEmpty(model.getCount())) {
            // The total is worked out in whole units. A unit price of "120.00" loses its ".00" and
            // becomes 120, and with count "3" the sum 360 goes to MoneyFormatter as "360".
            int unitPrice = 0;
            if (model.getUnitPrice().contains(".00")) {
                unitPrice = Integer.parseInt(model.getUnitPrice().replace(".00", ""));
            }
            int sum = unitPrice * Integer.parseInt(model.getCount());
            viewHolder.sum.setText("总计：¥"
                    + MoneyFormatter.formatMoney(String.valueOf(sum)));
        }
    }
}
