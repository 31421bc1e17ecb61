/*
 * ListView that measures itself to fit its rows instead of a bounded viewport, by replacing the
 * incoming height spec.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class CustomListView extends ListView {

  public CustomListView(Context context) {
    super(context);
  }

  public CustomListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Shifting right by two keeps the value within MeasureSpec's size bits, because the top two
    // bits hold the mode.
    int customHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
        MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, customHeightMeasureSpec);
  }
}
