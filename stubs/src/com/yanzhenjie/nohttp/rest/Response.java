// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp.rest;

/**
 * Outcome of a request as handed to {@link OnResponseListener}.
 */
public interface Response<T> {

    /** The parsed result; null when the request failed. */
    T get();

    /** Why the request failed; null when it succeeded. */
    Exception getException();

    /** The tag of the request. */
    Object getTag();

    /** Milliseconds from sending the request to having the parsed result or the failure. */
    long getNetworkMillis();
}
