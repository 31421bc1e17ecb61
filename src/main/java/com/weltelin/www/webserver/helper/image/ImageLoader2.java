/*
 * Static wrappers around Picasso that load one image into an ImageView from either a network URL
 * or a local file path. Each method returns at once on a null or empty path. It picks the source
 * with URLUtil.isNetworkUrl, then applies the same center crop, placeholder, error drawable and
 * tag. The methods differ in how they size the image, whether they use caches, and whether a
 * listener hears the outcome.
 */
package com.weltelin.www.webserver.helper.image;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class ImageLoader2 {
    public static void load(Context mContext, String localOrRemote, int width, int height, int placeholderDrawable, int errorDrawable, String tag, ImageView targetImage) {
        // TextUtils.isEmpty is true for both null and an empty string; in either case Picasso is
        // never called and the view keeps its current image.
        if (TextUtils.isEmpty(localOrRemote)) {
            return;
        }

        // Only http and https URLs count as remote; any other string, such as /data/x.jpg, is
        // opened as a File.
        boolean isRemote = URLUtil.isNetworkUrl(localOrRemote);
        RequestCreator requestCreator = isRemote ? Picasso.with(mContext).load(localOrRemote) : Picasso.with(mContext).load(new File(localOrRemote));
        // resize with centerCrop scales the image to cover width by height and crops the overflow;
        // Picasso requires a size before centerCrop.
        requestCreator.resize(width, height)
                .centerCrop()
                .placeholder(placeholderDrawable)
                .error(errorDrawable)
                .tag(tag)
                .into(targetImage);
    }

    /**
     * Works like load, but forwards Picasso's outcome to an optional listener; a null listener is
     * allowed and simply hears nothing.
     */
    public static void loadWithListener(Context mContext, String localOrRemote, int width, int height,
                                        int placeholderDrawable, int errorDrawable, String tag, ImageView targetImage,
                                        final ImageLoadListener listener) {
        if (TextUtils.isEmpty(localOrRemote)) {
            return;
        }

        boolean isRemote = URLUtil.isNetworkUrl(localOrRemote);
        // The two branches differ only in the source passed to load; the callback forwarding is
        // identical.
        if (isRemote) {
            Picasso.with(mContext)
                    .load(localOrRemote)
                    .resize(width, height)
                    .centerCrop()
                    .placeholder(placeholderDrawable)
                    .error(errorDrawable)
                    .tag(tag)
                    .into(targetImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (null != listener) {
                                listener.onSuccess();
                            }
                        }

                        @Override
                        public void onError() {
                            if (null != listener) {
                                listener.onError();
                            }
                        }
                    });
        } else {
            Picasso.with(mContext)
                    .load(new File(localOrRemote))
                    .resize(width, height)
                    .centerCrop()
                    .placeholder(placeholderDrawable)
                    .error(errorDrawable)
                    .tag(tag)
                    .into(targetImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (null != listener) {
                                listener.onSuccess();
                            }
                        }

                        @Override
                        public void onError() {
                            if (null != listener) {
                                listener.onError();
                            }
                        }
                    });
        }
    }

    public static void loadPlain(Context mContext, String localOrRemote, int placeholderDrawable, int errorDrawable,
                                 String tag, ImageView targetImage) {
        if (TextUtils.isEmpty(localOrRemote)) {
            return;
        }

        boolean isRemote = URLUtil.isNetworkUrl(localOrRemote);
        RequestCreator requestCreator = isRemote ? Picasso.with(mContext).load(localOrRemote) : Picasso.with(mContext).load(new File(localOrRemote));
        // fit delays the request until the ImageView has been laid out and then uses its size,
        // which is why this method takes no width or height.
        requestCreator.fit()
                .centerCrop()
                .placeholder(placeholderDrawable)
                .error(errorDrawable)
                .tag(tag)
                .into(targetImage);

    }

    public static void loadNoCache(Context mContext, String localOrRemote, int width, int height, int placeholderDrawable, int errorDrawable, String tag, ImageView targetImage) {
        if (TextUtils.isEmpty(localOrRemote)) {
            return;
        }

        boolean isRemote = URLUtil.isNetworkUrl(localOrRemote);
        RequestCreator requestCreator = isRemote ? Picasso.with(mContext).load(localOrRemote) : Picasso.with(mContext).load(new File(localOrRemote));
        requestCreator.resize(width, height)
                .centerCrop()
                .placeholder(placeholderDrawable)
                .error(errorDrawable)
                .tag(tag)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(targetImage);
    }
}
