/*
 * Binds ShopHeaderView's views by id and routes clicks on the year row to its onClick through
 * ButterKnife's debouncing listener. unbind reverses the binding by clearing the fields and the
 * click listener, and it may run only once.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ShopHeaderView_ViewBinding implements Unbinder {
  private ShopHeaderView target;

  /**
   * Holds the year row so unbind can remove the click listener set on it.
   */
  private View view2131297065;

  public ShopHeaderView_ViewBinding(ShopHeaderView target) {
    // Uses the target view itself as the source in which the ids are looked up.
    this(target, target);
  }

  public ShopHeaderView_ViewBinding(final ShopHeaderView target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_shop_market_header_parent, "field 'llParent'", LinearLayout.class);
    target.rvTeaType = Utils.findRequiredViewAsType(source, R.id.rv_horizontal_tea_type, "field 'rvTeaType'", RecyclerView.class);
    // One lookup serves both the llYear field and the click binding.
    view = Utils.findRequiredView(source, R.id.ll_shop_market_year_choose, "field 'llYear' and method 'onClick'");
    target.llYear = Utils.castView(view, R.id.ll_shop_market_year_choose, "field 'llYear'", LinearLayout.class);
    view2131297065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_shop_market_year_choose, "field 'tvYear'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopHeaderView target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.rvTeaType = null;
    target.llYear = null;
    target.tvYear = null;

    // Removing the listener stops the row from calling onClick on a view whose bindings are
    // cleared.
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
  }
}
