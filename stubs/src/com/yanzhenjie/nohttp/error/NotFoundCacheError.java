// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp.error;

/**
 * A cache-only request found no cache entry (this stand-in keeps no cache, so it is never raised).
 */
public class NotFoundCacheError extends Exception {

    public NotFoundCacheError(String detailMessage) {
        super(detailMessage);
    }
}
