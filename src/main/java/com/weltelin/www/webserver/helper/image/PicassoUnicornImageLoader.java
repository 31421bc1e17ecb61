/*
 * Implements UnicornImageLoader on top of Picasso, using the application instance as the context.
 * Asynchronous loads go through a Target whose result is passed on to the given listener;
 * loadImageSync does no loading and returns null.
 */
package com.weltelin.www.webserver.helper.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.weltelin.www.app.BankApplication;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

public class PicassoUnicornImageLoader implements UnicornImageLoader {

    // Strong references keep the targets alive until the load finishes
    private final Set<Target> pendingTargets = new HashSet<Target>();

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        RequestCreator py = Picasso.with(BankApplication.getInstance()).load(uri);
        // Both sizes must be positive; with 200 by 0, for example, the image loads at its own
        // size.
        if (width > 0 && height > 0) {
            // 如果没有尺寸，不要重置尺寸
            py = py.resize(width, height);
        }
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (listener != null) {
                    listener.onLoadComplete(bitmap);
                    // Removing the target once the result is delivered drops the strong reference
                    // that the set held.
                    pendingTargets.remove(this);
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadFailed(null);
                    pendingTargets.remove(this);
                }
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {
            }
        };
        // The target is added before into because a memory cache hit can call onBitmapLoaded
        // during into itself. If it were added afterwards, the remove would run first and leave
        // the target in the set.
        pendingTargets.add(target);
        py.into(target);
    }
}
