/*
 * Draws a segmented selector entirely in onDraw from two values, the texts array and
 * selectedIndex. Drawing and touch handling both split the width evenly by the number of texts, so
 * a tap lands in the segment drawn at that spot. onTouchEvent changes selectedIndex only on
 * ACTION_UP, redraws, and then notifies the listener. setTexts can replace the segments at any
 * time, and it keeps the selection only while it stays in range.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.weltelin.www.R;

/**
 * A row of equal-width segments inside a rounded outline, one of them selected. Tapping another
 * segment selects it and reports its index to the OnSegmentChangedListener.
 */
public class SegmentControl extends View {

    private String[] texts = new String[0];
    /**
     * Stays between 0 and texts.length - 1 whenever there are texts, because setTexts resets it
     * and onTouchEvent clamps it.
     */
    private int selectedIndex;
    private OnSegmentChangedListener listener;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * 4dp in pixels, for example 12px at density 3.
     */
    private final float radius;
    private final int mainColor;
    private final int selectedTextColor;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 4 * density;
        mainColor = ContextCompat.getColor(context, R.color.colorPrimary);
        selectedTextColor = ContextCompat.getColor(context, R.color.white);

        strokePaint.setStyle(Paint.Style.STROKE);
        // A 1dp outline, which is also used for the dividers between segments.
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(mainColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(mainColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
    }

    /**
     * The current selection is kept when it is still in range, so refreshing the same segments
     * does not move it; otherwise the first segment is selected.
     */
    public void setTexts(String... texts) {
        // A null argument becomes an empty array, so onDraw and onTouchEvent can read length
        // without a null check.
        this.texts = texts == null ? new String[0] : texts;
        // For example, with segment 2 selected and a new list of two texts, the selection falls
        // back to 0.
        if (selectedIndex >= this.texts.length) {
            selectedIndex = 0;
        }
        invalidate();
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = texts.length;
        if (count == 0) {
            return;
        }
        // The rectangle is inset by half the stroke, so the outline is drawn fully inside the view
        // instead of being cut off at its edges.
        float half = strokePaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // Worked example: a 300px wide view with a 2px stroke gives a rect from 1 to 299, and
        // three segments of about 99.3px each.
        float segmentWidth = rect.width() / count;

        // The selected segment is filled; a rounded fill clipped to the segment keeps the outer
        // corners round at both ends.
        canvas.save();
        // With segment 1 of those three selected, the fill is limited to x from about 100.3 to
        // 199.7.
        canvas.clipRect(rect.left + segmentWidth * selectedIndex, rect.top,
                rect.left + segmentWidth * (selectedIndex + 1), rect.bottom);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        canvas.restore();

        canvas.drawRoundRect(rect, radius, radius, strokePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so ascent -30 and descent 8 put the baseline
        // 11px below the centre, which centres the text vertically.
        float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < count; i++) {
            float left = rect.left + segmentWidth * i;
            // The first segment's left edge is the outline itself, so dividers are drawn only from
            // the second segment on.
            if (i > 0) {
                canvas.drawLine(left, rect.top, left, rect.bottom, strokePaint);
            }
            textPaint.setColor(i == selectedIndex ? selectedTextColor : mainColor);
            // A null text leaves its segment blank, but the segment still takes its share of the
            // width and can still be selected.
            if (texts[i] != null) {
                canvas.drawText(texts[i], left + segmentWidth / 2, baseline, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no segments, the touch goes to the default View handling.
        if (texts.length == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Worked example: a 300px wide view with three texts gives 100px per segment, so x =
            // 250 maps to index 2.
            int index = (int) (event.getX() / (getWidth() / (float) texts.length));
            // The clamp covers a finger lifted past either edge, where x is negative or at least
            // the width.
            index = Math.max(0, Math.min(texts.length - 1, index));
            // Tapping the selected segment again reports nothing.
            if (index != selectedIndex) {
                selectedIndex = index;
                invalidate();
                if (listener != null) {
                    listener.onSegmentChanged(index);
                }
            }
        }
        // Returning true on every event, including ACTION_DOWN, claims the whole gesture;
        // otherwise the matching ACTION_UP would not be delivered to this view.
        return true;
    }

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int index);
    }
}
