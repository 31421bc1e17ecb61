/*
 * Binds the tv_depend_buy text view into a DependViewHolder's tvDependBuy field when constructed,
 * and clears that field in unbind, which throws if called a second time.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class DependAdapter$DependViewHolder_ViewBinding implements Unbinder {
  private DependAdapter.DependViewHolder target;

  public DependAdapter$DependViewHolder_ViewBinding(DependAdapter.DependViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view is not a TextView.
    target.tvDependBuy = Utils.findRequiredViewAsType(source, R.id.tv_depend_buy, "field 'tvDependBuy'", TextView.class);
  }

  @Override
  public void unbind() {
    DependAdapter.DependViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDependBuy = null;
  }
}
