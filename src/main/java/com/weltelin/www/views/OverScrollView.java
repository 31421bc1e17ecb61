/*
 * ScrollView with a rubber-band pull at its edges. When a drag starts at the top or bottom, the
 * single content child is shifted by 0.4 of the drag distance, and on release it animates back.
 * onLayout saves the child's rest bounds in originalRect, dispatchTouchEvent moves the child
 * relative to them, and resetPosition restores them. The edge flags and the moved flag carry state
 * from one touch event to the next within a gesture.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class OverScrollView extends ScrollView {

    /**
     * Rest bounds of contentView, taken from the latest onLayout.
     */
    private Rect originalRect = new Rect();
    private float downY;
    private boolean atTop = false;
    private boolean atBottom = false;
    /**
     * True once the child has been shifted, so resetPosition knows there is something to undo.
     */
    private boolean moved = false;
    private View contentView;

    public OverScrollView(Context context) {
        super(context);
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void resetPosition() {
        if (!moved)
            return;

        // The child is laid out back at its rest bounds at once. The animation draws a translation
        // from its current top value to the saved top over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
        animation.setDuration(300);
        contentView.startAnimation(animation);
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        atTop = false;
        atBottom = false;
        moved = false;
    }

    /**
     * True at scroll offset 0, or when the visible bottom extends past the content's height.
     */
    private boolean isAtTop() {
        return getScrollY() == 0
                || contentView.getHeight() < getHeight() + getScrollY();
    }

    /**
     * True when the visible bottom has reached or passed the end of the content.
     */
    private boolean isAtBottom() {
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null)
            return super.dispatchTouchEvent(ev);

        // A touch at or beyond the top or bottom edge ends any pull, and the event is consumed
        // without reaching the scroll view.
        boolean overScroll = (ev.getY() >= getHeight()) || (ev.getY() <= 0);
        if (overScroll) {
            if (moved) {
                resetPosition(); //滑动越界，初始化
            }
            return true;
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The edge state is sampled at touch-down and decides whether the following moves
                // pull the content.
                atTop = isAtTop();
                atBottom = isAtBottom();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetPosition();
                break;
            case MotionEvent.ACTION_MOVE:
                if (atBottom || atTop) {
                    // diff is measured from the down point, or from where an edge was first
                    // reached. For example, 100 px of drag moves the child 40 px.
                    int diff = (int) (ev.getY() - downY);
                    boolean shouldMove = (atTop && diff > 0)  // pull down at top
                            || (atBottom && diff < 0) // pull up at bottom
                            || (atBottom && atTop); // short content
                    if (shouldMove) {
                        final int yToMove = (int) (diff * 0.4f); // damped pull distance

                        final int top = originalRect.top + yToMove;
                        final int bottom = originalRect.bottom + yToMove;
                        contentView.layout(originalRect.left, top,
                                originalRect.right, bottom);
                        moved = true;
                    }
                } else {
                    // Not at an edge yet, so the reference point keeps following the finger; the
                    // pull then counts only from where an edge is reached.
                    downY = ev.getY();
                    atTop = isAtTop();
                    atBottom = isAtBottom();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is tracked. With no child, every touch goes straight to ScrollView.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs after the base layout so that the saved bounds are the child's final rest position.
        super.onLayout(changed, l, t, r, b);
        if (contentView == null)
            return;
        originalRect.set(contentView.getLeft(), contentView.getTop(),
                contentView.getRight(), contentView.getBottom());
    }
}
