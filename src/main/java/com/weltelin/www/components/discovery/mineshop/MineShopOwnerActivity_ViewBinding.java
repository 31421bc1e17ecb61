/*
 * Looks up MineShopOwnerActivity's views under a root view, stores the notice bar in the activity
 * and sends every bound click to the activity's one onClick, which tells the views apart by id.
 * The one-argument constructor uses the window's decor view as the root, so it works only after
 * the content view is set. unbind may run once; it releases the activity's field and every stored
 * view.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;
import com.weltelin.www.components.discovery.mineshop.view.ShopNoticeView;

/**
 * Binds the owner page's notice bar and its five click targets, which all go to onClick.
 */
public class MineShopOwnerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; unbind relies on the null to reject a second call.
     */
    private MineShopOwnerActivity target;

    /**
     * Each clickable view is kept here only so unbind can remove its listener; the activity has no
     * field for these views.
     */
    private View viewIvBack;
    private View viewIvMessage;
    private View viewLlSelling;
    private View viewLlOrder;
    private View viewLlMarket;

    public MineShopOwnerActivity_ViewBinding(MineShopOwnerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MineShopOwnerActivity_ViewBinding(final MineShopOwnerActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks the id or the view is not a ShopNoticeView, so a layout
        // change fails at bind time rather than on first use.
        target.noticeView = Utils.findRequiredViewAsType(source, R.id.shop_notice, "field 'noticeView'", ShopNoticeView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
        viewIvMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_shop_owner_selling, "method 'onClick'");
        viewLlSelling = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_shop_owner_order, "method 'onClick'");
        viewLlOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_shop_owner_market, "method 'onClick'");
        viewLlMarket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineShopOwnerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other fields, so any later call fails the check above.
        this.target = null;

        target.noticeView = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvMessage.setOnClickListener(null);
        viewIvMessage = null;
        viewLlSelling.setOnClickListener(null);
        viewLlSelling = null;
        viewLlOrder.setOnClickListener(null);
        viewLlOrder = null;
        viewLlMarket.setOnClickListener(null);
        viewLlMarket = null;
    }
}
