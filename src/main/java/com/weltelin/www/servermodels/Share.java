/*
 * Carries share details that Gson fills from the address, title, description and picAddr keys.
 * Each getter returns the stored string unchanged, or null when its key was missing from the
 * reply.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * 功能：分享信息。An empty instance (all null) stands in until the share data arrives.
 */
public class Share {
    @SerializedName("address")
    private String address;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("picAddr")
    private String picAddr;

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPicAddr() {
        return picAddr;
    }
}
