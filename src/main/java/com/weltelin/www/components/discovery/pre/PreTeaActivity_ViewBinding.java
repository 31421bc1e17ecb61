/*
 * Binds PreTeaActivity's refresh view and list to views in a given layout, and clears both on
 * unbind.
 */
package com.weltelin.www.components.discovery.pre;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;

public class PreTeaActivity_ViewBinding implements Unbinder {
  private PreTeaActivity target;

  public PreTeaActivity_ViewBinding(PreTeaActivity target, View source) {
    this.target = target;

    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.pre_xrefresh, "field 'xRefreshView'", XRefreshView.class);
    target.rvPreTea = Utils.findRequiredViewAsType(source, R.id.rv_pre_tea, "field 'rvPreTea'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PreTeaActivity target = this.target;
    // A second unbind throws, since target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRefreshView = null;
    target.rvPreTea = null;
  }
}
