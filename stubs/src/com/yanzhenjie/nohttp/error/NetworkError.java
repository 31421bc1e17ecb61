// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp.error;

/**
 * The connection failed or broke off (an IOException other than the more specific errors).
 */
public class NetworkError extends Exception {

    public NetworkError(String detailMessage) {
        super(detailMessage);
    }
}
