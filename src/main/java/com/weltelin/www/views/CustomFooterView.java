/*
 * Load-more footer for XRefreshView that switches the hint text, progress bar and click prompt of
 * the inflated xrefreshview_footer layout as the refresh view reports each state. show collapses
 * or restores the content area by changing its height, and contentVisible records the last value
 * so that isShowing reports it and repeated calls with the same value are skipped. When auto
 * load-more is off, callWhenNotAutoLoadMore sizes the footer to whether the RecyclerView child
 * fills the screen and makes the click prompt start a load.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.utils.Utils;
import com.weltelin.www.R;

/**
 * Footer built from xrefreshview_footer. contentVisible starts true, so the first show(true) returns
 * without touching the layout.
 */
public class CustomFooterView extends LinearLayout implements com.andview.refreshview.callback.IFooterCallBack {

  private View contentView;
  private View progressBar;
  private TextView hintTextView;
  private TextView clickTextView;
  private Context context;
  private boolean contentVisible = true;

  public CustomFooterView(Context context) {
    super(context);
    init(context);
  }

  public CustomFooterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    // With attachToRoot true, inflate returns this view as the root, so the layout params and
    // every lookup below apply to the footer itself.
    ViewGroup moreView = (ViewGroup) LayoutInflater.from(context).inflate(
        R.layout.xrefreshview_footer, this);
    moreView.setLayoutParams(new LinearLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    contentView = moreView.findViewById(R.id.xrefreshview_footer_content);
    progressBar = moreView.findViewById(R.id.xrefreshview_footer_progressbar);
    hintTextView = (TextView) moreView
        .findViewById(R.id.xrefreshview_footer_hint_textview);
    clickTextView = (TextView) moreView
        .findViewById(R.id.xrefreshview_footer_click_textview);
  }

  @Override public void onStateReady() {
    hintTextView.setVisibility(View.GONE);
    progressBar.setVisibility(View.GONE);
    clickTextView.setText(R.string.xrefreshview_footer_hint_click);
    clickTextView.setVisibility(View.VISIBLE);
  }

  @Override public void callWhenNotAutoLoadMore(final XRefreshView refreshView) {
    // Index 1 is taken as the content child. The footer is shown, and release-to-load enabled,
    // only when that child is a RecyclerView filling the screen. If the child is not a
    // RecyclerView, both are left unchanged.
    View cView = refreshView.getChildAt(1);
    if (null != cView && cView instanceof RecyclerView) {
      RecyclerView recyclerView = (RecyclerView) cView;
      show(Utils.isRecyclerViewFullscreen(recyclerView));
      refreshView.enableReleaseToLoadMore(Utils.isRecyclerViewFullscreen(recyclerView));
    }
    clickTextView.setText(R.string.xrefreshview_footer_hint_click);
    clickTextView.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        refreshView.notifyLoadMore();
      }
    });
  }

  @Override public void onStateFinish(boolean toBottom) {
    // toBottom chooses between the normal and fail hint, and in both cases the progress bar and
    // click prompt are hidden.
    if (toBottom) {
      hintTextView.setText(R.string.xrefreshview_footer_hint_normal);
    } else {
      hintTextView.setText(R.string.xrefreshview_footer_hint_fail);
    }
    hintTextView.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    clickTextView.setVisibility(View.GONE);
  }

  @Override public void onStateRefreshing() {
    hintTextView.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
    clickTextView.setVisibility(View.GONE);
    // Content is forced visible because a loading footer may have been collapsed by an earlier
    // show(false).
    show(true);
  }

  @Override public void show(boolean show) {
    if (show == contentVisible) {
      return;
    }
    contentVisible = show;
    LinearLayout.LayoutParams lp =
        (LinearLayout.LayoutParams) contentView.getLayoutParams();
    // The content is collapsed to height 0 rather than set GONE. For example show(false) stores
    // false and sets the height to 0, and a second show(false) returns early.
    lp.height = show ? LayoutParams.WRAP_CONTENT : 0;
    contentView.setLayoutParams(lp);
  }

  @Override public void onReleaseToLoadMore() {
    hintTextView.setVisibility(View.GONE);
    progressBar.setVisibility(View.GONE);
    clickTextView.setText(R.string.xrefreshview_footer_hint_release);
    clickTextView.setVisibility(View.VISIBLE);
  }

  @Override public void onStateComplete() {
    hintTextView.setText(R.string.xrefreshview_footer_hint_complete);
    hintTextView.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    clickTextView.setVisibility(View.GONE);
  }

  @Override public boolean isShowing() {
    return contentVisible;
  }

  @Override public int getFooterHeight() {
    // Measured height, which is 0 until the first measure pass.
    return this.getMeasuredHeight();
  }
}
