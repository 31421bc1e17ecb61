/*
 * Draws a horizontal gradient over the rightmost 22 dp of the view, from transparent to about half
 * opaque toward the right edge, plus an optional translucent background in the same color.
 * setShowColor computes the gradient colors and stops and builds the shader once a width is known;
 * onLayout rebuilds it when the width changes, and onDraw clips to the strip and fills it.
 */
package com.weltelin.www.common.swipeback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * description：阴影view
 */

public class ShadowView extends View {

    /**
     * Eleven gradient stops, sampled at tenths along the strip and filled by setShowColor.
     */
    private int[] gradientColors = new int[11];
    private float[] gradientPositions = new float[11];
    private final Paint paint;

    private int lastWidth;
    private final float density;

    private int shadowColor;
    private boolean shadowVisible;

    public ShadowView(Context context) {
        this(context, true, true);
    }

    public ShadowView(Context context, boolean visible, boolean showBackground) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;

        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        setShowColor(0xFF000000, visible, showBackground);
    }

    /**
     * Inverse of alphaAt: it recovers the strip position from a rounded alpha, clamped to 0..1, so
     * each stop matches the alpha actually used; for example, alpha 27 gives about 0.50.
     */
    private float gradientStop(int alpha) {
        double alphaFactor = Math.pow(1.25F - alpha / 255.0F, 2);
        double stop = 1.5625F - alphaFactor;
        if (stop <= 0) return 0;
        if (stop >= 1) return 1;
        return (float) Math.sqrt(stop);
    }

    private int alphaAt(float stop) {
        // Alpha follows a circular arc of radius 1.25: 0 at stop 0, rising to 0.5 at stop 1, which
        // rounds to 128.
        double alpha = 1.25F - Math.sqrt(1.5625F - stop * stop);
        int alphai = (int) (alpha * 0xff + 0.5);
        if (alphai < 0x00) return 0x00;
        if (alphai > 0xff) return 0xff;
        return alphai;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shadowVisible) {
            canvas.save();

            // Fills only the 22 dp strip that the shader spans.
            canvas.clipRect(getWidth() - density * 22, 0, getWidth(), getHeight());
            canvas.drawPaint(paint);

            canvas.restore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Shader coordinates depend on the width, so the shader is rebuilt only when the width
        // changes.
        if (getWidth() != lastWidth) {
            lastWidth = getWidth();

            LinearGradient shader = new LinearGradient(
                    lastWidth - 22 * density, 0, lastWidth, 0,
                    gradientColors, gradientPositions, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
    }

    public void setShadowVisiable(boolean visiable, boolean alphaBackground) {
        setShowColor(shadowColor, visiable, alphaBackground);
    }

    public void setShowColor(int color, boolean visiable, boolean alphaBackground) {
        // Alpha is forced to 0xff so that the masks below set it exactly.
        shadowColor = color | 0xff000000;
        shadowVisible = visiable;
        if (shadowVisible) {
            for (int i = 0; i < gradientColors.length; i++) {
                float index = i * 0.1F;
                int alpha = alphaAt(index);
                // Keeps the RGB and replaces the alpha byte with the computed alpha.
                gradientColors[i] = shadowColor & ((alpha << 24) | 0x00ffffff);
                gradientPositions[i] = gradientStop(alpha);
            }
            // Before the first layout lastWidth is 0, and onLayout builds the shader instead.
            if (lastWidth > 0) {
                paint.setShader(new LinearGradient(lastWidth - 22 * density, 0, lastWidth, 0,
                        gradientColors, gradientPositions, Shader.TileMode.CLAMP));
            }
        }
        // The background keeps the same RGB at alpha 0x66.
        setBackground(alphaBackground ? new ColorDrawable(shadowColor & 0x66ffffff) : null);
    }
}
