/*
 * Connects the views of a PreTeaDetailActivity layout to the activity's fields and sends clicks on
 * five views to the activity's onClick. The constructor looks up each required view and casts it;
 * unbind later clears those fields and the listeners. The five clickable views are kept in fields
 * so their listeners can be removed on unbind. Unbind can run only once, because the target
 * reference is cleared on the first call.
 */
package com.weltelin.www.components.discovery.pre;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;
import com.weltelin.www.views.CustomViewPager;
import com.weltelin.www.views.MyScrollView;
import com.youth.banner.Banner;

public class PreTeaDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private PreTeaDetailActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener even after the activity's field
   * has been cleared.
   */
  private View backView;

  private View remindView;

  private View shareView;

  private View preNowView;

  private View serviceView;

  /**
   * The target is final so the anonymous listeners can call its onClick.
   */
  public PreTeaDetailActivity_ViewBinding(final PreTeaDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the view is missing or
    // has another type, so a layout mismatch shows up at bind time.
    target.mParent = Utils.findRequiredViewAsType(source, R.id.ll_pre_tea_detail_parent, "field 'mParent'", LinearLayout.class);
    target.rlNavigation = Utils.findRequiredViewAsType(source, R.id.ll_pre_tea_detail_navigation, "field 'rlNavigation'", LinearLayout.class);
    // The description string is used only in the error message when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topScrollView = Utils.findRequiredViewAsType(source, R.id.pre_tea_detail_top, "field 'topScrollView'", MyScrollView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.pre_tea_detail_banner, "field 'mBanner'", Banner.class);
    target.tvTeaName = Utils.findRequiredViewAsType(source, R.id.tv_pre_tea_detail_tea_name, "field 'tvTeaName'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_pre_tea_detail_stock, "field 'tvStock'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_pre_tea_detail_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvStandardEn = Utils.findRequiredViewAsType(source, R.id.tv_pre_tea_detail_standard_cn, "field 'tvStandardEn'", TextView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_pre_tea_detail_origin_price, "field 'tvOriginPrice'", TextView.class);
    target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tv_pre_tea_standard, "field 'tvStandard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pre_tea_detail_remind, "field 'llRemind' and method 'onClick'");
    target.llRemind = Utils.castView(view, R.id.ll_pre_tea_detail_remind, "field 'llRemind'", LinearLayout.class);
    remindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRemindTime = Utils.findRequiredViewAsType(source, R.id.tv_pre_tea_detail_remind_time, "field 'tvRemindTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pre_tea_detail_share, "field 'llShare' and method 'onClick'");
    target.llShare = Utils.castView(view, R.id.ll_pre_tea_detail_share, "field 'llShare'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pre_tea_detail_now, "field 'btnPreNow' and method 'onClick'");
    target.btnPreNow = Utils.castView(view, R.id.btn_pre_tea_detail_now, "field 'btnPreNow'", Button.class);
    preNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_pre_tea_detail, "field 'mViewPager'", CustomViewPager.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.layout_discount, "field 'llDiscount'", LinearLayout.class);
    target.tvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_pre_tea_details_discount_title, "field 'tvDiscountTitle'", TextView.class);
    target.tvDiscountContent = Utils.findRequiredViewAsType(source, R.id.tv_pre_tea_details_discount_content, "field 'tvDiscountContent'", TextView.class);
    target.tvDiscountValue = Utils.findRequiredViewAsType(source, R.id.tv_pre_tea_details_discount_value, "field 'tvDiscountValue'", TextView.class);
    // The service view has no field in the activity; it is looked up only to get the click
    // handler.
    view = Utils.findRequiredView(source, R.id.ll_pre_tea_detail_service, "method 'onClick'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the target reachable for clearing after the field is set to null.
    PreTeaDetailActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParent = null;
    target.rlNavigation = null;
    target.ivBack = null;
    target.topScrollView = null;
    target.mBanner = null;
    target.tvTeaName = null;
    target.tvStock = null;
    target.tvUnitPrice = null;
    target.tvStandardEn = null;
    target.tvOriginPrice = null;
    target.tvStandard = null;
    target.llRemind = null;
    target.tvRemindTime = null;
    target.llShare = null;
    target.btnPreNow = null;
    target.mViewPager = null;
    target.llDiscount = null;
    target.tvDiscountTitle = null;
    target.tvDiscountContent = null;
    target.tvDiscountValue = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    remindView.setOnClickListener(null);
    remindView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    preNowView.setOnClickListener(null);
    preNowView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
