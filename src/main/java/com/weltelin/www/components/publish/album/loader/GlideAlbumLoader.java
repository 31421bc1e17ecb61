/*
 * Implements the album library's loader with Glide: image files and image paths load through
 * Glide, while videos go to the library's default loader.
 */
package com.weltelin.www.components.publish.album.loader;

import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;
import com.yanzhenjie.album.task.DefaultAlbumLoader;

import java.io.File;

/**
 * 使用glide 加载图片
 */

public class GlideAlbumLoader implements AlbumLoader {

    @Override
    public void loadAlbumFile(ImageView imageView, AlbumFile albumFile, int width, int height) {
        int mediaType = albumFile.getMediaType();
        // Only image and video types load anything; width and height are ignored for images.
        if (mediaType == AlbumFile.TYPE_IMAGE) {
            Glide.with(imageView.getContext())
                    .load(albumFile.getPath())
                    .into(imageView);
        } else if (mediaType == AlbumFile.TYPE_VIDEO) {
            DefaultAlbumLoader.getInstance().loadAlbumFile(imageView, albumFile, width, height);
        }
    }

    @Override
    public void loadImage(ImageView imageView, String imagePath, int width, int height) {
        // Strings that URLUtil recognises as http or https URLs load directly; anything else is
        // treated as a local file path.
        if (URLUtil.isNetworkUrl(imagePath)) {
            Glide.with(imageView.getContext()).load(imagePath).into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(new File(imagePath)).into(imageView);
        }
    }
}
