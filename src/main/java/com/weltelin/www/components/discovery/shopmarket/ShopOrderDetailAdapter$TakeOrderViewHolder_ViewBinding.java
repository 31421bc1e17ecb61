/*
 * Wires the five views of one order-item row into a TakeOrderViewHolder and later releases them.
 * The constructor looks each view up by ID under the row's root, and unbind clears the same
 * fields; the stored target also records whether the binding is still live.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ShopOrderDetailAdapter$TakeOrderViewHolder_ViewBinding implements Unbinder {
  private ShopOrderDetailAdapter.TakeOrderViewHolder target;

  public ShopOrderDetailAdapter$TakeOrderViewHolder_ViewBinding(ShopOrderDetailAdapter.TakeOrderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks the ID or holds a
    // view of another type, so a layout change must keep these five IDs and view types.
    target.ivTeaPic = Utils.findRequiredViewAsType(source, R.id.iv_mine_shop_user_tea_pic, "field 'ivTeaPic'", ImageView.class);
    target.tvTeaName = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_tea_name, "field 'tvTeaName'", TextView.class);
    target.tvTeaType = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_tea_type, "field 'tvTeaType'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvCanChoice = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_can_buy, "field 'tvCanChoice'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopOrderDetailAdapter.TakeOrderViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTeaPic = null;
    target.tvTeaName = null;
    target.tvTeaType = null;
    target.tvUnitPrice = null;
    target.tvCanChoice = null;
  }
}
