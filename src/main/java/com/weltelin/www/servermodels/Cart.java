/*
 * Holds one cart entry as Gson reads it from JSON. Each private field is filled from the key named
 * in its @SerializedName annotation, and the getters and setters only read and replace those
 * fields. Every value is kept as a String, counts and prices included, so Gson's string reading
 * also takes JSON numbers here, and any arithmetic must parse the text first. A key missing from
 * the JSON leaves its field null, and nothing in the class checks or converts values.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until Gson
 * or a setter fills it.
 */
public class Cart {
    /**
     * The annotation fixes the JSON key, so the Java field can be renamed without changing what is
     * parsed, but the key string must match the incoming JSON exactly, including case.
     */
    @SerializedName("count")
    private String count;
    @SerializedName("depotId")
    private String depotId;
    @SerializedName("depotName")
    private String depotName;
    @SerializedName("id")
    private String id;
    @SerializedName("picAddr")
    private String picAddr;
    @SerializedName("relevantId")
    private String relevantId;
    @SerializedName("standardEn")
    private String standardEn;
    /**
     * Stored as the raw text from the JSON; this class gives it no meaning and does not compare it
     * against known values.
     */
    @SerializedName("state")
    private String state;
    @SerializedName("teaName")
    private String teaName;
    @SerializedName("teaType")
    private String teaType;
    @SerializedName("teaTypeCn")
    private String teaTypeCn;
    @SerializedName("type")
    private String type;
    /**
     * Kept as text, so a price such as "12.50" stays exactly as sent, and converting it to a
     * number, with its own handling of bad or empty text, is left to callers.
     */
    @SerializedName("unitPrice")
    private String unitPrice;
    /**
     * Like count, this stays a String, so comparing or adding the two means parsing both first.
     */
    @SerializedName("waitCount")
    private String waitCount;

    public String getCount() {
        return count;
    }

    public String getDepotId() {
        return depotId;
    }

    public String getDepotName() {
        return depotName;
    }

    public String getId() {
        return id;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public String getRelevantId() {
        return relevantId;
    }

    public String getStandardEn() {
        return standardEn;
    }

    public String getState() {
        return state;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    public String getTeaTypeCn() {
        return teaTypeCn;
    }

    public String getType() {
        return type;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getWaitCount() {
        return waitCount;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public void setRelevantId(String relevantId) {
        this.relevantId = relevantId;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setTeaTypeCn(String teaTypeCn) {
        this.teaTypeCn = teaTypeCn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setWaitCount(String waitCount) {
        this.waitCount = waitCount;
    }
}
