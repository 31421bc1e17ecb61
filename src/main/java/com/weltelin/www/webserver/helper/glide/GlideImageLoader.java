package com.weltelin.www.webserver.helper.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader; the path stays an untyped Object and is passed on unchanged.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    /**
     * Static, so no loader instance is needed; it differs from displayImage only by the asGif() step.
     */
    public static void loadGif(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).asGif().into(imageView);
    }
}
