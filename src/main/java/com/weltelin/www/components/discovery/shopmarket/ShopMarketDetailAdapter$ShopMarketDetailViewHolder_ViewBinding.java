/*
 * Fills the eight view fields of one market detail row, including the icon and count views, from
 * that row's item view. It clears them all again on unbind. Seven lookups check the widget class
 * and the divider is taken as a plain View, and any id that is missing makes binding throw.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

/**
 * Target holder of this binding; it stays non-null until unbind runs.
 */
public class ShopMarketDetailAdapter$ShopMarketDetailViewHolder_ViewBinding implements Unbinder {
  private ShopMarketDetailAdapter.ShopMarketDetailViewHolder target;

  /**
   * The source is the row's own inflated view, so the ids resolve within that row only.
   */
  public ShopMarketDetailAdapter$ShopMarketDetailViewHolder_ViewBinding(
      ShopMarketDetailAdapter.ShopMarketDetailViewHolder target, View source) {
    this.target = target;

    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_shop_market_list_parent, "field 'llParent'", LinearLayout.class);
    // The ivIcon view is later shown or hidden per row by the adapter depending on whether the
    // entry belongs to the current user.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_my_icon, "field 'ivIcon'", ImageView.class);
    target.ivTeaPic = Utils.findRequiredViewAsType(source, R.id.iv_mine_shop_user_tea_pic, "field 'ivTeaPic'", ImageView.class);
    target.tvTeaName = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_tea_name, "field 'tvTeaName'", TextView.class);
    target.tvTeaType = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_tea_type, "field 'tvTeaType'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_shop_market_detail_count, "field 'tvCount'", TextView.class);
    // The divider needs no type check because the field is declared as a plain View.
    target.divider = Utils.findRequiredView(source, R.id.mine_shop_user_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    ShopMarketDetailAdapter.ShopMarketDetailViewHolder target = this.target;
    // A second unbind throws because the first has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.ivIcon = null;
    target.ivTeaPic = null;
    target.tvTeaName = null;
    target.tvTeaType = null;
    target.tvUnitPrice = null;
    target.tvCount = null;
    target.divider = null;
  }
}
