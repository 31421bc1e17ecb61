// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.error.ServerError;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on worker threads and reports to their listeners on the main thread.
 */
public class RequestQueue {
    private final ExecutorService executor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "NoHttp-RequestQueue");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Request<?>> unfinished = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        unfinished.add(request);
        executor.execute(() -> {
            try {
                execute(what, request, listener);
            } finally {
                unfinished.remove(request);
            }
        });
    }

    /** Cancels every request of this queue that has not finished. */
    public void cancelAll() {
        for (Request<?> request : unfinished) {
            request.cancel();
        }
    }

    /** Cancels the unfinished requests of this queue whose cancel sign equals sign. */
    public void cancelBySign(Object sign) {
        for (Request<?> request : unfinished) {
            request.cancelBySign(sign);
        }
    }

    /** Stops the worker threads; requests not yet started are not run. */
    public void stop() {
        executor.shutdownNow();
    }

    private <T> void execute(int what, Request<T> request, OnResponseListener<T> listener) {
        if (request.isCanceled()) {
            return;
        }
        post(request, () -> listener.onStart(what));
        long start = System.currentTimeMillis();
        T result = null;
        Exception exception = null;
        try {
            HttpURLConnection connection = request.connect();
            try {
                int code = connection.getResponseCode();
                byte[] body = BasicRequest.readBody(connection);
                if (code >= 500) {
                    throw new ServerError("HTTP " + code + " from " + request.url() + ": " + new String(body, "UTF-8"));
                }
                result = request.parseResponse(new Headers(connection.getHeaderFields()), body);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            exception = BasicRequest.toError(e);
        }
        Response<T> response = new RestResponse<>(request, result, exception, System.currentTimeMillis() - start);
        post(request, () -> {
            if (response.getException() == null) {
                listener.onSucceed(what, response);
            } else {
                listener.onFailed(what, response);
            }
            listener.onFinish(what);
        });
    }

    private void post(Request<?> request, Runnable callback) {
        handler.post(() -> {
            if (!request.isCanceled()) {
                callback.run();
            }
        });
    }

    private static final class RestResponse<T> implements Response<T> {
        private final Request<T> request;
        private final T result;
        private final Exception exception;
        private final long networkMillis;

        RestResponse(Request<T> request, T result, Exception exception, long networkMillis) {
            this.request = request;
            this.result = result;
            this.exception = exception;
            this.networkMillis = networkMillis;
        }

        @Override
        public T get() {
            return result;
        }

        @Override
        public Exception getException() {
            return exception;
        }

        @Override
        public Object getTag() {
            return request.getTag();
        }

        @Override
        public long getNetworkMillis() {
            return networkMillis;
        }
    }
}
