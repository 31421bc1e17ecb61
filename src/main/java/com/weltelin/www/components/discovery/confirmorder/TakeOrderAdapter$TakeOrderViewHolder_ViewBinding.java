/*
 * Connects the four text fields of a take-order list row to their views and later releases them.
 * The constructor looks each view up by id in the row and fails if one is missing or of the wrong
 * type. unbind clears the fields and may run only once.
 */
package com.weltelin.www.components.discovery.confirmorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class TakeOrderAdapter$TakeOrderViewHolder_ViewBinding implements Unbinder {
  private TakeOrderAdapter.TakeOrderViewHolder target;

  public TakeOrderAdapter$TakeOrderViewHolder_ViewBinding(TakeOrderAdapter.TakeOrderViewHolder target,
      View source) {
    this.target = target;

    target.tvTeaName = Utils.findRequiredViewAsType(source, R.id.tv_tea_name, "field 'tvTeaName'", TextView.class);
    target.tvTeaType = Utils.findRequiredViewAsType(source, R.id.tv_tea_type, "field 'tvTeaType'", TextView.class);
    target.tvDepot = Utils.findRequiredViewAsType(source, R.id.tv_depot_name, "field 'tvDepot'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_take_number, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    TakeOrderAdapter.TakeOrderViewHolder target = this.target;
    // A second unbind throws, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTeaName = null;
    target.tvTeaType = null;
    target.tvDepot = null;
    target.tvCount = null;
  }
}
