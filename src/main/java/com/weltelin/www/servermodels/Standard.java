/*
 * Holds one specification name that Gson reads from the "standard" key, or null when the key is
 * absent.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * 功能：预约茶规格。One entry of PreTeaPara's standardList.
 */
public class Standard {
    @SerializedName("standard")
    private String standard;

    public String getStandard() {
        return standard;
    }
}
