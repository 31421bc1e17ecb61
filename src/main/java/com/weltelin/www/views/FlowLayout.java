/*
 * Lays children out left to right in rows, wrapping to a new row when the next child would pass
 * the available width. onMeasure measures each child, groups the children into FlowLine rows kept
 * in lines, and sums the row heights. onLayout then walks those rows from top to bottom, so it
 * relies on the rows built by the latest measure. currentLine and currentLineWidth are scratch
 * state for the measure pass, reset by resetLines at its start.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    private int currentLineWidth = 0;
    private final List<FlowLine> lines = new ArrayList<>();
    private FlowLine currentLine = null;

    public FlowLayout(Context context) {
        super(context);
    }

    /**
     * Only this attribute constructor sets the 5 dp spacings; the plain constructor leaves both
     * spacings at 0.
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float spacingInDp = 5.0F;
        setHorizontalSpacing(dpToPx(spacingInDp));
        setVerticalSpacing(dpToPx(spacingInDp));
    }

    private void resetLines() {
        lines.clear();
        currentLine = new FlowLine();
        currentLineWidth = 0;
    }

    /**
     * One row: its children, the sum of their measured widths without spacing, and the tallest
     * child height, which sets the row's height.
     */
    private class FlowLine {

        int totalWidth = 0;
        int maxHeight = 0;
        List<View> views = new ArrayList<>();

        public int getViewCount() {
            return views.size();
        }

        /**
         * The remaining width is the content width minus the child widths and the gaps between
         * them. When it is not negative, each child is re-measured at exactly its measured size
         * and placed left to right with horizontalSpacing between. When it is negative, only a
         * single-child row is placed, at its measured size; this covers a child wider than the
         * layout.
         */
        public void layoutViews(int x, int y) {
            int viewCount = getViewCount();
            int extraSpacePerViewX = FlowLayout.this.getMeasuredWidth() - FlowLayout.this.getPaddingLeft() - FlowLayout.this.getPaddingRight() - totalWidth - horizontalSpacing * (viewCount - 1);

            if (extraSpacePerViewX >= 0) {
                for (int index = 0; index < viewCount; index++) {
                    View view = views.get(index);
                    int viewWidth = view.getMeasuredWidth();
                    int viewHeight = view.getMeasuredHeight();
                    // Adjust view sizes if needed
                    view.getLayoutParams().width = viewWidth;
                    view.measure(MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
                    view.layout(x, y, (x + viewWidth), (y + viewHeight));
                    x += viewWidth + horizontalSpacing;
                }
            } else if (viewCount == 1) {
                View view = views.get(0);
                view.layout(x, y, x + view.getMeasuredWidth(), y + view.getMeasuredHeight());
            }
        }

        public void addChild(View child) {
            views.add(child);
            totalWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
    }

    private void startNewLine() {
        lines.add(currentLine);
        currentLine = new FlowLine();
        currentLineWidth = 0;
    }

    /**
     * Rounds to the nearest pixel, so 5 dp at density 1.5 gives 8 px.
     */
    public int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int x = getPaddingLeft();
        int y = getPaddingTop();

        for (int index = 0, n = lines.size(); index < n; index++) {
            FlowLine line = lines.get(index);
            line.layoutViews(x, y);
            y += line.maxHeight + verticalSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int sizeModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        resetLines();
        // The max width of an item
        int maxWidth = widthSize;
        // The max height of an item
        int maxHeight = heightSize;
        // The number of children
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            // EXACTLY is loosened to AT_MOST so that each child can wrap its content within the
            // content width instead of filling it.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, sizeModeWidth == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : sizeModeWidth)
                    , MeasureSpec.makeMeasureSpec(maxHeight, sizeModeHeight == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : sizeModeHeight));

            if (currentLine == null) {
                currentLine = new FlowLine();
            }

            int childWidth = child.getMeasuredWidth();
            // currentLineWidth counts child widths plus one spacing after each placed child. Take
            // a 300 px content width, 10 px spacing and children of 100, 120 and 90 px. The 100
            // fits, giving 110 with spacing. The 120 fits, giving 230 and then 240. The 90 would
            // make 330, so a new row starts holding it, with a width of 100.
            currentLineWidth += childWidth;
            // Check if a new line is necessary
            if (currentLineWidth <= widthSize) {
                currentLine.addChild(child);
                currentLineWidth += horizontalSpacing;

                if (currentLineWidth >= widthSize) {
                    // The current line is full, get a new line for the next item
                    startNewLine();
                }
            } else {
                // Check if current line is empty
                if (currentLine.getViewCount() == 0) {
                    // Current line is empty: the child gets a line of its own
                    currentLine.addChild(child);
                    startNewLine();
                } else {
                    // Current line is not empty: 1st, start a new line, 2nd, add child to new line
                    startNewLine();
                    currentLine.addChild(child);
                    currentLineWidth += childWidth + horizontalSpacing;
                }
            }
        }
        // Take the last line into account
        if (currentLine != null && currentLine.getViewCount() > 0) {
            // The last row is added here, because only a wrap moves a row into lines.
            if (!lines.contains(currentLine))
                lines.add(currentLine);
        }

        // The height would be: sum of each line height plus vertical spacing and padding
        int height = 0;
        // Total height is the sum of row heights, plus one vertical spacing between each pair of
        // rows, plus top and bottom padding.
        for (int i = 0, n = lines.size(); i < n; i++) {
            height += lines.get(i).maxHeight;
        }
        height += verticalSpacing * Math.max(0, lines.size() - 1);
        height += (getPaddingTop() + getPaddingBottom());

        // Width is always the full spec size, whatever the children need.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthFinal = width;
        // resolveSize returns the exact size under EXACTLY, caps the sum under AT_MOST, and
        // otherwise uses the sum as it is.
        setMeasuredDimension(widthFinal, resolveSize(height, heightMeasureSpec));
    }

    /**
     * Only a changed value triggers a new layout pass.
     */
    public void setHorizontalSpacing(int pixels) {
        if (horizontalSpacing != pixels) {
            horizontalSpacing = pixels;
            requestLayout();
        }
    }

    public void setVerticalSpacing(int pixels) {
        if (verticalSpacing != pixels) {
            verticalSpacing = pixels;
            requestLayout();
        }
    }
}
