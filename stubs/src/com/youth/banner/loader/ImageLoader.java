// Stand-in for Banner 1.4.10 (com.youth.banner:banner), not served by any registry:
// base loader for banners of plain ImageViews; subclasses implement displayImage.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
