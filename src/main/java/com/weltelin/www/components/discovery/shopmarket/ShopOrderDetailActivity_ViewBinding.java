/*
 * Connects a ShopOrderDetailActivity to its layout. It looks up nine required views by id and
 * stores them in the activity's fields. The activity's views have no click handling, so nothing
 * else is wired. unbind nulls those fields and clears the target.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ShopOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set to null in unbind, so a second call is detected.
     */
    private ShopOrderDetailActivity target;

    public ShopOrderDetailActivity_ViewBinding(ShopOrderDetailActivity target) {
        // Looks up views under the window's decor view, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ShopOrderDetailActivity_ViewBinding(ShopOrderDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type. The quoted text
        // only names the field in that error.
        target.tvAddresses = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_user, "field 'tvAddresses'", TextView.class);
        target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_phone, "field 'tvTelephone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_detail_address, "field 'tvAddress'", TextView.class);
        target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order_tea_list, "field 'rvOrder'", RecyclerView.class);
        target.tvLogisticsFee = Utils.findRequiredViewAsType(source, R.id.tv_order_logistics_fee, "field 'tvLogisticsFee'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_total_money, "field 'tvTotalMoney'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvCreateAt = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tvCreateAt'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tvPayTime'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopOrderDetailActivity target = this.target;
        // A repeated unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbind.
        target.tvAddresses = null;
        target.tvTelephone = null;
        target.tvAddress = null;
        target.rvOrder = null;
        target.tvLogisticsFee = null;
        target.tvTotalMoney = null;
        target.tvOrderNumber = null;
        target.tvCreateAt = null;
        target.tvPayTime = null;
    }
}
