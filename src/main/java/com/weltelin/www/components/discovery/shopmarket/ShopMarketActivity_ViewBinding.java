/*
 * Binds the shop market screen's views to the activity's fields and wires six clickable views so
 * each click calls the activity's onClick with the tapped view. Construction looks up every view
 * under the source view; a missing view or one of the wrong type stops binding with an exception.
 * The clickable views are held here so that unbind can detach their listeners. unbind empties the
 * activity's view fields and then releases those listeners. It may run only once per binding.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;
import com.weltelin.www.components.discovery.mineshop.view.ShopNoticeView;
import com.weltelin.www.components.discovery.shopmarket.view.SearchLayout;
import com.weltelin.www.components.discovery.shopmarket.view.ShopHeaderView;

/**
 * Holds the link between one ShopMarketActivity and its views; while target is non-null the
 * binding is live, and unbind sets it to null.
 */
public class ShopMarketActivity_ViewBinding implements Unbinder {
  private ShopMarketActivity target;

  /**
   * The six click views below are kept only so unbind can remove the listeners it attached; the
   * activity has no fields for them.
   */
  private View viewIvBack;

  private View viewIvMessage;

  private View viewLlSelling;

  private View viewTvReleaseAskBuy;

  private View viewLlSale;

  private View viewLlBuy;

  /**
   * Uses the window's decor view as the root, so every id below must be present anywhere in the
   * activity's content.
   */
  public ShopMarketActivity_ViewBinding(ShopMarketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Field lookups come first and listener wiring second, so all fields are set before any click
   * can reach target.onClick.
   */
  public ShopMarketActivity_ViewBinding(final ShopMarketActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error message raised when the id is absent or the
    // view is not of the expected class.
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.shop_market_search, "field 'searchLayout'", SearchLayout.class);
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.shop_notice, "field 'noticeView'", ShopNoticeView.class);
    target.llShopMarketMain = Utils.findRequiredViewAsType(source, R.id.ll_shop_market_main, "field 'llShopMarketMain'", LinearLayout.class);
    target.llNoSearch = Utils.findRequiredViewAsType(source, R.id.ll_shop_market_no_search, "field 'llNoSearch'", LinearLayout.class);
    target.tvSelling = Utils.findRequiredViewAsType(source, R.id.tv_shop_market_selling, "field 'tvSelling'", TextView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_shop_market_sale, "field 'tvSale'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_shop_market_buy, "field 'tvBuy'", TextView.class);
    target.shopHeaderView = Utils.findRequiredViewAsType(source, R.id.shop_header_view, "field 'shopHeaderView'", ShopHeaderView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.shop_xrefresh, "field 'xRefreshView'", XRefreshView.class);
    target.rvShopList = Utils.findRequiredViewAsType(source, R.id.rv_shop_market_list, "field 'rvShopList'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'llEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvEmpty'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_no_result, "field 'ivEmpty'", ImageView.class);
    target.rlAskParent = Utils.findRequiredViewAsType(source, R.id.rl_ask_buy_parent, "field 'rlAskParent'", RelativeLayout.class);
    target.tvAskTitle = Utils.findRequiredViewAsType(source, R.id.tv_ask_buy_title, "field 'tvAskTitle'", TextView.class);
    // The single local view variable is reused for each click target; its current value is copied
    // into a dedicated field before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap does not call onClick twice.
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
    view = Utils.findRequiredView(source, R.id.ll_shop_market_selling, "method 'onClick'");
    viewLlSelling = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_release_ask_buy, "method 'onClick'");
    viewTvReleaseAskBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_market_sale, "method 'onClick'");
    viewLlSale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_market_buy, "method 'onClick'");
    viewLlBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopMarketActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.noticeView = null;
    target.llShopMarketMain = null;
    target.llNoSearch = null;
    target.tvSelling = null;
    target.tvSale = null;
    target.tvBuy = null;
    target.shopHeaderView = null;
    target.xRefreshView = null;
    target.rvShopList = null;
    target.llEmpty = null;
    target.tvEmpty = null;
    target.ivEmpty = null;
    target.rlAskParent = null;
    target.tvAskTitle = null;

    // Listeners are removed before the references are dropped, so the anonymous listeners no
    // longer point at the activity through the views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvMessage.setOnClickListener(null);
    viewIvMessage = null;
    viewLlSelling.setOnClickListener(null);
    viewLlSelling = null;
    viewTvReleaseAskBuy.setOnClickListener(null);
    viewTvReleaseAskBuy = null;
    viewLlSale.setOnClickListener(null);
    viewLlSale = null;
    viewLlBuy.setOnClickListener(null);
    viewLlBuy = null;
  }
}
