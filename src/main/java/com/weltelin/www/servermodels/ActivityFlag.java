/*
 * Carries three strings that Gson reads from the keys activityAddr, picAddr and title. Each may be
 * null when its key is absent, and the accessors read or replace the field without any check.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class ActivityFlag {
    @SerializedName("activityAddr")
    private String activityAddr;
    @SerializedName("picAddr")
    private String picAddr;
    @SerializedName("title")
    private String title;

    public String getActivityAddr() {
        return activityAddr;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public String getTitle() {
        return title;
    }

    public void setActivityAddr(String activityAddr) {
        this.activityAddr = activityAddr;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
