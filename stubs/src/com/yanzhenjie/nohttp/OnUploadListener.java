// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp;

/**
 * Progress of one uploaded {@link Binary}, called on the main thread with the what given to
 * {@link FileBinary#setUploadListener(int, OnUploadListener)}.
 */
public interface OnUploadListener {

    void onStart(int what);

    void onCancel(int what);

    /** progress is a percentage, 0 to 100. */
    void onProgress(int what, int progress);

    void onFinish(int what);

    void onError(int what, Exception exception);
}
