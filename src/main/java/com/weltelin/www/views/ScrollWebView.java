/*
 * A WebView that reports each scroll to one optional listener as the change from the previous
 * scroll position.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {

	public ScrollWebView(Context context) {
		super(context);
	}

	public ScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Receives horizontal and vertical scroll deltas in pixels.
	 */
	public interface OnScrollChangedCallback {
		public void onScrolled(int dx, int dy);
	}

	public OnScrollChangedCallback getOnScrollChangedCallback() {
		return callback;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (callback != null) {
			// For example, the top edge moving from 100 to 140 gives dy = 40.
			callback.onScrolled(l - oldl, t - oldt);
		}
	}

	public void setOnScrollChangedCallback(
			final OnScrollChangedCallback onScrollChangedCallback) {
		this.callback = onScrollChangedCallback;
	}

	/**
	 * Only one listener is kept; setting another replaces it, and null stops reports.
	 */
	private OnScrollChangedCallback callback;

}
