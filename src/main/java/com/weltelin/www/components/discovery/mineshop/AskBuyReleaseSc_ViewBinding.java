/*
 * Connects AskBuyReleaseSc to its layout with ButterKnife. The constructor finds the title text
 * view and puts a debounced click listener on the finished view, and that listener passes clicks
 * to target.onClick. unbind releases both.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class AskBuyReleaseSc_ViewBinding implements Unbinder {
  private AskBuyReleaseSc target;

  /**
   * Kept so that unbind can remove the listener, and nulled there.
   */
  private View viewResultFinished;

  public AskBuyReleaseSc_ViewBinding(final AskBuyReleaseSc target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_result_finished, "method 'onClick'");
    viewResultFinished = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AskBuyReleaseSc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    viewResultFinished.setOnClickListener(null);
    viewResultFinished = null;
  }
}
