/*
 * Connects one list-row holder to its row view. The constructor looks up the parent layout, the
 * year text and the name text and stores them in the holder's fields, failing if an id is missing.
 * unbind nulls those fields and forgets the holder, and a second call throws.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class MineShopUserAskBuyAdapter$TakeOrderViewHolder_ViewBinding implements Unbinder {
  private MineShopUserAskBuyAdapter.TakeOrderViewHolder target;

  public MineShopUserAskBuyAdapter$TakeOrderViewHolder_ViewBinding(
      MineShopUserAskBuyAdapter.TakeOrderViewHolder target, View source) {
    this.target = target;

    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_ask_buy_item_parent, "field 'llParent'", LinearLayout.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_ask_buy_year, "field 'tvYear'", TextView.class);
    target.tvTeaName = Utils.findRequiredViewAsType(source, R.id.tv_ask_buy_tea_name, "field 'tvTeaName'", TextView.class);
  }

  @Override
  public void unbind() {
    MineShopUserAskBuyAdapter.TakeOrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvYear = null;
    target.tvTeaName = null;
  }
}
