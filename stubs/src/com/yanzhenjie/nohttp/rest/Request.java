// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.List;

/**
 * A request whose response body is turned into a T by {@link #parseResponse(Headers, byte[])}.
 */
public abstract class Request<T> extends BasicRequest {

    public Request(String url, RequestMethod method) {
        super(url, method);
    }

    /** Appends a param; adding a key again keeps both values. */
    public Request<T> add(String key, String value) {
        getParamKeyValues().add(key, value);
        return this;
    }

    /** Adding a file makes the body multipart/form-data. */
    public Request<T> add(String key, Binary binary) {
        getParamKeyValues().add(key, binary);
        return this;
    }

    /** Each file is added under the same key. */
    public Request<T> add(String key, List<Binary> binaries) {
        for (Binary binary : binaries) {
            add(key, binary);
        }
        return this;
    }

    /** Called on a worker thread with the body; an exception makes the request fail with it. */
    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;
}
