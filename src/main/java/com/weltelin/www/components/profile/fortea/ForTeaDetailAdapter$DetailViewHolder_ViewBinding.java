/*
 * Assigns the name and count TextViews of one tea row by finding them by id in that row's view.
 * unbind clears both fields, and a second unbind throws because target has already been cleared.
 */
package com.weltelin.www.components.profile.fortea;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ForTeaDetailAdapter$DetailViewHolder_ViewBinding implements Unbinder {
  private ForTeaDetailAdapter.DetailViewHolder target;

  public ForTeaDetailAdapter$DetailViewHolder_ViewBinding(
      ForTeaDetailAdapter.DetailViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, when the holder is created, rather than
    // later when the row is filled.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_for_tea_detail_tea_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_for_tea_detail_num, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ForTeaDetailAdapter.DetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCount = null;
  }
}
