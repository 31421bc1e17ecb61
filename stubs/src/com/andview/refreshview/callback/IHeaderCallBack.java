// Stand-in for XRefreshView 3.6.9 (com.huxq17.xrefreshview), not served by any registry:
// the callback a pull-to-refresh header view implements; XRefreshView drives it.
package com.andview.refreshview.callback;

public interface IHeaderCallBack {

    /** Header pulled less than its height: releasing would not refresh. */
    void onStateNormal();

    /** Header pulled past its height: releasing starts a refresh. */
    void onStateReady();

    void onStateRefreshing();

    /** The refresh ended; success is false when it failed. */
    void onStateFinish(boolean success);

    /**
     * @param headerMovePercent pulled distance divided by the header height
     * @param offsetY           pulled distance in pixels
     * @param deltaY            change since the previous call
     */
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    /** Time of the last finished refresh, in milliseconds (System.currentTimeMillis()). */
    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    int getHeaderHeight();
}
