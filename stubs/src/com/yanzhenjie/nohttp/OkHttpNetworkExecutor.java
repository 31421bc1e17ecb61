// Stand-in for NoHttp 1.1.11's OkHttp module (com.yanzhenjie.nohttp:okhttp), written from the app's
// callers because the library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp;

/**
 * The OkHttp engine choice. Requests still go through HttpURLConnection in this stand-in.
 */
public class OkHttpNetworkExecutor implements NetworkExecutor {
}
