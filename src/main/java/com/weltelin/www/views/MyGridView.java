/*
 * GridView that exposes a public measuring flag. The flag is set when onMeasure starts and cleared
 * when onLayout starts, so other code can tell whether the grid is between a measure and the next
 * layout. Measuring and layout themselves are left to GridView.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    /**
     * Stays true if a measure is never followed by a layout.
     */
    public boolean measuring;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        measuring = false;
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuring = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
