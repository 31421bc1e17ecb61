/*
 * Binds ShopShelvesActivity's header, empty-state, list and button views, and routes the clicks of
 * four of them to its onClick(View). The constructor finds each view by ID under the source root
 * and stores the clickable ones. This lets unbind clear both the activity's fields and the
 * listeners it attached.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ShopShelvesActivity_ViewBinding implements Unbinder {
  private ShopShelvesActivity target;

  /**
   * Clickable views are kept apart from the activity's fields so unbind can still remove their
   * listeners after those fields are nulled.
   */
  private View viewIvLeft;

  private View viewTvRight;

  private View viewIvShelves;

  private View viewBtnDown;

  public ShopShelvesActivity_ViewBinding(ShopShelvesActivity target) {
    // Without an explicit root, views are searched under the window's decor view, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public ShopShelvesActivity_ViewBinding(final ShopShelvesActivity target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    // findRequiredView throws if the ID is missing, and castView throws if the view has the wrong
    // type; the description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // DebouncingOnClickListener drops rapid repeat clicks before handing the view to the activity,
    // which switches on its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_no_result, "field 'llEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvEmpty'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_no_result, "field 'ivEmpty'", ImageView.class);
    target.rvShopShelves = Utils.findRequiredViewAsType(source, R.id.rv_shop_shelves_list, "field 'rvShopShelves'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_shelves, "field 'ivShelves' and method 'onClick'");
    target.ivShelves = Utils.castView(view, R.id.iv_shelves, "field 'ivShelves'", ImageView.class);
    viewIvShelves = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shop_selling_balance, "field 'btnDown' and method 'onClick'");
    target.btnDown = Utils.castView(view, R.id.btn_shop_selling_balance, "field 'btnDown'", Button.class);
    viewBtnDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShopShelvesActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.llEmpty = null;
    target.tvEmpty = null;
    target.ivEmpty = null;
    target.rvShopShelves = null;
    target.ivShelves = null;
    target.btnDown = null;

    // Detaching the listeners drops their references to the activity from views that may outlive
    // it.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvShelves.setOnClickListener(null);
    viewIvShelves = null;
    viewBtnDown.setOnClickListener(null);
    viewBtnDown = null;
  }
}
