// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp;

/**
 * Marker for the connection engine chosen in {@link InitializationConfig}. This stand-in always
 * connects through java.net.HttpURLConnection, whatever executor is configured.
 */
public interface NetworkExecutor {
}
