/*
 * Pairs one date string with a sell price and an order price, filled by Gson from todayDate,
 * sellPrice and orderPrice or set through the constructor.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class AnalysisPrice {
    @SerializedName("orderPrice")
    private String orderPrice;
    @SerializedName("sellPrice")
    private String sellPrice;
    @SerializedName("todayDate")
    private String todayDate;

    /**
     * Arguments run date, sell, order, which differs from the field order. For example, new
     * AnalysisPrice(d, "12", "30") gives sellPrice "12" and orderPrice "30".
     */
    public AnalysisPrice(String todayDate, String sellPrice, String orderPrice) {
        this.todayDate = todayDate;
        this.sellPrice = sellPrice;
        this.orderPrice = orderPrice;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getTodayDate() {
        return todayDate;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }
}
