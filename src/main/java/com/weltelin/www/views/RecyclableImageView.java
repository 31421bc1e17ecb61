/*
 * An ImageView subclass with the three standard view constructors that adds no behavior of its
 * own; its detach override only calls through to ImageView.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecyclableImageView extends ImageView {
    public RecyclableImageView(Context context) {
        super(context);
    }

    public RecyclableImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclableImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
