/*
 * Connects `ShopMarketOrderActivity`'s annotated fields to views found under a root view, and
 * sends clicks on the add-address row, the address block and the pay button to `target.onClick`.
 * The one-argument constructor uses the window's decor view as that root. `unbind` clears every
 * field and listener and may run only once. Click listeners use ButterKnife's debouncing listener,
 * so rapid repeated taps are filtered.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ShopMarketOrderActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in `unbind`, which is how a second `unbind` is detected.
   */
  private ShopMarketOrderActivity target;

  /**
   * These clickable views are kept only so `unbind` can remove their listeners.
   */
  private View rlAddAddressView;
  private View layoutAddressView;
  private View btnPayNowView;

  public ShopMarketOrderActivity_ViewBinding(ShopMarketOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopMarketOrderActivity_ViewBinding(final ShopMarketOrderActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under the root; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.rl_add_address, "field 'llAddAddress' and method 'onClick'");
    // Checks that the found view is a `LinearLayout` before assigning it to the activity field.
    target.llAddAddress = Utils.castView(view, R.id.rl_add_address, "field 'llAddAddress'", LinearLayout.class);
    rlAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_address, "field 'llEditAddress' and method 'onClick'");
    target.llEditAddress = Utils.castView(view, R.id.layout_address, "field 'llEditAddress'", LinearLayout.class);
    layoutAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get no listener, only a type-checked lookup.
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.addr_detail, "field 'tvAddressDetail'", TextView.class);
    target.tvAddressUserName = Utils.findRequiredViewAsType(source, R.id.addr_username, "field 'tvAddressUserName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.addr_telephone, "field 'tvAddressPhone'", TextView.class);
    target.ivAddrForward = Utils.findRequiredViewAsType(source, R.id.addr_forward, "field 'ivAddrForward'", ImageView.class);
    target.ivTeaPic = Utils.findRequiredViewAsType(source, R.id.iv_mine_shop_user_tea_pic, "field 'ivTeaPic'", ImageView.class);
    target.tvTeaName = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_tea_name, "field 'tvTeaName'", TextView.class);
    target.tvTeaType = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_tea_type, "field 'tvTeaType'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvBuyNumber = Utils.findRequiredViewAsType(source, R.id.tv_buy_number, "field 'tvBuyNumber'", TextView.class);
    target.tvLogisicsMoney = Utils.findRequiredViewAsType(source, R.id.tv_logistics_money, "field 'tvLogisicsMoney'", TextView.class);
    target.tvTeaTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_tea_total_money, "field 'tvTeaTotalMoney'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvBottomMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money_bottom, "field 'tvBottomMoney'", TextView.class);
    // The pay button has no field in the activity; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_pay_now, "method 'onClick'");
    btnPayNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopMarketOrderActivity target = this.target;
    // A second call throws, because `target` was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAddAddress = null;
    target.llEditAddress = null;
    target.tvAddressDetail = null;
    target.tvAddressUserName = null;
    target.tvAddressPhone = null;
    target.ivAddrForward = null;
    target.ivTeaPic = null;
    target.tvTeaName = null;
    target.tvTeaType = null;
    target.tvUnitPrice = null;
    target.tvBuyNumber = null;
    target.tvLogisicsMoney = null;
    target.tvTeaTotalMoney = null;
    target.tvTotalMoney = null;
    target.tvBottomMoney = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    rlAddAddressView.setOnClickListener(null);
    rlAddAddressView = null;
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
    btnPayNowView.setOnClickListener(null);
    btnPayNowView = null;
  }
}
