/*
 * Fills a row holder's container, year and name fields from the row view and nulls them on unbind.
 * It sets no click listeners, because the adapter attaches the row click itself. Each lookup fails
 * with the quoted description if the id is missing or has another type.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ShelvesAdapter$TakeOrderViewHolder_ViewBinding implements Unbinder {
  private ShelvesAdapter.TakeOrderViewHolder target;

  public ShelvesAdapter$TakeOrderViewHolder_ViewBinding(ShelvesAdapter.TakeOrderViewHolder target,
      View source) {
    this.target = target;

    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_ask_buy_item_parent, "field 'llParent'", LinearLayout.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_ask_buy_year, "field 'tvYear'", TextView.class);
    target.tvTeaName = Utils.findRequiredViewAsType(source, R.id.tv_ask_buy_tea_name, "field 'tvTeaName'", TextView.class);
  }

  @Override
  public void unbind() {
    ShelvesAdapter.TakeOrderViewHolder target = this.target;
    // Calling unbind twice throws, since target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvYear = null;
    target.tvTeaName = null;
  }
}
