// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp.error;

/**
 * The server answered with an HTTP status of 500 or above.
 */
public class ServerError extends Exception {

    public ServerError(String detailMessage) {
        super(detailMessage);
    }
}
