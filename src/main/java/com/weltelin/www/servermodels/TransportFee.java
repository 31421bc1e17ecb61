/*
 * Holds one line of a transport fee breakdown that Gson maps from JSON: shop, tea, count, fee each
 * and total paid. Every value is a String, so no totals are computed here.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class TransportFee {

    /**
     * Read from totalCount.
     */
    @SerializedName(value = "totalCount")
    private String count;
    /**
     * Read from transportFeeEach.
     */
    @SerializedName(value = "transportFeeEach")
    private String perFee;
    @SerializedName(value = "shopName")
    private String shopName;
    @SerializedName(value = "teaName")
    private String teaName;
    /**
     * Read from actualPayMoney. TransportFeeList also has its own value under the same key.
     */
    @SerializedName(value = "actualPayMoney")
    private String totalMoney;

    public String getCount() {
        return count;
    }

    public String getPerFee() {
        return perFee;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPerFee(String perFee) {
        this.perFee = perFee;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
