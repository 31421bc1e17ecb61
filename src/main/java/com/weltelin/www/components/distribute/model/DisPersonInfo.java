package com.weltelin.www.components.distribute.model;

import com.google.gson.annotations.SerializedName;

/**
 * A user on one side of a distribution: the sender or receiver of a record, the user found by
 * mobile number, or a bill's distribute/receiving user. Values are the server's raw strings.
 */
public class DisPersonInfo {
    @SerializedName("name")
    private String name;
    @SerializedName("showName")
    private String showName;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("headImg")
    private String headImg;

    public String getHeadImg() {
        return headImg;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getShowName() {
        return showName;
    }
}
