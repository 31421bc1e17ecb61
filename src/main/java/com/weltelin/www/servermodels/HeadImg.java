package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * 功能：头像上传结果。headImg is the uploaded avatar URL.
 */
public class HeadImg {
    @SerializedName("headImg")
    private String headImg;

    public String getHeadImg() {
        return headImg;
    }
}
