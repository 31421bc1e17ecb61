/*
 * Binds GraphicFragment's twelve annotated view fields to views in a given layout, and clears them
 * all again on unbind.
 */
package com.weltelin.www.components.discovery.pre;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class GraphicFragment_ViewBinding implements Unbinder {
  private GraphicFragment target;

  /**
   * Each lookup finds the view by id under source and casts it to the field's type; if a view is
   * missing, ButterKnife throws with the field name in its message.
   */
  public GraphicFragment_ViewBinding(GraphicFragment target, View source) {
    this.target = target;

    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvTeaName = Utils.findRequiredViewAsType(source, R.id.tv_tea_name_tea_parameter, "field 'tvTeaName'", TextView.class);
    target.tvOriginPlace = Utils.findRequiredViewAsType(source, R.id.tv_place_of_origin, "field 'tvOriginPlace'", TextView.class);
    target.tvTeaType = Utils.findRequiredViewAsType(source, R.id.tv_tea_type_tea_parameter, "field 'tvTeaType'", TextView.class);
    target.tvMakeDate = Utils.findRequiredViewAsType(source, R.id.tv_date_of_make, "field 'tvMakeDate'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvOutput = Utils.findRequiredViewAsType(source, R.id.tv_total_factory_output, "field 'tvOutput'", TextView.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_advance_sale_price, "field 'tvSalePrice'", TextView.class);
    target.tvSaleTime = Utils.findRequiredViewAsType(source, R.id.tv_sale_time, "field 'tvSaleTime'", TextView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount_parent, "field 'llDiscount'", LinearLayout.class);
    target.tvDiscountTime = Utils.findRequiredViewAsType(source, R.id.tv_discount_time, "field 'tvDiscountTime'", TextView.class);
    target.rvGraphic = Utils.findRequiredViewAsType(source, R.id.rv_pre_tea_graphic, "field 'rvGraphic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Unbinding works only once: target is cleared before the fields, so a second call throws
    // instead of running again.
    GraphicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound view field of the fragment is null, and nothing may touch those
    // fields until they are bound again.
    target.tvBrand = null;
    target.tvTeaName = null;
    target.tvOriginPlace = null;
    target.tvTeaType = null;
    target.tvMakeDate = null;
    target.tvSpec = null;
    target.tvOutput = null;
    target.tvSalePrice = null;
    target.tvSaleTime = null;
    target.llDiscount = null;
    target.tvDiscountTime = null;
    target.rvGraphic = null;
  }
}
