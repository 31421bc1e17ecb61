/*
 * Binds the eight @BindView fields and four click targets of AskBuyTeaSpecActivity to views in
 * source, using ButterKnife. Each click target gets a DebouncingOnClickListener that calls the
 * single target.onClick, which switches on the view id. unbind undoes the constructor: it nulls
 * the activity's fields, removes each listener and clears the stored views, and it can run only
 * once.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class AskBuyTeaSpecActivity_ViewBinding implements Unbinder {
  private AskBuyTeaSpecActivity target;

  /**
   * Only views that carry listeners are kept, so unbind can remove those listeners; for the
   * field-bound views, clearing the activity's references is enough.
   */
  private View viewBack;

  private View viewMinus;

  private View viewAdd;

  private View viewNext;

  public AskBuyTeaSpecActivity_ViewBinding(final AskBuyTeaSpecActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with the id or the view has another
    // type, so the layout must contain every id listed here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ask_buy_title, "field 'tvTitle'", TextView.class);
    target.rvAskBuyType = Utils.findRequiredViewAsType(source, R.id.rv_ask_buy_type_list, "field 'rvAskBuyType'", RecyclerView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_ask_buy_number, "field 'etNumber'", EditText.class);
    target.ivStandard = Utils.findRequiredViewAsType(source, R.id.tv_ask_buy_unit, "field 'ivStandard'", TextView.class);
    target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tv_ask_buy_standard, "field 'tvStandard'", TextView.class);
    target.etUnitPrice = Utils.findRequiredViewAsType(source, R.id.et_ask_buy_unit_price, "field 'etUnitPrice'", EditText.class);
    target.tvUnitPriceStandard = Utils.findRequiredViewAsType(source, R.id.tv_ask_buy_unit_price_standard, "field 'tvUnitPriceStandard'", TextView.class);
    target.tvGuidePrice = Utils.findRequiredViewAsType(source, R.id.tv_ask_buy_guide_price, "field 'tvGuidePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    // A debounced listener ignores further clicks on any debounced view until a re-enable task
    // posted to the main thread has run, so a quick double tap on Next calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask_buy_minus, "method 'onClick'");
    viewMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask_buy_add, "method 'onClick'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ask_buy_next, "method 'onClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AskBuyTeaSpecActivity target = this.target;
    // target also serves as the bound flag. It is nulled before the fields, so a second unbind
    // fails at once instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvAskBuyType = null;
    target.etNumber = null;
    target.ivStandard = null;
    target.tvStandard = null;
    target.etUnitPrice = null;
    target.tvUnitPriceStandard = null;
    target.tvGuidePrice = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMinus.setOnClickListener(null);
    viewMinus = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
