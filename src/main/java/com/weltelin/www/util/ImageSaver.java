/*
 * Writes images as PNG files into the cache directory held by PreferenceStore, either from the
 * bundled share drawable or from a URL fetched through NoHttp. A single lazily built instance owns
 * one lazily built request queue, which every download goes through. Both save methods build the
 * target path as cache directory plus separator plus the given name. They return that path whether
 * or not the write succeeds.
 */
package com.weltelin.www.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.app.PreferenceStore;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Saver to deal with images
 *
 */

public class ImageSaver {

    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a partly
     * constructed object.
     */
    private volatile static ImageSaver instance;

    private RequestQueue requestQueue;

    /**
     * Synchronized so that two first downloads running at once create one queue rather than two;
     * later calls reuse it.
     */
    private synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = NoHttp.newRequestQueue();
        }
        return requestQueue;
    }

    private ImageSaver() {
    }

    public static ImageSaver getInstance() {
        if (instance == null) {
            synchronized (ImageSaver.class) {
                if (instance == null) {
                    instance = new ImageSaver();
                }
            }
        }
        return instance;
    }


    /**
     * Runs synchronously on the calling thread: it decodes the drawable, closes the stream, then
     * writes the bitmap, overwriting any file of the same name.
     */
    public String saveShareImage(String imgName) {
        InputStream rawStream = BankApplication.getInstance().getResources()
                .openRawResource(R.drawable.iv_share_app);
        Bitmap bm = BitmapFactory.decodeStream(rawStream);
        try {
            rawStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String savePath = PreferenceStore.getInstance().cacheDirectory + File.separator + imgName;
        FileOutputStream imgOutStream = null;

        try {
            imgOutStream = new FileOutputStream(savePath);
            // If decoding failed, bm is null and the file is still created but left empty.
            if (bm != null)
                bm.compress(Bitmap.CompressFormat.PNG, 100, imgOutStream);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Closed in finally so the file handle is released even when compress throws.
            IOUtil.closeQuietly(imgOutStream);
        }
        return savePath;
    }


    /**
     * Downloads an image and saves it in the cache directory
     *
     * @param url     image address
     * @param imgName file name to save under
     * @return path the image is saved to
     */
    public String downloadImage(String url, final String imgName) {
        // Computed before the request so the same path can be returned at once and also used later
        // by the callback.
        final String savePath = PreferenceStore.getInstance().cacheDirectory + File.separator + imgName;
        Request<Bitmap> request = NoHttp.createImageRequest(url);
        // All calls share one request queue. The 490 is handed back to every callback as
        // what.
        getRequestQueue().add(490, request, new OnResponseListener<Bitmap>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<Bitmap> response) {
                Bitmap bm = response.get();
                FileOutputStream imgOutStream = null;
                try {
                    imgOutStream = new FileOutputStream(savePath);
                    // Written as PNG, like saveShareImage; for PNG the quality argument has no
                    // effect on the output.
                    if (bm != null)
                        bm.compress(Bitmap.CompressFormat.PNG, 40, imgOutStream);

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    IOUtil.closeQuietly(imgOutStream);
                }
            }

            @Override
            public void onFailed(int what, Response<Bitmap> response) {
            }

            @Override
            public void onFinish(int what) {
            }
        });

        // Returned before the download completes, so a caller that opens this path right away may
        // find no file or an older one; on failure nothing is written.
        return savePath;
    }
}
