/*
 * Plain data holder for a folder name, image count and images.
 */
package com.weltelin.www.components.publish.edit_image;

import java.util.List;

public class ImageFolder {

    public String name;
    public int count = 0;
    public List<ImageItem> images;
}
