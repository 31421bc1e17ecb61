// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * Entry point: global settings, queues and the ready-made request types.
 */
public final class NoHttp {
    private static volatile InitializationConfig config;
    private static RequestQueue requestQueue;

    private NoHttp() {
    }

    public static void initialize(InitializationConfig initializationConfig) {
        config = initializationConfig;
    }

    /** The config given to initialize, or the defaults when initialize was not called. */
    public static InitializationConfig getInitializeConfig() {
        InitializationConfig current = config;
        return current != null ? current : InitializationConfig.newBuilder(null).build();
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    /** One queue shared by every caller. */
    public static synchronized RequestQueue getRequestQueueInstance() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue();
        }
        return requestQueue;
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue();
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    /** GETs the URL and decodes the body into a Bitmap (null when it is not an image). */
    public static Request<Bitmap> createImageRequest(String url) {
        return new RestRequest<Bitmap>(url, RequestMethod.GET) {
            @Override
            public Bitmap parseResponse(Headers responseHeaders, byte[] responseBody) {
                return BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
            }
        };
    }

    /** Downloads the URL into fileFolder; isDeleteOld replaces a file already there. */
    public static DownloadRequest createDownloadRequest(String url, String fileFolder, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, isDeleteOld);
    }
}
