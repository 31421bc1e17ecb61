/*
 * Pairs one date string with a sell count and an order count, either parsed by Gson from
 * todayDate, sellCount and orderCount or built directly.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class AnalysisCount {
    @SerializedName("orderCount")
    private String orderCount;
    @SerializedName("sellCount")
    private String sellCount;
    @SerializedName("todayDate")
    private String todayDate;

    /**
     * Arguments run date, sell, order, which differs from the field order. For example, new
     * AnalysisCount(d, "5", "3") gives sellCount "5" and orderCount "3".
     */
    public AnalysisCount(String todayDate, String sellCount, String orderCount) {
        this.todayDate = todayDate;
        this.sellCount = sellCount;
        this.orderCount = orderCount;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getSellCount() {
        return sellCount;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public void setSellCount(String sellCount) {
        this.sellCount = sellCount;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }
}
