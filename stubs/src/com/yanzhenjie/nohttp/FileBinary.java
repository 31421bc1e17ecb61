// Stand-in for NoHttp 1.1.11 (com.yanzhenjie.nohttp:nohttp), written from the app's callers because the
// library is not served by any registry this build can reach.
package com.yanzhenjie.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Uploads a file. The upload listener hears about the writing on the main thread.
 */
public class FileBinary implements Binary {
    private final File file;
    private int what;
    private OnUploadListener uploadListener;
    private volatile boolean canceled;
    private Handler handler;

    public FileBinary(File file) {
        this.file = file;
    }

    public void setUploadListener(int what, OnUploadListener uploadListener) {
        this.what = what;
        this.uploadListener = uploadListener;
    }

    @Override
    public String getFileName() {
        return file.getName();
    }

    @Override
    public String getMimeType() {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    public long getLength() {
        return file.length();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        post(() -> uploadListener.onStart(what));
        long total = getLength();
        long written = 0;
        int lastProgress = -1;
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                if (canceled) {
                    post(() -> uploadListener.onCancel(what));
                    throw new IOException("Upload canceled: " + file);
                }
                out.write(buffer, 0, n);
                written += n;
                int progress = total > 0 ? (int) (written * 100 / total) : 100;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    final int value = progress;
                    post(() -> uploadListener.onProgress(what, value));
                }
            }
        } catch (IOException e) {
            if (!canceled) {
                post(() -> uploadListener.onError(what, e));
            }
            throw e;
        }
        post(() -> uploadListener.onFinish(what));
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    private synchronized void post(Runnable runnable) {
        if (uploadListener == null) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }
}
