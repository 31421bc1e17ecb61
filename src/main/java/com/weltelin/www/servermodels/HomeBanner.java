/*
 * Describes one homepage banner as Gson parses it: the image address, a link address, and the id
 * key read into bannerId.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * 功能：首页banner图片Bean
 */
public class HomeBanner {
    /**
     * id : string
     * bannerAddr : string
     * webAddr : string
     */

    @SerializedName("id")
    private String bannerId;    //banner图片的id 或 广告id
    @SerializedName("bannerAddr")
    private String bannerAddr;  //banner图片的地址
    /**
     * webAddr is stored as given; nothing in this class checks that it is non-empty or a usable
     * link before a caller opens it.
     */
    @SerializedName("webAddr")
    private String webAddr; //链接地址

    public String getBannerAddr() {
        return bannerAddr;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getWebAddr() {
        return webAddr;
    }

    public void setBannerAddr(String bannerAddr) {
        this.bannerAddr = bannerAddr;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setWebAddr(String webAddr) {
        this.webAddr = webAddr;
    }
}
