/*
 * Keeps the app-wide image selection in static fields, with the count stored apart from the list
 * so callers must update both. Also decodes an image file downscaled for display.
 */
package com.weltelin.www.components.publish.edit_image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ImageSelection {

    public static ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public static int selectedCount;

    /**
     * Reads the file twice, first only the bounds and then the pixels, because the first stream
     * has been consumed and closed.
     */
    public static Bitmap decodeSampledBitmap(String filePath) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, options);
        bis.close();

        // smallest power-of-two downscale that keeps both sides within 1000px
        int scale = 0;
        // Example: 4000x3000 stops at scale 2 (1000x750), giving inSampleSize 4; an image already
        // within 1000px keeps scale 0 and decodes at full size.
        while ((options.outWidth >> scale) > 1000 || (options.outHeight >> scale) > 1000) {
            scale++;
        }

        bis = new BufferedInputStream(new FileInputStream(new File(filePath)));
        options.inSampleSize = (int) Math.pow(2, scale);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(bis, null, options);
        bis.close();
        return bitmap;
    }

}
