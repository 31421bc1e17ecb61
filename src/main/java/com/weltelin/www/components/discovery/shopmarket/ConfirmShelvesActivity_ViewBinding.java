/*
 * Connects a ConfirmShelvesActivity to its layout. The constructor finds five text views and the
 * confirm button under a root view, stores the text views in the activity's fields and sends
 * button clicks to clickConfirm. unbind undoes this and may run only once after construction.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ConfirmShelvesActivity_ViewBinding implements Unbinder {
  private ConfirmShelvesActivity target;

  private View viewConfirmRelease;

  public ConfirmShelvesActivity_ViewBinding(ConfirmShelvesActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmShelvesActivity_ViewBinding(final ConfirmShelvesActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not a TextView, naming the
    // field in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_confirm_shelves_tea_name, "field 'tvName'", TextView.class);
    target.tvTypeCn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_shelves_tea_type, "field 'tvTypeCn'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_confirm_shelves_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_confirm_shelves_number, "field 'tvCount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_confirm_shelves_total, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm_release, "method 'clickConfirm'");
    viewConfirmRelease = view;
    // The debouncing listener drops further taps until the first has been handled, so a double tap
    // runs clickConfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmShelvesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTypeCn = null;
    target.tvUnitPrice = null;
    target.tvCount = null;
    target.tvTotal = null;

    viewConfirmRelease.setOnClickListener(null);
    viewConfirmRelease = null;
  }
}
