/*
 * Connects ForTeaActivity to its layout by finding five views by id in the given root view and
 * assigning them to the activity's fields. unbind clears those fields again.
 * findRequiredViewAsType fails at bind time if an id is missing or its view has a different type,
 * so the layout and these ids must stay in step.
 */
package com.weltelin.www.components.profile.fortea;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;

public class ForTeaActivity_ViewBinding implements Unbinder {
  private ForTeaActivity target;

  /**
   * Runs when ButterKnife.bind(this) is called in onCreate, before any field is used.
   */
  public ForTeaActivity_ViewBinding(ForTeaActivity target, View source) {
    this.target = target;

    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'llEmpty'", LinearLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_no_result, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvEmpty'", TextView.class);
    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.for_xrefresh, "field 'xRefreshView'", XRefreshView.class);
    target.rvForTea = Utils.findRequiredViewAsType(source, R.id.rv_for_tea, "field 'rvForTea'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ForTeaActivity target = this.target;
    // unbind works only once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEmpty = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.xRefreshView = null;
    target.rvForTea = null;
  }
}
