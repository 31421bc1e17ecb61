/*
 * Wires the bind-card activity to its layout. The constructor looks up each required view, stores
 * it in the activity's fields and attaches debounced click listeners that forward to the
 * activity's onClick for the bank name, next and back views. unbind reverses this by nulling the
 * fields and detaching the listeners.
 */
package com.weltelin.www.components.profile.bankcard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class BindBankCardActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds it null and throws.
   */
  private BindBankCardActivity target;

  /**
   * The views with listeners are kept so unbind can detach them later.
   */
  private View bankNameView;

  private View nextView;

  private View backView;

  public BindBankCardActivity_ViewBinding(final BindBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_add_bank_info_parent, "field 'llParent'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_bankcard_user_name, "field 'tvName'", TextView.class);
    target.tvIdNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_id_num, "field 'tvIdNo'", TextView.class);
    // This view is both a field and a click target, so it is found once, then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName' and method 'onClick'");
    target.tvBankName = Utils.castView(view, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    bankNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etCardNo = Utils.findRequiredViewAsType(source, R.id.et_bank_card_num, "field 'etCardNo'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_card_bind_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_open_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_open_next, "field 'btnNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view is bound only for clicks and is stored in no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvName = null;
    target.tvIdNo = null;
    target.tvBankName = null;
    target.etCardNo = null;
    target.etPhone = null;
    target.btnNext = null;

    // Removing the listeners drops their references to the activity.
    bankNameView.setOnClickListener(null);
    bankNameView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
