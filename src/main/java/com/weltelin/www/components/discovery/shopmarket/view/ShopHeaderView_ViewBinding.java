/*
 * Binds ShopHeaderView's parent row, tea-type list, year row and year label by id, and routes taps
 * on the year row to its onClick through a debouncing listener. unbind clears all four fields and
 * removes that click listener, and may run only once.
 */
package com.weltelin.www.components.discovery.shopmarket.view;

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
   * Keeps the clicked view so unbind can detach its listener after the target's fields are
   * cleared.
   */
  private View view2131297065;

  public ShopHeaderView_ViewBinding(ShopHeaderView target) {
    this(target, target);
  }

  public ShopHeaderView_ViewBinding(final ShopHeaderView target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_shop_market_header_parent, "field 'llParent'", LinearLayout.class);
    target.rvTeaType = Utils.findRequiredViewAsType(source, R.id.rv_horizontal_tea_type, "field 'rvTeaType'", RecyclerView.class);
    // One lookup serves both the llYear field and the click hookup; the cast fails if the view is
    // not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_shop_market_year_choose, "field 'llYear' and method 'onClick'");
    target.llYear = Utils.castView(view, R.id.ll_shop_market_year_choose, "field 'llYear'", LinearLayout.class);
    view2131297065 = view;
    // ButterKnife's debouncing listener drops taps that follow too closely on one another before
    // passing them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_shop_market_year_choose, "field 'tvYear'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopHeaderView target = this.target;
    // The target is nulled before its fields, so a repeated unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.rvTeaType = null;
    target.llYear = null;
    target.tvYear = null;

    // Removing the listener stops the row from calling onClick on a view whose fields are now
    // null.
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
  }
}
