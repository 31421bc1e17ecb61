// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp;

/**
 * HTTP method of a request. POST sends the params as the body, GET puts them in the URL.
 */
public enum RequestMethod {
    GET, POST
}
