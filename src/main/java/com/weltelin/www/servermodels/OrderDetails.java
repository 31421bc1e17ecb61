/*
 * Holds one tea's order detail as Gson reads it from server JSON, with each field named exactly as
 * its key, so no renaming happens here. It shares the keys teaId, teaName, unitPrice, depotName,
 * totalCount, standardEn, teaType and waitCount with Order, which stores several of them under
 * other names, and adds lockCount and completeCount. All values are Strings and absent keys stay
 * null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class OrderDetails {
    @SerializedName("teaId")
    private String teaId;

    @SerializedName("teaName")
    private String teaName;

    @SerializedName("unitPrice")
    private String unitPrice;


    @SerializedName("depotName")
    private String depotName;

    @SerializedName("totalCount")
    private String totalCount;
    @SerializedName("standardEn")
    private String standardEn;
    @SerializedName("teaType")
    private String teaType;


    /**
     * waitCount, lockCount and completeCount are separate strings; nothing here relates them to
     * totalCount, so parse each one before combining them, e.g. "3" and "2" must become 3 and 2
     * before adding.
     */
    @SerializedName("waitCount")
    private String waitCount;
    @SerializedName("lockCount")
    private String lockCount;


    @SerializedName("completeCount")
    private String completeCount;

    public String getCompleteCount() {
        return completeCount;
    }

    public String getDepotName() {
        return depotName;
    }

    public String getLockCount() {
        return lockCount;
    }

    public String getStandardEn() {
        return standardEn;
    }

    public String getTeaId() {
        return teaId;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getWaitCount() {
        return waitCount;
    }

    public void setCompleteCount(String completeCount) {
        this.completeCount = completeCount;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public void setLockCount(String lockCount) {
        this.lockCount = lockCount;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setWaitCount(String waitCount) {
        this.waitCount = waitCount;
    }
}
