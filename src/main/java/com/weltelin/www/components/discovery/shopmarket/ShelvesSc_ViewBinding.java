/*
 * Binds ShelvesSc's title and tip text views and wires two clickable views to its onClick through
 * debounced listeners. unbind clears the fields and removes both listeners, and throws if it is
 * called twice.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ShelvesSc_ViewBinding implements Unbinder {
  private ShelvesSc target;

  /**
   * Kept only so that unbind can detach the listeners.
   */
  private View view2131297043;

  private View view2131298160;

  public ShelvesSc_ViewBinding(ShelvesSc target) {
    // Uses the decor view as the root, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ShelvesSc_ViewBinding(final ShelvesSc target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_shelves_sc_tip, "field 'tvTip'", TextView.class);
    // The finished area has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ll_result_finished, "method 'onClick'");
    view2131297043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_result_bottom, "method 'onClick'");
    view2131298160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShelvesSc target = this.target;
    // A repeated unbind fails here, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTip = null;

    // Detaching the listeners drops their references to the activity.
    view2131297043.setOnClickListener(null);
    view2131297043 = null;
    view2131298160.setOnClickListener(null);
    view2131298160 = null;
  }
}
