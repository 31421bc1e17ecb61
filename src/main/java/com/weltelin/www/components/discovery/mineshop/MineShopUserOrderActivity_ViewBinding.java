/*
 * Connects the order screen's layout to the activity: each bound field is looked up by id and cast
 * to its widget type. The add-address, address and pay-now views each get a debounced click
 * listener that forwards to the activity's onClick. unbind clears every field and listener, and
 * throws if it is called a second time.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class MineShopUserOrderActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind; that is how a repeated unbind is detected.
     */
    private MineShopUserOrderActivity target;

    private View viewEditAddress;
    private View viewAddAddress;
    private View viewPayNow;

    public MineShopUserOrderActivity_ViewBinding(final MineShopUserOrderActivity target, View source) {
        this.target = target;

        View view;
        // The description string is only used in the error thrown when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.rl_add_address, "field 'llAddAddress' and method 'onClick'");
        target.llAddAddress = Utils.castView(view, R.id.rl_add_address, "field 'llAddAddress'", LinearLayout.class);
        viewAddAddress = view;
        // The debouncing listener ignores repeated clicks that arrive in quick succession, so a
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_address, "field 'llEditAddress' and method 'onClick'");
        target.llEditAddress = Utils.castView(view, R.id.layout_address, "field 'llEditAddress'", LinearLayout.class);
        viewEditAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.addr_detail, "field 'tvAddressDetail'", TextView.class);
        target.tvAddressUserName = Utils.findRequiredViewAsType(source, R.id.addr_username, "field 'tvAddressUserName'", TextView.class);
        target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.addr_telephone, "field 'tvAddressPhone'", TextView.class);
        target.ivAddrForward = Utils.findRequiredViewAsType(source, R.id.addr_forward, "field 'ivAddrForward'", ImageView.class);
        target.tvLogisicsMoney = Utils.findRequiredViewAsType(source, R.id.tv_logistics_money, "field 'tvLogisicsMoney'", TextView.class);
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        target.tvBottomMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money_bottom, "field 'tvBottomMoney'", TextView.class);
        target.rvChildTea = Utils.findRequiredViewAsType(source, R.id.rv_shop_buy_tea_list, "field 'rvChildTea'", RecyclerView.class);
        // The pay button has no field in the activity; it is kept here only so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.btn_pay_now, "method 'onClick'");
        viewPayNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineShopUserOrderActivity target = this.target;
        // A second unbind fails fast instead of dereferencing null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAddAddress = null;
        target.llEditAddress = null;
        target.tvAddressDetail = null;
        target.tvAddressUserName = null;
        target.tvAddressPhone = null;
        target.ivAddrForward = null;
        target.tvLogisicsMoney = null;
        target.tvTotalMoney = null;
        target.tvBottomMoney = null;
        target.rvChildTea = null;

        // Removing the listeners drops the anonymous classes' reference to the activity.
        viewAddAddress.setOnClickListener(null);
        viewAddAddress = null;
        viewEditAddress.setOnClickListener(null);
        viewEditAddress = null;
        viewPayNow.setOnClickListener(null);
        viewPayNow = null;
    }
}
