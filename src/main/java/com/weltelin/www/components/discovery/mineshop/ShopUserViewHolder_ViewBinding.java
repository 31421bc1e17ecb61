/*
 * Fills each view field of a ShopUserViewHolder with the view of the matching id in a row's
 * layout, and clears those fields again in unbind. ButterKnife's Utils lookups fail at bind time,
 * naming the field, when a required id is missing or has the wrong widget type.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ShopUserViewHolder_ViewBinding implements Unbinder {
  private ShopUserViewHolder target;

  /**
   * source must contain every listed id, as the item_mine_shop_user layout inflated in ShopAdapter
   * does. divider is looked up as a plain View, so any widget type fits it.
   */
  public ShopUserViewHolder_ViewBinding(ShopUserViewHolder target, View source) {
    this.target = target;

    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_mine_shop_user_parent, "field 'llParent'", LinearLayout.class);
    target.ivTeaPic = Utils.findRequiredViewAsType(source, R.id.iv_mine_shop_user_tea_pic, "field 'ivTeaPic'", ImageView.class);
    target.tvTeaName = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_tea_name, "field 'tvTeaName'", TextView.class);
    target.tvTeaType = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_tea_type, "field 'tvTeaType'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvCanChoice = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_can_buy, "field 'tvCanChoice'", TextView.class);
    target.tvHasChoice = Utils.findRequiredViewAsType(source, R.id.tv_mine_shop_user_has_choose, "field 'tvHasChoice'", TextView.class);
    target.tvMins = Utils.findRequiredViewAsType(source, R.id.tv_count_minus, "field 'tvMins'", TextView.class);
    target.tvPlus = Utils.findRequiredViewAsType(source, R.id.tv_count_plus, "field 'tvPlus'", TextView.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_has_count, "field 'etCount'", EditText.class);
    target.divider = Utils.findRequiredView(source, R.id.mine_shop_user_divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    // unbind may run only once, because target is cleared first and a second call throws
    // IllegalStateException.
    ShopUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.ivTeaPic = null;
    target.tvTeaName = null;
    target.tvTeaType = null;
    target.tvUnitPrice = null;
    target.tvCanChoice = null;
    target.tvHasChoice = null;
    target.tvMins = null;
    target.tvPlus = null;
    target.etCount = null;
    target.divider = null;
  }
}
