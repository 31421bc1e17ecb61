/*
 * Binds the four views of a BuyTeaRecordAdapter row holder from its inflated item view, and unbind
 * sets them back to null.
 */
package com.weltelin.www.components.profile.buytea;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class BuyTeaRecordAdapter$BuyTeaRecordViewHolder_ViewBinding implements Unbinder {
  private BuyTeaRecordAdapter.BuyTeaRecordViewHolder target;

  /**
   * Called with the row view as source; every lookup throws if the row layout lacks the id or
   * holds a different view type there.
   */
  public BuyTeaRecordAdapter$BuyTeaRecordViewHolder_ViewBinding(BuyTeaRecordAdapter.BuyTeaRecordViewHolder target, View source) {
    this.target = target;

    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_item_buy_tea_record_parent, "field 'llParent'", LinearLayout.class);
    target.rvChildRecord = Utils.findRequiredViewAsType(source, R.id.rv_buy_tea_record_child, "field 'rvChildRecord'", RecyclerView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_tea_record_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvCreateAt = Utils.findRequiredViewAsType(source, R.id.tv_buy_tea_record_create_time, "field 'tvCreateAt'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyTeaRecordAdapter.BuyTeaRecordViewHolder target = this.target;
    // Unbinding twice throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.rvChildRecord = null;
    target.tvTotalPrice = null;
    target.tvCreateAt = null;
  }
}
