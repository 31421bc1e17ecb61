// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;

/**
 * Progress of a download, called on the main thread with the what given to
 * {@link DownloadQueue#add(int, DownloadRequest, DownloadListener)}.
 */
public interface DownloadListener {

    void onDownloadError(int what, Exception exception);

    /** allCount is the Content-Length, or -1 when the server sent none. */
    void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount);

    /** progress is a percentage; fileCount the bytes written so far; speed in bytes per second. */
    void onProgress(int what, int progress, long fileCount, long speed);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
