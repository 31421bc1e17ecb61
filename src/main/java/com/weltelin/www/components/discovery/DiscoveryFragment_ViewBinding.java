/*
 * Binds a Discovery screen's layout to DiscoveryFragment and releases those bindings again. The
 * constructor looks up eleven views into the fragment's fields and sends eight clickable views to
 * the fragment's single onClick handler. unbind() reverses this: it nulls every field it set and
 * detaches every listener it attached. After unbind() the instance is spent, and a second unbind()
 * call throws.
 */
package com.weltelin.www.components.discovery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;
import com.youth.banner.Banner;

/**
 * DiscoveryFragment View 接口绑定
 */

public class DiscoveryFragment_ViewBinding implements Unbinder {

    /**
     * Target fragment. unbind() nulls it, and a null value here marks the bindings as already
     * cleared.
     */
    private DiscoveryFragment fragment;
    /**
     * The eight click views below are kept only so unbind() can remove their listeners. They are
     * not exposed to the fragment.
     */
    private View shopMarketView;
    private View scanningView;
    private View messageView;
    private View newTeaView;
    private View buyTeaView;
    private View saleTeaView;
    private View hotView;
    private View myShopView;

    public DiscoveryFragment_ViewBinding(final DiscoveryFragment fragment, View view) {
        this.fragment = fragment;
        // findRequiredViewAsType throws if the id is missing from the inflated layout or the view
        // is not of the given class. The quoted string names the field in that error message.
        fragment.llParent = Utils.findRequiredViewAsType(view, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        fragment.ivMessageDot = Utils.findRequiredViewAsType(view, R.id.dis_iv_message_dot, "field 'ivMessageDot'", ImageView.class);
        fragment.topBanner = Utils.findRequiredViewAsType(view, R.id.home_top_banner, "field 'topBanner'", Banner.class);
        fragment.actBanner = Utils.findRequiredViewAsType(view, R.id.home_act_banner, "field 'actBanner'", Banner.class);
        fragment.rvHot = Utils.findRequiredViewAsType(view, R.id.dis_rv_hot, "field 'rvHot'", RecyclerView.class);
        fragment.vfBigClient = Utils.findRequiredViewAsType(view, R.id.vf_big_client, "field 'vfBigClient'", ViewFlipper.class);
        fragment.ivNewTea = Utils.findRequiredViewAsType(view, R.id.iv_discovery_new_tea, "field 'ivNewTea'", ImageView.class);
        fragment.ivBuyTea = Utils.findRequiredViewAsType(view, R.id.iv_discovery_buy_tea, "field 'ivBuyTea'", ImageView.class);
        fragment.ivSellTea = Utils.findRequiredViewAsType(view, R.id.iv_discovery_sell_tea, "field 'ivSellTea'", ImageView.class);
        // The shop market container is both a bound field and a click target. So it is found once
        // as a plain View and then cast for the field, and the same view object gets the listener.
        View clickView = Utils.findRequiredView(view, R.id.dis_ll_shop_market, "field 'ivShopMarket' and method 'onClick'");
        fragment.ivShopMarket = Utils.castView(clickView, R.id.dis_ll_shop_market, "field 'ivShopMarket'", LinearLayout.class);
        shopMarketView = clickView;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it after
        // the current one, so a quick double tap calls fragment.onClick only once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        // The my-shop image is bound as a field only. Taps on that area reach onClick through the
        // dis_ll_my_shop container wired further down.
        fragment.ivMineShop = Utils.findRequiredViewAsType(view, R.id.iv_discovery_my_shop, "field 'ivMineShop'", ImageView.class);
        // Views from here on have no fragment field. They are looked up only to attach the shared
        // click listener, and fragment.onClick tells them apart by the View it receives.
        clickView = Utils.findRequiredView(view, R.id.dis_iv_scanning, "method 'onClick'");
        scanningView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.dis_iv_message, "method 'onClick'");
        messageView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.dis_ll_new_tea, "method 'onClick'");
        newTeaView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.dis_ll_buy_tea, "method 'onClick'");
        buyTeaView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.dis_ll_sale_tea, "method 'onClick'");
        saleTeaView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.dis_rl_hot, "method 'onClick'");
        hotView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.dis_ll_my_shop, "method 'onClick'");
        myShopView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading the field into a local first lets the method clear the field before touching the
        // target's members.
        DiscoveryFragment target = fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            fragment = null;
            target.llParent = null;
            target.ivMessageDot = null;
            target.topBanner = null;
            target.actBanner = null;
            target.rvHot = null;
            target.vfBigClient = null;
            target.ivNewTea = null;
            target.ivBuyTea = null;
            target.ivSellTea = null;
            target.ivShopMarket = null;
            target.ivMineShop = null;
            // Removing each listener drops the anonymous DebouncingOnClickListener, which captures
            // the fragment, so a view that outlives the fragment no longer reaches it.
            shopMarketView.setOnClickListener(null);
            shopMarketView = null;
            scanningView.setOnClickListener(null);
            scanningView = null;
            messageView.setOnClickListener(null);
            messageView = null;
            newTeaView.setOnClickListener(null);
            newTeaView = null;
            buyTeaView.setOnClickListener(null);
            buyTeaView = null;
            saleTeaView.setOnClickListener(null);
            saleTeaView = null;
            hotView.setOnClickListener(null);
            hotView = null;
            myShopView.setOnClickListener(null);
            myShopView = null;
        }
    }
}
