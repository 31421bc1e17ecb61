/*
 * ViewPager whose height follows the page at currentPosition. onMeasure measures that registered
 * page with an unspecified height and forces the pager to exactly that height. Pages must be
 * registered with setObjectForPosition, and setCurrentPosition pushes the last measured height
 * into the layout params; touch paging can be turned off with setScrollble.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CustomViewPager extends ViewPager {
  private boolean scrollable = true; // 默认可以左右滚动
  private int currentPosition; // 当前显示的View所在的位置（position）
  private int pagerHeight = 0; // ViewPager控件的高度

  /**
   * Maps positions to registered pages. The size checks below only line up when positions are
   * registered from 0 without gaps.
   */
  private HashMap<Integer, View> positionViews = new LinkedHashMap<>();

  public CustomViewPager(Context context) {
    super(context);
  }

  public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCurrentPosition(int position) {
    this.currentPosition = position;
    if (positionViews.size() > position) {
      // The cast requires a LinearLayout parent. pagerHeight is the value from the last measure,
      // not yet from the new page.
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();
      if (params == null) {
        params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, this.pagerHeight);
      } else {
        params.height = this.pagerHeight;
      }
      this.setLayoutParams(params);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // With pages 0 and 1 registered and currentPosition 2, 2 > 2 fails, so the previous
    // pagerHeight is reused, starting at 0.
    if (positionViews.size() > currentPosition) { // 当前位置有View
      View child = positionViews.get(currentPosition);
      child.measure(widthMeasureSpec,
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      this.pagerHeight = child.getMeasuredHeight();
    }
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(this.pagerHeight,
        MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    if (this.scrollable == false) {
      // Returning true consumes the event, so ViewPager never sees the drag while scrolling is
      // off.
      return true;
    }
    return super.onTouchEvent(event);
  }

  // 将View和它所在的位置存储到键值对里面
  public void setObjectForPosition(View view, int position) {
    positionViews.put(position, view);
  }

  // 设置是否可以滚动
  public void setScrollble(boolean scrollable) {
    this.scrollable = scrollable;
  }
}
