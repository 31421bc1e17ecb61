/*
 * Carries the parameters of one tea entry as a Gson model, with each field filled from the JSON
 * key in its annotation. Every scalar is a String, and the model also holds a list of Standard
 * objects and a nested DisCount with the show flag and the start and end times of a discount.
 * Dates and times such as productionDate, preTeaTime and preTeaEndTime are not parsed here, so
 * their format is whatever the text holds. Keys absent from the JSON leave the matching field
 * null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PreTeaPara {

    @SerializedName("teaName")
    private String teaName;
    @SerializedName("brand")
    private String brand;
    @SerializedName("teaType")
    private String teaType;
    /**
     * The JSON key is "preTeaPrice" while the field and its accessors use preTeaPirce. Only the
     * annotation string decides what is read, so callers must use getPreTeaPirce to get this
     * value.
     */
    @SerializedName("preTeaPrice")
    private String preTeaPirce;
    @SerializedName("production")
    private String production;
    @SerializedName("preTeaTime")
    private String preTeaTime;
    @SerializedName("preTeaEndTime")
    private String preTeaEndTime;
    @SerializedName("location")
    private String location;
    /**
     * Read from "standardList". Gson builds one Standard per array entry; that type is declared
     * elsewhere in this package.
     */
    @SerializedName("standardList")
    private ArrayList<Standard> standards;
    /**
     * The key "disCountDetail" here holds showFlag, startTime and endTime, unlike the four-field
     * DisCountDetails that PreTeaDetail reads from the same key.
     */
    @SerializedName("disCountDetail")
    private DisCount disCount;
    @SerializedName("productionDate")
    private String productionDate;

    public String getProductionDate() {
        return productionDate;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getTeaType() {
        return teaType;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public String getPreTeaPirce() {
        return preTeaPirce;
    }

    public void setPreTeaPirce(String preTeaPirce) {
        this.preTeaPirce = preTeaPirce;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public String getPreTeaTime() {
        return preTeaTime;
    }

    public void setPreTeaTime(String preTeaTime) {
        this.preTeaTime = preTeaTime;
    }

    public String getPreTeaEndTime() {
        return preTeaEndTime;
    }

    public void setPreTeaEndTime(String preTeaEndTime) {
        this.preTeaEndTime = preTeaEndTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Returns the held list itself, not a copy. It is null when the JSON had no "standardList".
     */
    public ArrayList<Standard> getStandards() {
        return standards;
    }

    public void setStandards(ArrayList<Standard> standards) {
        this.standards = standards;
    }

    public DisCount getDisCount() {
        return disCount;
    }

    public void setDisCount(DisCount disCount) {
        this.disCount = disCount;
    }

    /**
     * Static nested type, so it can be created without an outer PreTeaPara. Its fields use the
     * same names as their keys.
     */
    public static class DisCount {

        @SerializedName("showFlag")
        private String showFlag;
        @SerializedName("startTime")
        private String startTime;
        @SerializedName("endTime")
        private String endTime;

        public String getShowFlag() {
            return showFlag;
        }

        public void setShowFlag(String showFlag) {
            this.showFlag = showFlag;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }

}
