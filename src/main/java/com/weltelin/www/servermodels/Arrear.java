/*
 * Carries one record of strings that Gson fills from the keys in its @SerializedName annotations.
 * The record covers times, counts, a price, a money amount and depot fees for one, three, six and
 * twelve months. Every field is a String with a plain getter and setter, so nothing is computed or
 * converted here. Callers parse numbers and times themselves and must allow for null when a key is
 * absent.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class Arrear {
    @SerializedName("afterPayEndTime")
    private String afterPayEndTime;
    /**
     * beforeId and id are separate keys, and nothing here ties one to the other.
     */
    @SerializedName("beforeId")
    private String beforeId;
    /**
     * count, pieceCount and sliceCount are three independent values. The class does not check that
     * any one equals a sum of the others.
     */
    @SerializedName("count")
    private String count;
    @SerializedName("dayNum")
    private String dayNum;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("id")
    private String id;
    /**
     * money is stored as sent and is not derived from the fee or price fields.
     */
    @SerializedName("money")
    private String money;
    /**
     * The four depot fee fields are independent; a twelve-month value is not computed from the
     * one-month value here.
     */
    @SerializedName("oneMonthDepotFee")
    private String oneMonthDepotFee;
    @SerializedName("pieceCount")
    private String pieceCount;
    @SerializedName("preTeaPrice")
    private String preTeaPrice;
    @SerializedName("sixMonthDepotFee")
    private String sixMonthDepotFee;
    @SerializedName("sliceCount")
    private String sliceCount;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("teaName")
    private String teaName;
    @SerializedName("threeMonthDepotFee")
    private String threeMonthDepotFee;
    @SerializedName("twelveMonthDepotFee")
    private String twelveMonthDepotFee;

    /**
     * Getters return the field as it stands, including null or an empty string.
     */
    public String getAfterPayEndTime() {
        return afterPayEndTime;
    }

    public String getBeforeId() {
        return beforeId;
    }

    public String getCount() {
        return count;
    }

    public String getDayNum() {
        return dayNum;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public String getOneMonthDepotFee() {
        return oneMonthDepotFee;
    }

    public String getPieceCount() {
        return pieceCount;
    }

    public String getPreTeaPrice() {
        return preTeaPrice;
    }

    public String getSixMonthDepotFee() {
        return sixMonthDepotFee;
    }

    public String getSliceCount() {
        return sliceCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getThreeMonthDepotFee() {
        return threeMonthDepotFee;
    }

    public String getTwelveMonthDepotFee() {
        return twelveMonthDepotFee;
    }

    /**
     * Setters change only this object and accept any string, including null.
     */
    public void setAfterPayEndTime(String afterPayEndTime) {
        this.afterPayEndTime = afterPayEndTime;
    }

    public void setBeforeId(String beforeId) {
        this.beforeId = beforeId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOneMonthDepotFee(String oneMonthDepotFee) {
        this.oneMonthDepotFee = oneMonthDepotFee;
    }

    public void setPieceCount(String pieceCount) {
        this.pieceCount = pieceCount;
    }

    public void setPreTeaPrice(String preTeaPrice) {
        this.preTeaPrice = preTeaPrice;
    }

    public void setSixMonthDepotFee(String sixMonthDepotFee) {
        this.sixMonthDepotFee = sixMonthDepotFee;
    }

    public void setSliceCount(String sliceCount) {
        this.sliceCount = sliceCount;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setThreeMonthDepotFee(String threeMonthDepotFee) {
        this.threeMonthDepotFee = threeMonthDepotFee;
    }

    /**
     * As with the other setters, no check ties this value to the other fee fields.
     */
    public void setTwelveMonthDepotFee(String twelveMonthDepotFee) {
        this.twelveMonthDepotFee = twelveMonthDepotFee;
    }
}
