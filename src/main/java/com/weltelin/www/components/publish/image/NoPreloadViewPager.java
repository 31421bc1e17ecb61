package com.weltelin.www.components.publish.image;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager for the full-screen image screens. It keeps the smallest offscreen limit the support
 * ViewPager allows (callers ask for 0, which ViewPager raises to 1), so at most one page on each
 * side of the current one is built ahead.
 */
public class NoPreloadViewPager extends ViewPager {

    public NoPreloadViewPager(Context context) {
        super(context);
    }

    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
