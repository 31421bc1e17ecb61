package com.weltelin.www.components.publish.edit_image;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * One picture on the device or one just taken. Lists of these travel as Serializable intent
 * extras, so the decoded bitmap is transient and is not carried along.
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String imagePath;
    public String thumbnailPath;
    /**
     * MediaStore DATE_MODIFIED, in seconds; the album screens sort on it, newest first.
     */
    public Long dateModify;
    private transient Bitmap bitmap;

    public ImageItem() {
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }
}
