/*
 * Connects MineShopUserAskBuyActivity to its layout through ButterKnife. The constructor looks up
 * the header view and list fields and makes the back and search views call the activity's onClick;
 * a missing id makes the lookup fail at once. The debouncing listeners drop rapid repeat taps.
 * unbind undoes this: it clears the fields, detaches the listeners and forgets the target.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;
import com.weltelin.www.components.discovery.shopmarket.view.ShopHeaderView;

public class MineShopUserAskBuyActivity_ViewBinding implements Unbinder {
  private MineShopUserAskBuyActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewBack;

  private View viewAskBuySearch;

  public MineShopUserAskBuyActivity_ViewBinding(final MineShopUserAskBuyActivity target,
      View source) {
    this.target = target;

    View view;
    target.shopHeaderView = Utils.findRequiredViewAsType(source, R.id.shop_header_view, "field 'shopHeaderView'", ShopHeaderView.class);
    target.rvAskBuy = Utils.findRequiredViewAsType(source, R.id.rv_mine_shop_user_ask_buy, "field 'rvAskBuy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ask_buy_search, "method 'onClick'");
    viewAskBuySearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineShopUserAskBuyActivity target = this.target;
    // A second unbind throws, because the target was already released on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopHeaderView = null;
    target.rvAskBuy = null;

    // Detaching the listeners stops the views from calling back into a released activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAskBuySearch.setOnClickListener(null);
    viewAskBuySearch = null;
  }
}
