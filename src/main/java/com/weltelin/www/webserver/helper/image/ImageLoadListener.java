/*
 * Callback pair that tells a caller whether an image load succeeded or failed.
 */
package com.weltelin.www.webserver.helper.image;

public interface ImageLoadListener {

    /**
     * 图片加载成功
     */
    void onSuccess();

    /**
     * 图片加载失败
     */
    void onError();

}
