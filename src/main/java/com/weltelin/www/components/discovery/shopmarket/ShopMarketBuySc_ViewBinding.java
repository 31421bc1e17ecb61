/*
 * Binds the result screen's title field and attaches debouncing click listeners to its two action
 * views, each calling the activity's onClick. Both action views are held in fields so that unbind
 * can detach their listeners. unbind also clears the title field and may run only once.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ShopMarketBuySc_ViewBinding implements Unbinder {
  private ShopMarketBuySc target;

  private View viewLlResultFinished;

  private View viewTvResultBottom;

  /**
   * The lookups resolve within the window's decor view, so the ids must be in the activity's
   * content layout.
   */
  public ShopMarketBuySc_ViewBinding(ShopMarketBuySc target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The title field is filled before the listeners are attached, and any id that is missing makes
   * binding throw.
   */
  public ShopMarketBuySc_ViewBinding(final ShopMarketBuySc target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_result_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_result_finished, "method 'onClick'");
    viewLlResultFinished = view;
    // Debouncing drops a repeat tap made before the first has been handled, so a fast double tap
    // does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_result_bottom, "method 'onClick'");
    viewTvResultBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopMarketBuySc target = this.target;
    // Throws if called again after a successful unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Listeners are detached before the view references are dropped, so the views stop pointing at
    // the activity.
    viewLlResultFinished.setOnClickListener(null);
    viewLlResultFinished = null;
    viewTvResultBottom.setOnClickListener(null);
    viewTvResultBottom = null;
  }
}
