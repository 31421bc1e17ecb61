package com.weltelin.www.webserver.callback;

import com.yanzhenjie.nohttp.rest.Response;

public interface ResponseCallback<T> {
    /**
     * Network request succeed, complete the code you want to run.
     *
     * @param what     What is connect number, controlled by yourself.
     * @param response The results of the network request is not resolved, you can get the results and convert them to any data yourself.
     */
    void onSucceed(int what, Response<T> response);

    /**
     * Return network failure information.
     *
     * @param what      What is connect number, controlled by yourself.
     * @param tag       Is the tag set for the request, user-only.
     * @param exception The reason for the request failure.
     */
    void onFailed(int what, Object tag, Exception exception, long networkMillis);

}
