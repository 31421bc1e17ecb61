/*
 * Holds the four views of one sell-tea row, looked up once when the holder is built so binding
 * needs no view searches.
 */
package com.weltelin.www.components.discovery.sell;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class SellTeaViewHolder extends CommonViewHolder {
  public final LinearLayout llParent;

  public final TextView countView;

  public final TextView teaNameView;

  public final ImageView teaPicView;

  /**
   * Each cast has to match the view type in the row layout.
   */
  public SellTeaViewHolder(View itemView) {
    super(itemView);
    this.llParent = ((LinearLayout) getView(R.id.ll_parent_sell_tea));
    this.countView = ((TextView) getView(R.id.tv_count_sell_tea));
    this.teaNameView = ((TextView) getView(R.id.tv_tea_name_sell_tea));
    this.teaPicView = ((ImageView) getView(R.id.iv_sell_tea_pic));
  }
}
