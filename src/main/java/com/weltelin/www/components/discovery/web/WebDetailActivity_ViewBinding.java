/*
 * Connects layout views to the activity's fields and routes the share and back clicks to its
 * onClick. Binding throws if a required view is missing; unbind clears the fields and listeners.
 */
package com.weltelin.www.components.discovery.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;
import com.weltelin.www.views.ProgressWebView;

public class WebDetailActivity_ViewBinding implements Unbinder {
  private WebDetailActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View viewIvShare;

  private View viewIvBack;

  public WebDetailActivity_ViewBinding(final WebDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the id is missing or has the wrong view type.
    target.mParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'mParent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_of_webView, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    // The debouncing listener drops repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", ProgressWebView.class);
    target.rvNavigation = Utils.findRequiredViewAsType(source, R.id.rl_web_details_navigation, "field 'rvNavigation'", RelativeLayout.class);
    // The back icon has no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WebDetailActivity target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParent = null;
    target.tvTitle = null;
    target.ivShare = null;
    target.mWebView = null;
    target.rvNavigation = null;

    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
