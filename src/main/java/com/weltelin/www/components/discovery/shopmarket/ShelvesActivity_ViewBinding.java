/*
 * Wires ShelvesActivity's view fields from a root view and routes clicks on the search icon and
 * the back button to its onClick through DebouncingOnClickListener. Each required lookup fails
 * with the quoted description if its view is missing. unbind clears the fields and detaches both
 * listeners.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;
import com.weltelin.www.components.discovery.shopmarket.view.SearchLayout;
import com.weltelin.www.components.discovery.shopmarket.view.ShopHeaderView;

public class ShelvesActivity_ViewBinding implements Unbinder {
  private ShelvesActivity target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners.
   */
  private View view2131296663;

  private View view2131296763;

  public ShelvesActivity_ViewBinding(ShelvesActivity target) {
    // Uses the window's decor view as the root, so the layout must be set first; ShelvesActivity
    // calls ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ShelvesActivity_ViewBinding(final ShelvesActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This one view both fills the ivSearch field and gets a click listener.
    view = Utils.findRequiredView(source, R.id.iv_shelves_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_shelves_search, "field 'ivSearch'", ImageView.class);
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.shelves_search, "field 'searchLayout'", SearchLayout.class);
    target.shopHeaderView = Utils.findRequiredViewAsType(source, R.id.shop_header_view, "field 'shopHeaderView'", ShopHeaderView.class);
    target.rvShelves = Utils.findRequiredViewAsType(source, R.id.rv_shelves_list, "field 'rvShelves'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'llEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvEmpty'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_no_result, "field 'ivEmpty'", ImageView.class);
    // The back button only gets a listener and has no field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShelvesActivity target = this.target;
    // A second unbind throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivSearch = null;
    target.searchLayout = null;
    target.shopHeaderView = null;
    target.rvShelves = null;
    target.llEmpty = null;
    target.tvEmpty = null;
    target.ivEmpty = null;

    // Removing the listeners drops their references to the activity held by the anonymous classes.
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
  }
}
