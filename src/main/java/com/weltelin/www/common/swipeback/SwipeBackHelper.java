package com.weltelin.www.common.swipeback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Edge swipe to go back. A drag that starts within 20dp of the left edge slides the page content
 * to the right over a ShadowView; on release a FlingAnimator settles it either back at 0 or off
 * the right edge, and in the second case the activity finishes.
 * <p>
 * The activity feeds every touch to dispatch, which watches for the edge press and tracks the
 * velocity, and the touches no child consumed to onTouch, which moves the content.
 */
public class SwipeBackHelper {

    private final Activity activity;
    private final float edgeSize;
    private final int touchSlop;
    private final ShadowView shadowView;
    private final FlingAnimator animator;
    private VelocityTracker velocityTracker;
    private View contentView;
    private boolean edgePressed;
    private boolean dragging;
    private float downX;
    private float downY;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
        edgeSize = 20 * activity.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        shadowView = new ShadowView(activity);
        shadowView.setVisibility(View.GONE);
        animator = new FlingAnimator(activity, false);
        animator.addUpdateListener(animation -> moveContent((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (contentView.getTranslationX() >= contentView.getWidth()) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                } else {
                    shadowView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Colour of the shadow and of the dimmed area uncovered beside the sliding page.
     */
    public void setColor(int argb) {
        shadowView.setShowColor(argb, true, true);
    }

    public void dispatch(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A press while the page is still settling does not start a new swipe.
            edgePressed = e.getX() < edgeSize && !animator.isRunning();
            dragging = false;
            downX = e.getX();
            downY = e.getY();
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
        if (edgePressed) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(e);
        }
    }

    public void onTouch(MotionEvent e) {
        if (!edgePressed) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                // The drag starts once the finger has moved right past the touch slop, and more
                // sideways than up or down.
                if (!dragging && dx > touchSlop && dx > Math.abs(e.getY() - downY)) {
                    dragging = attach();
                }
                if (dragging) {
                    moveContent(Math.max(0, dx));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    animator.flingWithBounds(contentView.getTranslationX(), 0, contentView.getWidth(),
                            velocityTracker.getXVelocity());
                }
                dragging = false;
                edgePressed = false;
                break;
            default:
                break;
        }
    }

    /**
     * Puts the shadow behind the window's content view on the first drag. Returns false while
     * the content has no width yet.
     */
    private boolean attach() {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        if (contentView == null) {
            contentView = decorView.getChildAt(0);
            decorView.addView(shadowView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        shadowView.setVisibility(View.VISIBLE);
        return contentView.getWidth() > 0;
    }

    /**
     * The shadow view's right edge, where its gradient is drawn, follows the content's left edge.
     */
    private void moveContent(float x) {
        contentView.setTranslationX(x);
        shadowView.setTranslationX(x - shadowView.getWidth());
    }
}
