/*
 * Holds one record that Gson reads from JSON, with each field bound to the key named in its
 * @SerializedName and reached through plain getters and setters. Every value is kept as a String,
 * so amounts such as totalContent or freezeContent reach callers as text and must be parsed before
 * any arithmetic. A key missing from the JSON leaves its field null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is written, so Java supplies the public no-argument one, which Gson calls before
 * it sets the fields by reflection.
 */
public class WareHouse {

    @SerializedName("id")
    private String id;
    @SerializedName("state")
    private String state;
    @SerializedName("name")
    private String name;
    @SerializedName("standard")
    private String standard;
    @SerializedName("totalContent")
    private String totalContent;
    @SerializedName("teaTypeCn")
    private String teaTypeCn;
    /**
     * Stored exactly as received; no URL check or prefixing happens here.
     */
    @SerializedName("picAddr")
    private String picAddr;
    @SerializedName("freezeContent")
    private String freezeContent;
    @SerializedName("spuId")
    private String spuId;

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public String getStandard() {
        return standard;
    }

    public String getTotalContent() {
        return totalContent;
    }

    public String getTeaTypeCn() {
        return teaTypeCn;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public String getFreezeContent() {
        return freezeContent;
    }

    public String getSpuId() {
        return spuId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setTotalContent(String totalContent) {
        this.totalContent = totalContent;
    }

    public void setTeaTypeCn(String teaTypeCn) {
        this.teaTypeCn = teaTypeCn;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public void setFreezeContent(String freezeContent) {
        this.freezeContent = freezeContent;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }
}
