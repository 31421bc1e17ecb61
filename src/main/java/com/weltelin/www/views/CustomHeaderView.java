/*
 * XRefreshView drives this header through its state callbacks, and each callback rewrites the
 * spinner's visibility and the hint text. Every state callback first cancels any pending
 * resetTask, so a reset left over from an earlier finish cannot overwrite a newer state.
 * onStateFinish is the only place that posts the reset, on the view's own message queue. The
 * header ignores drag progress and the last refresh time, so its text changes only when the state
 * changes.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.weltelin.www.R;

/**
 * Pull-to-refresh header for XRefreshView: a state hint, with a spinner while refreshing. After a
 * refresh ends the result hint stays for refreshTime milliseconds, then the normal hint returns.
 */
public class CustomHeaderView extends LinearLayout implements IHeaderCallBack {

    private final int refreshTime;
    private final ProgressBar progressBar;
    private final TextView hintTextView;
    /**
     * Kept as one field so removeCallbacks gets the same Runnable instance that postDelayed
     * queued; a new lambda on each call would never match and the queued reset could not be
     * cancelled.
     */
    private final Runnable resetTask = this::onStateNormal;

    public CustomHeaderView(Context context, int refreshTime) {
        super(context);
        this.refreshTime = refreshTime;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12dp converted to pixels, for example 36px at density 3, which also gives the spinner an
        // 18px right margin.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.rightMargin = padding / 2;
        addView(progressBar, progressParams);

        hintTextView = new TextView(context);
        hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintTextView.setTextColor(ContextCompat.getColor(context, R.color.black_xxx));
        addView(hintTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Sets the first hint before the header is ever shown.
        onStateNormal();
    }

    @Override
    public void onStateNormal() {
        removeCallbacks(resetTask);
        progressBar.setVisibility(GONE);
        hintTextView.setText("下拉刷新");
    }

    @Override
    public void onStateReady() {
        removeCallbacks(resetTask);
        progressBar.setVisibility(GONE);
        hintTextView.setText("松开刷新");
    }

    @Override
    public void onStateRefreshing() {
        removeCallbacks(resetTask);
        progressBar.setVisibility(VISIBLE);
        hintTextView.setText("正在刷新...");
    }

    @Override
    public void onStateFinish(boolean success) {
        progressBar.setVisibility(GONE);
        hintTextView.setText(success ? "刷新成功" : "刷新失败");
        // Cancelling before posting means two finishes in a row leave only one pending reset,
        // timed from the later finish.
        removeCallbacks(resetTask);
        postDelayed(resetTask, refreshTime);
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
    }

    @Override
    public void hide() {
        // GONE rather than INVISIBLE, so the hidden header takes no layout space.
        setVisibility(View.GONE);
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        // 0 until the view has been measured at least once.
        return getMeasuredHeight();
    }
}
