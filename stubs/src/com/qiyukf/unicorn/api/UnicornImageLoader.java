// Stand-in for Qiyu Unicorn (com.qiyukf.unicorn), not served by any registry.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {

    /** Returns the image if it is at hand (e.g. cached), else null. */
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
