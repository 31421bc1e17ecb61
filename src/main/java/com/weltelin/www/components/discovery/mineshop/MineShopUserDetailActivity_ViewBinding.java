/*
 * Connects MineShopUserDetailActivity's annotated fields to views in its layout and routes clicks
 * on five views to its onClick. The constructor looks up each view by id and casts it. Each
 * clickable view is kept in a field of its own so unbind can detach its listener later. unbind
 * nulls the target's view fields and clears every listener; a second call throws because target is
 * already null.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;
import com.weltelin.www.views.MyScrollView;
import com.youth.banner.Banner;

/**
 * ButterKnife.bind(this) in the activity builds an instance of this class, whose name is the
 * activity's name plus _ViewBinding.
 */
public class MineShopUserDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MineShopUserDetailActivity target;

  /**
   * Clickable views are held here because one of them, the open view, has no field on the target
   * to reach it through.
   */
  private View viewBack;

  private View viewCountMinus;

  private View viewCountPlus;

  private View viewBalance;

  private View viewOpen;

  public MineShopUserDetailActivity_ViewBinding(final MineShopUserDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, if the id is missing from the layout or the view
    // has another type.
    target.mParent = Utils.findRequiredViewAsType(source, R.id.ll_pre_tea_detail_parent, "field 'mParent'", LinearLayout.class);
    target.rlNavigation = Utils.findRequiredViewAsType(source, R.id.ll_pre_tea_detail_navigation, "field 'rlNavigation'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. A second tap on
    // any bound view is dropped until the main thread re-enables clicks, and onClick tells the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topScrollView = Utils.findRequiredViewAsType(source, R.id.pre_tea_detail_top, "field 'topScrollView'", MyScrollView.class);
    target.tvTeaName = Utils.findRequiredViewAsType(source, R.id.tv_pre_tea_detail_tea_name, "field 'tvTeaName'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_pre_tea_detail_stock, "field 'tvStock'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_pre_tea_detail_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvStandardCn = Utils.findRequiredViewAsType(source, R.id.tv_pre_tea_detail_standard_cn, "field 'tvStandardCn'", TextView.class);
    target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tv_pre_tea_standard, "field 'tvStandard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_count_minus, "field 'tvMins' and method 'onClick'");
    target.tvMins = Utils.castView(view, R.id.tv_count_minus, "field 'tvMins'", TextView.class);
    viewCountMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count_plus, "field 'tvPlus' and method 'onClick'");
    target.tvPlus = Utils.castView(view, R.id.tv_count_plus, "field 'tvPlus'", TextView.class);
    viewCountPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_has_count, "field 'etCount'", EditText.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.pre_tea_detail_banner, "field 'mBanner'", Banner.class);
    target.rvParameter = Utils.findRequiredViewAsType(source, R.id.rv_pre_tea_parameter, "field 'rvParameter'", RecyclerView.class);
    target.rvGraphic = Utils.findRequiredViewAsType(source, R.id.rv_pre_tea_graphic, "field 'rvGraphic'", RecyclerView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_footers, "field 'llBottom'", LinearLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_shop_user_total_money, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_shop_user_balance, "field 'btnBalance' and method 'onClick'");
    target.btnBalance = Utils.castView(view, R.id.btn_shop_user_balance, "field 'btnBalance'", Button.class);
    viewBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a click is bound here, so this view is reachable solely through viewOpen.
    view = Utils.findRequiredView(source, R.id.tv_shop_user_open, "method 'onClick'");
    viewOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MineShopUserDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParent = null;
    target.rlNavigation = null;
    target.ivBack = null;
    target.topScrollView = null;
    target.tvTeaName = null;
    target.tvStock = null;
    target.tvUnitPrice = null;
    target.tvStandardCn = null;
    target.tvStandard = null;
    target.tvMins = null;
    target.tvPlus = null;
    target.etCount = null;
    target.mBanner = null;
    target.rvParameter = null;
    target.rvGraphic = null;
    target.llBottom = null;
    target.tvTotal = null;
    target.btnBalance = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCountMinus.setOnClickListener(null);
    viewCountMinus = null;
    viewCountPlus.setOnClickListener(null);
    viewCountPlus = null;
    viewBalance.setOnClickListener(null);
    viewBalance = null;
    viewOpen.setOnClickListener(null);
    viewOpen = null;
  }
}
