/*
 * XRefreshView load-more footer that switches hint, progress and click-prompt views as states
 * change and collapses its content by setting the content height. isShowing reports the last value
 * passed to show, starting at false. The footer sizes itself to whether the list fills the screen
 * only when a RecyclerView has been supplied, and its click prompt always triggers notifyLoadMore.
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

public class CustomerFooter extends LinearLayout implements com.andview.refreshview.callback.IFooterCallBack {

  private View contentView;
  private View progressBar;
  private TextView hintTextView;
  private TextView clickTextView;
  private Context context;
  private RecyclerView recyclerView;
  /**
   * Starts false while the content still has its layout height, so isShowing reports false until
   * the first show call.
   */
  private boolean contentVisible = false;

  public CustomerFooter(Context context) {
    super(context);
    init(context);
  }

  public CustomerFooter(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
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
    clickTextView.setVisibility(View.VISIBLE);
    clickTextView.setText(R.string.xrefreshview_footer_hint_click);
  }

  /**
   * Without a stored recyclerView the content height is left alone, but the click prompt is still
   * wired to load more.
   */
  @Override public void callWhenNotAutoLoadMore(final XRefreshView refreshView) {
    if (null != recyclerView) {
      show(Utils.isRecyclerViewFullscreen(recyclerView));
    }
    clickTextView.setText(R.string.xrefreshview_footer_hint_click);
    clickTextView.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        refreshView.notifyLoadMore();
      }
    });
  }

  @Override public void onStateFinish(boolean toBottom) {
    // toBottom chooses the normal or fail hint text, and the progress bar and click prompt are
    // hidden either way.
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
    show(true);
  }

  @Override public void show(boolean show) {
    // No early return, so every call rewrites the params and requests a new layout even when the
    // value is unchanged.
    contentVisible = show;
    LinearLayout.LayoutParams lp =
        (LinearLayout.LayoutParams) contentView.getLayoutParams();
    lp.height = show ? LayoutParams.WRAP_CONTENT : 0;
    contentView.setLayoutParams(lp);
  }

  @Override public void onReleaseToLoadMore() {
    hintTextView.setVisibility(View.GONE);
    progressBar.setVisibility(View.GONE);
    clickTextView.setVisibility(View.VISIBLE);
    clickTextView.setText(R.string.xrefreshview_footer_hint_release);
  }

  @Override public void onStateComplete() {
    // The click prompt is not hidden here, and show(true) reopens content that
    // callWhenNotAutoLoadMore may have collapsed.
    hintTextView.setText(R.string.xrefreshview_footer_hint_complete);
    hintTextView.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
    show(true);
  }

  @Override public boolean isShowing() {
    return contentVisible;
  }

  @Override public int getFooterHeight() {
    return this.getMeasuredHeight();
  }

  /**
   * Must be set before callWhenNotAutoLoadMore(XRefreshView) runs for the content visibility to be updated.
   */
  public void setRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }
}
