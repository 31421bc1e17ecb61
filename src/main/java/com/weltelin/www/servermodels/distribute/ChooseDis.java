/*
 * Holds one distribution choice parsed from JSON by Gson, with each field bound to its JSON key
 * through SerializedName. Every value, counts included, is kept as a string, and the depot list
 * holds Depot objects. ChooseDis$$Parcelable copies these fields into and out of an Android Parcel
 * through the getters and setters, so a new field must be added there as well.
 */
package com.weltelin.www.servermodels.distribute;

import com.weltelin.www.servermodels.Depot;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChooseDis {
    @SerializedName("teaType")
    private String teaType;
    @SerializedName("teaName")
    private String teaName;
    @SerializedName("sliceCount")
    private String sliceCount;
    /**
     * Bound to the JSON key depotList; Gson leaves it null when the key is absent, and the parcel
     * code keeps that null distinct from an empty list.
     */
    @SerializedName("depotList")
    private ArrayList<Depot> depots;
    @SerializedName("spuId")
    private String spuId;
    @SerializedName("unitNum")
    private String unitNum;

    public ArrayList<Depot> getDepots() {
        return depots;
    }

    public String getSliceCount() {
        return sliceCount;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    public String getUnitNum() {
        return unitNum;
    }

    public void setDepots(ArrayList<Depot> depots) {
        this.depots = depots;
    }

    public void setSliceCount(String sliceCount) {
        this.sliceCount = sliceCount;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setUnitNum(String unitNum) {
        this.unitNum = unitNum;
    }
}
