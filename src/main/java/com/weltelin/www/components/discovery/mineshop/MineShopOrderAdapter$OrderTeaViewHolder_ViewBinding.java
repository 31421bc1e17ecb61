/*
 * Connects the five view fields of a MineShopOrderAdapter.OrderTeaViewHolder to the views of one
 * order row, and clears them again. The constructor looks each id up in the source view and casts
 * it to the field's type, failing at once if a view is missing or of another type; unbind nulls
 * every field.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class MineShopOrderAdapter$OrderTeaViewHolder_ViewBinding implements Unbinder {
  private MineShopOrderAdapter.OrderTeaViewHolder target;

  public MineShopOrderAdapter$OrderTeaViewHolder_ViewBinding(MineShopOrderAdapter.OrderTeaViewHolder target,
      View source) {
    this.target = target;

    target.ivTeaPic = Utils.findRequiredViewAsType(source, R.id.iv_mine_shop_user_tea_pic, "field 'ivTeaPic'", ImageView.class);
    target.tvTeaName = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_tea_name, "field 'tvTeaName'", TextView.class);
    target.tvTeaType = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_tea_type, "field 'tvTeaType'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_can_buy, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    MineShopOrderAdapter.OrderTeaViewHolder target = this.target;
    // unbind works only once: the first call clears target, so a second call finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTeaPic = null;
    target.tvTeaName = null;
    target.tvTeaType = null;
    target.tvUnitPrice = null;
    target.tvCount = null;
  }
}
