/*
 * Fills the six view fields of one shop market list row from its item view and clears them again
 * on unbind. Every lookup must find its id, and five of them must match the stated widget class.
 * The divider is taken as a plain View.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ShopMarketAdapter$ShopMarketViewHolder_ViewBinding implements Unbinder {
  private ShopMarketAdapter.ShopMarketViewHolder target;

  /**
   * The source is the row's inflated item view, so the ids are resolved within that row only and
   * never across the list.
   */
  public ShopMarketAdapter$ShopMarketViewHolder_ViewBinding(ShopMarketAdapter.ShopMarketViewHolder target,
      View source) {
    this.target = target;

    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_shop_market_list_parent, "field 'llParent'", LinearLayout.class);
    target.ivTeaPic = Utils.findRequiredViewAsType(source, R.id.iv_mine_shop_user_tea_pic, "field 'ivTeaPic'", ImageView.class);
    target.tvTeaName = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_tea_name, "field 'tvTeaName'", TextView.class);
    target.tvTeaType = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_tea_type, "field 'tvTeaType'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_unit_price, "field 'tvUnitPrice'", TextView.class);
    // findRequiredView skips the type check, because the divider field is declared as a plain
    // View.
    target.divider = Utils.findRequiredView(source, R.id.mine_shop_user_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    ShopMarketAdapter.ShopMarketViewHolder target = this.target;
    // unbind throws on a second call, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.ivTeaPic = null;
    target.tvTeaName = null;
    target.tvTeaType = null;
    target.tvUnitPrice = null;
    target.divider = null;
  }
}
