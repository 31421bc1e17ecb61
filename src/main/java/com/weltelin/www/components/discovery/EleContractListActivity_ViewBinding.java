/*
 * Butter Knife binding that finds the refresh container and contract list views for
 * EleContractListActivity and nulls both fields on unbind.
 */
package com.weltelin.www.components.discovery;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;

public class EleContractListActivity_ViewBinding implements Unbinder {
  private EleContractListActivity target;

  public EleContractListActivity_ViewBinding(EleContractListActivity target, View source) {
    this.target = target;

    target.xRefreshView = Utils.findRequiredViewAsType(source, R.id.ele_xrefresh, "field 'xRefreshView'", XRefreshView.class);
    target.rvEleContractList = Utils.findRequiredViewAsType(source, R.id.rv_ele_contract, "field 'rvEleContractList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EleContractListActivity target = this.target;
    // A second unbind() throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRefreshView = null;
    target.rvEleContractList = null;
  }
}
