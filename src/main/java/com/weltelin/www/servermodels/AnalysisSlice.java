/*
 * Holds one date with a count and a price as strings, filled either by Gson or by the parcel
 * wrapper through its setters.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class AnalysisSlice {
    @SerializedName("count")
    private String count;
    /**
     * The key price fills the field and accessors spelled pirce.
     */
    @SerializedName("price")
    private String pirce;
    @SerializedName("todayDate")
    private String todayDate;

    public String getCount() {
        return count;
    }

    public String getPirce() {
        return pirce;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPirce(String pirce) {
        this.pirce = pirce;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }
}
