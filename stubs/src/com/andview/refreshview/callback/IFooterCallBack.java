// Stand-in for XRefreshView 3.6.9 (com.huxq17.xrefreshview), not served by any registry:
// the callback a load-more footer view implements; XRefreshView drives it.
package com.andview.refreshview.callback;

import com.andview.refreshview.XRefreshView;

public interface IFooterCallBack {

    /** Called when auto load-more is off, so the footer can offer a manual trigger (notifyLoadMore). */
    void callWhenNotAutoLoadMore(XRefreshView xRefreshView);

    /** The list reached its end and a load can be asked for. */
    void onStateReady();

    /** A load is running. */
    void onStateRefreshing();

    /** Releasing the pull now would start a load. */
    void onReleaseToLoadMore();

    /** A load finished; the argument is true when it went through. */
    void onStateFinish(boolean hideFooter);

    /** Everything has been loaded. */
    void onStateComplete();

    void show(boolean show);

    boolean isShowing();

    int getFooterHeight();
}
