/*
 * Connects a ModifyShelvesActivity to its layout. Six input and label views are stored in the
 * activity's fields. The minus, add and next controls each get a listener that forwards to the
 * activity's single onClick, which branches on the view id. unbind clears the fields and the three
 * listeners, and throws on a second call.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ModifyShelvesActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind to mark the bindings as cleared.
   */
  private ModifyShelvesActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View viewMinus;

  private View viewAdd;

  private View viewNext;

  public ModifyShelvesActivity_ViewBinding(ModifyShelvesActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyShelvesActivity_ViewBinding(final ModifyShelvesActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is of another type.
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_modify_shelves_number, "field 'etNumber'", EditText.class);
    target.tvStandardBg = Utils.findRequiredViewAsType(source, R.id.tv_modify_shelves_standard_cn, "field 'tvStandardBg'", TextView.class);
    target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tv_modify_shelves_standard, "field 'tvStandard'", TextView.class);
    target.etUnitPrice = Utils.findRequiredViewAsType(source, R.id.et_modify_shelves_unit_price, "field 'etUnitPrice'", EditText.class);
    target.tvUnitPriceStandard = Utils.findRequiredViewAsType(source, R.id.tv_modify_shelves_unit_price_standard, "field 'tvUnitPriceStandard'", TextView.class);
    target.tvGuidePrice = Utils.findRequiredViewAsType(source, R.id.tv_modify_shelves_guide_price, "field 'tvGuidePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_modify_shelves_minus, "method 'onClick'");
    viewMinus = view;
    // Debounced, so a quick second tap is dropped until the first has been handled; all three
    // listeners pass the clicked view on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_shelves_add, "method 'onClick'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify_shelves_next, "method 'onClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyShelvesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumber = null;
    target.tvStandardBg = null;
    target.tvStandard = null;
    target.etUnitPrice = null;
    target.tvUnitPriceStandard = null;
    target.tvGuidePrice = null;

    // Removing the listeners drops their references to the activity.
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
