/*
 * Connects MineShopUserBuySc to its layout through ButterKnife. The constructor looks up the title
 * text and makes the finished row and the bottom text call the screen's onClick through debouncing
 * listeners, which drop rapid repeat taps. A missing id makes the lookup fail at once. unbind
 * clears the title field, detaches both listeners and forgets the target, and a second call throws
 * an IllegalStateException.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class MineShopUserBuySc_ViewBinding implements Unbinder {
  private MineShopUserBuySc target;

  private View viewResultFinished;

  private View viewResultBottom;

  public MineShopUserBuySc_ViewBinding(final MineShopUserBuySc target, View source) {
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
    view = Utils.findRequiredView(source, R.id.tv_result_bottom, "method 'onClick'");
    viewResultBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineShopUserBuySc target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    viewResultFinished.setOnClickListener(null);
    viewResultFinished = null;
    viewResultBottom.setOnClickListener(null);
    viewResultBottom = null;
  }
}
