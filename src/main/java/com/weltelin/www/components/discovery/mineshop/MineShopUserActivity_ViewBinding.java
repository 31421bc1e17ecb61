/*
 * Wires the activity's annotated views and its click handler. The constructor finds each view by
 * id in the source view, casts it to its field type and assigns it to the target, then attaches
 * debouncing click listeners that all forward to target.onClick. The six clickable views are also
 * kept in fields so unbind can detach them. unbind nulls the target's view fields and removes the
 * listeners, and a second call throws.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;
import com.weltelin.www.components.discovery.mineshop.view.ShopNoticeView;
import com.weltelin.www.components.discovery.shopmarket.view.SearchLayout;
import com.weltelin.www.components.discovery.shopmarket.view.ShopHeaderView;

public class MineShopUserActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the binding as already released.
     */
    private MineShopUserActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners.
     */
    private View viewBack;
    private View viewMessage;
    private View viewOpen;
    private View viewOrder;
    private View viewBalance;
    private View viewReleaseAskBuy;

    public MineShopUserActivity_ViewBinding(MineShopUserActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // text names the field in the error message.
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.noticeView = Utils.findRequiredViewAsType(source, R.id.shop_notice, "field 'noticeView'", ShopNoticeView.class);
        target.llNoSearch = Utils.findRequiredViewAsType(source, R.id.ll_mine_shop_user_no_search, "field 'llNoSearch'", LinearLayout.class);
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.mine_shop_user_search, "field 'searchLayout'", SearchLayout.class);
        target.shopHeaderView = Utils.findRequiredViewAsType(source, R.id.shop_header_view, "field 'shopHeaderView'", ShopHeaderView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_mine_shop_user_bottom, "field 'llBottom'", LinearLayout.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_shop_user_total_money, "field 'tvTotal'", TextView.class);

        // The balance button is both a field and a click target, so it is found once, cast for the
        // field, and kept for its listener.
        View view = Utils.findRequiredView(source, R.id.btn_shop_user_balance, "field 'btnBalance' and method 'onClick'");
        target.btnBalance = Utils.castView(view, R.id.btn_shop_user_balance, "field 'btnBalance'", Button.class);
        viewBalance = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one from any
        // debounced view is still being handled, so rapid taps do not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.rvBuyList = Utils.findRequiredViewAsType(source, R.id.rv_shop_user_goods_list, "field 'rvBuyList'", RecyclerView.class);
        // The divider is only needed as a plain View, so no cast is done.
        target.mDivider = Utils.findRequiredView(source, R.id.divider_bottom_mine_shop, "field 'mDivider'");
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'llEmpty'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvEmpty'", TextView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_no_result, "field 'ivEmpty'", ImageView.class);

        // Views bound only for clicks are looked up without assigning a field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_shop_user_open, "method 'onClick'");
        viewOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_mine_shop_user_order, "method 'onClick'");
        viewOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_release_ask_buy, "method 'onClick'");
        viewReleaseAskBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineShopUserActivity target = this.target;
        // The target is cleared before the fields, so a repeated unbind fails fast instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llParent = null;
        target.noticeView = null;
        target.llNoSearch = null;
        target.searchLayout = null;
        target.shopHeaderView = null;
        target.llBottom = null;
        target.tvTotal = null;
        target.btnBalance = null;
        target.rvBuyList = null;
        target.mDivider = null;
        target.llEmpty = null;
        target.tvEmpty = null;
        target.ivEmpty = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        viewBalance.setOnClickListener(null);
        viewBalance = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewOpen.setOnClickListener(null);
        viewOpen = null;
        viewOrder.setOnClickListener(null);
        viewOrder = null;
        viewReleaseAskBuy.setOnClickListener(null);
        viewReleaseAskBuy = null;
    }
}
