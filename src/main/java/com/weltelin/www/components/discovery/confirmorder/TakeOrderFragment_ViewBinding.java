/*
 * Connects TakeOrderFragment's annotated fields to views in its root layout and routes taps on the
 * logistics row and the pay button to the fragment's onClick. The constructor looks each view up
 * by id and fails if one is missing or of the wrong type. The two clickable views are also kept
 * here so unbind can detach their listeners. unbind nulls every field and may run only once.
 */
package com.weltelin.www.components.discovery.confirmorder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class TakeOrderFragment_ViewBinding implements Unbinder {
  private TakeOrderFragment target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View logisticsInfoView;

  private View payNowView;

  public TakeOrderFragment_ViewBinding(final TakeOrderFragment target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.rl_take_tea_order_parent, "field 'llParent'", RelativeLayout.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.addr_detail, "field 'tvAddressDetail'", TextView.class);
    target.tvAddressUserName = Utils.findRequiredViewAsType(source, R.id.addr_username, "field 'tvAddressUserName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.addr_telephone, "field 'tvAddressPhone'", TextView.class);
    target.ivAddrForward = Utils.findRequiredViewAsType(source, R.id.addr_forward, "field 'ivAddrForward'", ImageView.class);
    target.tvPackageFee = Utils.findRequiredViewAsType(source, R.id.tv_package_money, "field 'tvPackageFee'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvBottomMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money_bottom, "field 'tvBottomMoney'", TextView.class);
    // One lookup serves both the field and the click handler, and the error text names both.
    view = Utils.findRequiredView(source, R.id.ll_take_logistics_info, "field 'llLogisticsRoot' and method 'onClick'");
    target.llLogisticsRoot = Utils.castView(view, R.id.ll_take_logistics_info, "field 'llLogisticsRoot'", LinearLayout.class);
    logisticsInfoView = view;
    // The debouncing listener drops taps that arrive before the previous one has been handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both listeners call the same onClick, which tells them apart by view id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay_now, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay_now, "field 'btnPay'", Button.class);
    payNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvChildTea = Utils.findRequiredViewAsType(source, R.id.rv_take_tea_child_list, "field 'rvChildTea'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TakeOrderFragment target = this.target;
    // A second unbind throws, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.tvAddressDetail = null;
    target.tvAddressUserName = null;
    target.tvAddressPhone = null;
    target.ivAddrForward = null;
    target.tvPackageFee = null;
    target.tvTotalMoney = null;
    target.tvBottomMoney = null;
    target.llLogisticsRoot = null;
    target.btnPay = null;
    target.rvChildTea = null;

    // Removing the listeners means the views no longer hold a path back to the fragment.
    logisticsInfoView.setOnClickListener(null);
    logisticsInfoView = null;
    payNowView.setOnClickListener(null);
    payNowView = null;
  }
}
