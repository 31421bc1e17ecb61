/*
 * Holds a transport fee summary that Gson reads from JSON: an overall paid amount, times, a shop
 * count and a list of TransportFee lines. All scalars are Strings, and nothing here checks that
 * the lines add up to actualPayMoney.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransportFeeList {

    @SerializedName(value = "actualPayMoney")
    private String actualPayMoney;
    /**
     * Kept as the server's text. No clock is read here.
     */
    @SerializedName(value = "currentTime")
    private String currentTime;
    /**
     * Filled from preSaleTime, so getDeadline returns that value unchanged.
     */
    @SerializedName(value = "preSaleTime")
    private String deadline;
    @SerializedName(value = "shopNum")
    private String shopNum;
    /**
     * Null when the key is absent, and empty when the server sends an empty array.
     */
    @SerializedName(value = "transportFeeList")
    private ArrayList<TransportFee> transportFeeList;

    public String getActualPayMoney() {
        return actualPayMoney;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getShopNum() {
        return shopNum;
    }

    public ArrayList<TransportFee> getTransportFeeList() {
        return transportFeeList;
    }

    public void setActualPayMoney(String actualPayMoney) {
        this.actualPayMoney = actualPayMoney;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setShopNum(String shopNum) {
        this.shopNum = shopNum;
    }

    public void setTransportFeeList(ArrayList<TransportFee> transportFeeList) {
        this.transportFeeList = transportFeeList;
    }
}
