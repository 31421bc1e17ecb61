/*
 * Keeps the no-preload pager from crashing when touch interception throws: the exceptions are
 * swallowed and the event is reported as not intercepted.
 */
package com.weltelin.www.components.publish.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 
 * ViewPager继承扩充，拦截触摸事件异常时不崩溃
 */
public class HackyViewPager extends NoPreloadViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			return false;
		}
	}
}
