// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp.error;

/**
 * Connecting or reading timed out.
 */
public class TimeoutError extends Exception {

    public TimeoutError(String detailMessage) {
        super(detailMessage);
    }
}
