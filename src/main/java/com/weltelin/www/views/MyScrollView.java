/*
 * ScrollView that reports each change of vertical scroll position to at most one listener.
 * onScrollChanged passes only the new top offset, after the base class has handled the change.
 * Setting a listener replaces the previous one, and setting null stops the reports.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private OnScrollListener scrollListener;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (scrollListener != null)
            scrollListener.onScrolled(top);

    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    /**
     * Receives the new vertical scroll offset in pixels.
     */
    public interface OnScrollListener {
        public void onScrolled(int scrollViewY);
    }
}
