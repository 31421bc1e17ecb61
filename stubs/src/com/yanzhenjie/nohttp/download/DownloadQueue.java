// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.error.ServerError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads on worker threads and reports to their listeners on the main thread.
 */
public class DownloadQueue {
    private final ExecutorService executor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "NoHttp-DownloadQueue");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<DownloadRequest> unfinished = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public void add(int what, DownloadRequest request, DownloadListener listener) {
        unfinished.add(request);
        executor.execute(() -> {
            try {
                download(what, request, listener);
            } finally {
                unfinished.remove(request);
            }
        });
    }

    /** Cancels every download of this queue that has not finished. */
    public void cancelAll() {
        for (DownloadRequest request : unfinished) {
            request.cancel();
        }
    }

    /** Cancels the unfinished downloads of this queue whose cancel sign equals sign. */
    public void cancelBySign(Object sign) {
        for (DownloadRequest request : unfinished) {
            request.cancelBySign(sign);
        }
    }

    /** Stops the worker threads; downloads not yet started are not run. */
    public void stop() {
        executor.shutdownNow();
    }

    private void download(int what, DownloadRequest request, DownloadListener listener) {
        HttpURLConnection connection = null;
        File temp = null;
        try {
            connection = request.connect();
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new ServerError("HTTP " + code + " downloading " + request.url());
            }
            Headers headers = new Headers(connection.getHeaderFields());
            File folder = new File(request.getFileFolder());
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot create folder " + folder);
            }
            File file = new File(folder, request.fileName(headers));
            String path = file.getAbsolutePath();
            if (file.exists() && !request.isDeleteOld()) {
                post(request, () -> listener.onFinish(what, path));
                return;
            }
            if (file.exists() && !file.delete()) {
                throw new IOException("Cannot delete old file " + file);
            }
            long total = parseLength(headers.getValue("Content-Length"));
            // This stub always reports a new download, with isResume false and rangeSize 0, and a
            // failed or cancelled download deletes its partial .nohttp file, so a later attempt
            // starts again from the first byte; NoHttp itself can resume an interrupted download.
            post(request, () -> listener.onStart(what, false, 0, headers, total));
            temp = new File(folder, file.getName() + ".nohttp");
            long count = 0;
            int lastProgress = 0;
            long begin = System.currentTimeMillis();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1 && !request.isCanceled(); ) {
                    out.write(buffer, 0, n);
                    count += n;
                    int progress = total > 0 ? (int) (count * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        postProgress(what, request, listener, progress, count, begin);
                    }
                }
            }
            if (request.isCanceled()) {
                throw new IOException("Canceled");
            }
            if (lastProgress != 100) {
                postProgress(what, request, listener, 100, count, begin);
            }
            if (!temp.renameTo(file)) {
                throw new IOException("Cannot rename " + temp + " to " + file);
            }
            post(request, () -> listener.onFinish(what, path));
        } catch (Exception e) {
            if (temp != null) {
                temp.delete();
            }
            if (request.isCanceled()) {
                handler.post(() -> listener.onCancel(what));
            } else {
                Exception error = BasicRequest.toError(e);
                handler.post(() -> listener.onDownloadError(what, error));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void postProgress(int what, DownloadRequest request, DownloadListener listener, int progress,
                              long count, long begin) {
        long speed = count * 1000 / Math.max(1, System.currentTimeMillis() - begin);
        post(request, () -> listener.onProgress(what, progress, count, speed));
    }

    private static long parseLength(String value) {
        try {
            return value == null ? -1 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Delivers on the main thread unless the request has been cancelled by then. */
    private void post(DownloadRequest request, Runnable callback) {
        handler.post(() -> {
            if (!request.isCanceled()) {
                callback.run();
            }
        });
    }
}
