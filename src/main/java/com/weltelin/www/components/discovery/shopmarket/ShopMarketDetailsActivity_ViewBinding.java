/*
 * Connects ShopMarketDetailsActivity to its layout: finds each required view by id, casts it and
 * stores it in the activity's matching field. The back icon and the market filter bar both forward
 * clicks to the activity's onClick. unbind clears those fields and listeners and may run only
 * once.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;

public class ShopMarketDetailsActivity_ViewBinding implements Unbinder {
  private ShopMarketDetailsActivity target;

  private View viewIvLeft;

  private View viewMarketFilter;

  /**
   * Uses the window's decor view as the root, so views are found anywhere in the activity's
   * layout.
   */
  public ShopMarketDetailsActivity_ViewBinding(ShopMarketDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopMarketDetailsActivity_ViewBinding(final ShopMarketDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_shop_market_detail_parent, "field 'llParent'", LinearLayout.class);
    target.llFilterParent = Utils.findRequiredViewAsType(source, R.id.ll_filter_parent, "field 'llFilterParent'", LinearLayout.class);
    target.rvStandard = Utils.findRequiredViewAsType(source, R.id.rv_shop_market_detail_depend, "field 'rvStandard'", RecyclerView.class);
    // The back icon fills a field and also gets a click listener, so it is looked up and cast in
    // two steps.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // The debouncing listener drops rapid repeat taps before calling the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvTitle'", TextView.class);
    target.tvMarketTitle = Utils.findRequiredViewAsType(source, R.id.tv_market_filter, "field 'tvMarketTitle'", TextView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.shop_market_detail_xrefresh, "field 'xRefreshView'", XRefreshView.class);
    target.rvMarket = Utils.findRequiredViewAsType(source, R.id.rv_shop_market_detail, "field 'rvMarket'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'llEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvEmpty'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_no_result, "field 'ivEmpty'", ImageView.class);
    // The filter bar is only clicked, never stored in a field, so only its click listener is set.
    view = Utils.findRequiredView(source, R.id.ll_market_filter, "method 'onClick'");
    viewMarketFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopMarketDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.llFilterParent = null;
    target.rvStandard = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvMarketTitle = null;
    target.xRefreshView = null;
    target.rvMarket = null;
    target.llEmpty = null;
    target.tvEmpty = null;
    target.ivEmpty = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewMarketFilter.setOnClickListener(null);
    viewMarketFilter = null;
  }
}
