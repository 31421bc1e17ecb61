// Stand-in for Qiyu Unicorn (com.qiyukf.unicorn), not served by any registry.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {

    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
