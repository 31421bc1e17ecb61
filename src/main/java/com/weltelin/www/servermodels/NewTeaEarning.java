/*
 * Holds one NewTeaEarning entry as parsed from JSON, with all ten values as Strings and plain
 * accessors. Most Java names differ from their JSON keys, so the annotations, not the field names,
 * define how server data maps in.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class NewTeaEarning {
    /**
     * periodDateFrom and periodDateTo keep their JSON names, while the single periodDate key is
     * read into newTeaTime instead.
     */
    @SerializedName("periodDateTo")
    private String periodDateTo;

    @SerializedName("periodDateFrom")
    private String periodDateFrom;

    /**
     * teaName and teaPicAddr are read into newTeaName and newTeaPicAddr.
     */
    @SerializedName("teaName")
    private String newTeaName;

    @SerializedName("teaType")
    private String teaType;

    @SerializedName("teaPicAddr")
    private String newTeaPicAddr;

    @SerializedName("periodDate")
    private String newTeaTime;

    /**
     * period fills periodEn and periodCn fills newTeaPeriod, so getPeriodEn and getNewTeaPeriod
     * return two different keys.
     */
    @SerializedName("period")
    private String periodEn;

    @SerializedName("periodCn")
    private String newTeaPeriod;

    /**
     * Read from pieceCount but exposed as getNewTeaRation, and it stays a String.
     */
    @SerializedName("pieceCount")
    private String newTeaRation;

    /**
     * spuId and teaType use identical names in Java and JSON.
     */
    @SerializedName("spuId")
    private String spuId;

    public String getNewTeaName() {
        return newTeaName;
    }

    public String getNewTeaPeriod() {
        return newTeaPeriod;
    }

    public String getNewTeaPicAddr() {
        return newTeaPicAddr;
    }

    public String getNewTeaRation() {
        return newTeaRation;
    }

    public String getNewTeaTime() {
        return newTeaTime;
    }

    public String getPeriodDateFrom() {
        return periodDateFrom;
    }

    public String getPeriodDateTo() {
        return periodDateTo;
    }

    public String getPeriodEn() {
        return periodEn;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getTeaType() {
        return teaType;
    }

    public void setNewTeaName(String newTeaName) {
        this.newTeaName = newTeaName;
    }

    public void setNewTeaPeriod(String newTeaPeriod) {
        this.newTeaPeriod = newTeaPeriod;
    }

    public void setNewTeaPicAddr(String newTeaPicAddr) {
        this.newTeaPicAddr = newTeaPicAddr;
    }

    public void setNewTeaRation(String newTeaRation) {
        this.newTeaRation = newTeaRation;
    }

    public void setNewTeaTime(String newTeaTime) {
        this.newTeaTime = newTeaTime;
    }

    public void setPeriodDateFrom(String periodDateFrom) {
        this.periodDateFrom = periodDateFrom;
    }

    public void setPeriodDateTo(String periodDateTo) {
        this.periodDateTo = periodDateTo;
    }

    public void setPeriodEn(String periodEn) {
        this.periodEn = periodEn;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }
}
