package com.weltelin.www.components.discovery.mineshop.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the unread shop message count. "0" means there is nothing to show.
 */
public class ShopStatsInfo {

    @SerializedName("totalNumber")
    private String totalNumber;

    public String getTotalNumber() {
        return totalNumber;
    }
}
