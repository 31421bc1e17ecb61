package com.weltelin.www.components.publish.edit_image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads folder thumbnails off the main thread and keeps them in a memory cache keyed by the source
 * path. The callback always runs on the main thread and gets the source path as params[0].
 */
public class BitmapCache {

    /** Longest side, in px, of a thumbnail decoded from the source image. */
    private static final int THUMB_SIZE = 256;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount() / 1024;
                }
            };

    public void display(final ImageView imageView, final String thumbPath, final String sourcePath,
                        final ImageCallback callback) {
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
            return;
        }
        final String key = TextUtils.isEmpty(sourcePath) ? thumbPath : sourcePath;
        Bitmap cached = memoryCache.get(key);
        if (cached != null) {
            if (callback != null) {
                callback.onImageLoaded(imageView, cached, sourcePath);
            }
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The system thumbnail is preferred; the source image is sampled down when there
                // is none or it cannot be read.
                Bitmap bitmap = TextUtils.isEmpty(thumbPath) ? null : BitmapFactory.decodeFile(thumbPath);
                if (bitmap == null && !TextUtils.isEmpty(sourcePath)) {
                    bitmap = decodeThumbnail(sourcePath);
                }
                if (bitmap != null) {
                    memoryCache.put(key, bitmap);
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onImageLoaded(imageView, result, sourcePath);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > THUMB_SIZE || options.outHeight / sampleSize > THUMB_SIZE) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public interface ImageCallback {
        void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
    }
}
