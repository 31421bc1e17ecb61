/*
 * Describes one tea held in a depot, with its prices, count figures and standard, all kept as
 * strings. Gson fills it from JSON, and it implements Serializable because Depot$$Parcelable
 * writes each DepotTea with writeSerializable and reads it back with readSerializable. A read
 * therefore needs the class to stay compatible with the bytes that were written.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DepotTea implements Serializable{

    /**
     * Fixing the id keeps Java serialization from computing one from the class shape, so adding a
     * field does not by itself make earlier parcel bytes unreadable; changing this value does.
     */
    private static final long serialVersionUID = -4243357488988840130L;
    @SerializedName("avePrice")
    private String avePrice;
    @SerializedName("count")
    private String count;
    @SerializedName("freezeCount")
    private String freezeCount;
    @SerializedName("lockCount")
    private String lockCount;
    @SerializedName("price")
    private String price;
    /**
     * Gson reads sliceNum or pieceToSliceCount into this field, so tea objects from either
     * response shape carry the value; it writes sliceNum.
     */
    @SerializedName(value = "sliceNum", alternate = "pieceToSliceCount")
    private String sliceNum;
    @SerializedName("standardEn")
    private String standardEn;
    @SerializedName("teaId")
    private String teaId;
    @SerializedName("totalCount")
    private String totalCount;
    @SerializedName("waitCount")
    private String waitCount;
    @SerializedName("withdrawCount")
    private String withdrawCount;

    public DepotTea() {

    }
    /**
     * Sets only five fields; price, sliceNum, totalCount and the freeze, lock and wait counts stay
     * null.
     */
    public DepotTea(String teaId, String standardEn, String avePrice, String count, String withdrawCount) {
        this.teaId = teaId;
        this.standardEn = standardEn;
        this.avePrice = avePrice;
        this.count = count;
        this.withdrawCount = withdrawCount;
    }

    public String getAvePrice() {
        return avePrice;
    }

    public String getCount() {
        return count;
    }

    public String getFreezeCount() {
        return freezeCount;
    }

    public String getLockCount() {
        return lockCount;
    }

    public String getPrice() {
        return price;
    }

    public String getSliceNum() {
        return sliceNum;
    }

    public String getStandardEn() {
        return standardEn;
    }

    public String getTeaId() {
        return teaId;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getWaitCount() {
        return waitCount;
    }

    public String getWithdrawCount() {
        return withdrawCount;
    }

    public void setAvePrice(String avePrice) {
        this.avePrice = avePrice;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setFreezeCount(String freezeCount) {
        this.freezeCount = freezeCount;
    }

    public void setLockCount(String lockCount) {
        this.lockCount = lockCount;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSliceNum(String sliceNum) {
        this.sliceNum = sliceNum;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setWaitCount(String waitCount) {
        this.waitCount = waitCount;
    }

    public void setWithdrawCount(String withdrawCount) {
        this.withdrawCount = withdrawCount;
    }
}
