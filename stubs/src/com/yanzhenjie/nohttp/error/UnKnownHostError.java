// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp.error;

/**
 * The host name of the URL could not be resolved.
 */
public class UnKnownHostError extends Exception {

    public UnKnownHostError(String detailMessage) {
        super(detailMessage);
    }
}
