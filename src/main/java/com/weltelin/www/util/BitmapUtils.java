package com.weltelin.www.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.weltelin.www.app.BankApplication;
import com.weltelin.www.app.PreferenceStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap and cache-file helpers
 *
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The external storage root while it is mounted, otherwise the application's internal cache
     * directory. External storage is needed for files the camera app writes or other apps read.
     */
    public static File getCacheDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return BankApplication.getInstance().getCacheDir();
    }

    /**
     * Creates the directory and any missing parents; an existing directory is left as it is.
     */
    public static void createDirectory(String path) {
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    /**
     * Writes the bitmap as a JPEG into the app cache directory under a time-stamped name, for
     * uploading. Returns null when the file cannot be written.
     */
    public static File bitmapToFile(Bitmap bitmap) {
        String directory = PreferenceStore.getInstance().cacheDirectory;
        if (directory == null) {
            directory = getCacheDir().getAbsolutePath();
        }
        createDirectory(directory);
        File file = new File(directory, System.currentTimeMillis() + ".jpg");
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtil.closeQuietly(outputStream);
        }
        return file;
    }

    /**
     * PNG bytes of the bitmap, as the WeChat thumbnail wants them. With needRecycle the bitmap is
     * recycled afterwards and must not be used again.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        IOUtil.closeQuietly(output);
        return result;
    }
}
