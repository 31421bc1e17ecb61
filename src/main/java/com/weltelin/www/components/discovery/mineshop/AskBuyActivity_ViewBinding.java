/*
 * Connects AskBuyActivity's annotated fields and click handler to views in a layout: the
 * constructor finds each required view by id, casts it to the field's type and assigns it, and
 * routes clicks on the search and back icons to target.onClick. unbind undoes this once, clearing
 * the fields and the two click listeners; a second call throws.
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
import com.weltelin.www.components.discovery.shopmarket.view.SearchLayout;
import com.weltelin.www.components.discovery.shopmarket.view.ShopHeaderView;

public class AskBuyActivity_ViewBinding implements Unbinder {
    private AskBuyActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View viewAskBuySearch;
    private View viewBack;

    public AskBuyActivity_ViewBinding(final AskBuyActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field description if the id is missing or the view has
        // the wrong type, so the layout must contain every bound id.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_ask_buy_search, "field 'ivSearch' and method 'onClick'");
        target.ivSearch = Utils.castView(view, R.id.iv_ask_buy_search, "field 'ivSearch'", ImageView.class);
        viewAskBuySearch = view;
        // DebouncingOnClickListener drops a click that follows too closely on another, then
        // forwards the view to the activity's onClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.ask_buy_search, "field 'searchLayout'", SearchLayout.class);
        target.shopHeaderView = Utils.findRequiredViewAsType(source, R.id.shop_header_view, "field 'shopHeaderView'", ShopHeaderView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'llEmpty'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvEmpty'", TextView.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_no_result, "field 'ivEmpty'", ImageView.class);
        target.rvAskBuy = Utils.findRequiredViewAsType(source, R.id.rv_mine_shop_user_ask_buy, "field 'rvAskBuy'", RecyclerView.class);
        // The back icon is bound for its click only; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AskBuyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw.
        this.target = null;

        target.tvTitle = null;
        target.ivSearch = null;
        target.searchLayout = null;
        target.shopHeaderView = null;
        target.llEmpty = null;
        target.tvEmpty = null;
        target.ivEmpty = null;
        target.rvAskBuy = null;

        viewAskBuySearch.setOnClickListener(null);
        viewAskBuySearch = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
