/*
 * Bare View subclass whose two shorter constructors chain into the three-argument one, passing
 * null attributes and a zero default style.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CountDownView extends View {

  public CountDownView(Context context) {
    this(context, null);
  }

  public CountDownView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

  }



}
