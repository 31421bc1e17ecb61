/*
 * Binds the five views of BuyTeaRecordActivity from the given source view into its fields, and
 * unbind sets those fields back to null.
 */
package com.weltelin.www.components.profile.buytea;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;

public class BuyTeaRecordActivity_ViewBinding implements Unbinder {
  private BuyTeaRecordActivity target;

  public BuyTeaRecordActivity_ViewBinding(BuyTeaRecordActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view has another type; the quoted field name
    // appears in that error.
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.buy_xrefresh, "field 'xRefreshView'", XRefreshView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'llEmpty'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_no_result, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvEmpty'", TextView.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_buy_tea_record, "field 'rvRecord'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BuyTeaRecordActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes any later call hit the check above.
    this.target = null;

    target.xRefreshView = null;
    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.rvRecord = null;
  }
}
