/*
 * Describes one depot and, optionally, the teas held there; Gson fills it from JSON, and
 * Depot$$Parcelable copies it into a Parcel and rebuilds it through the no-argument constructor
 * and setters. Two fields accept a second JSON key, so one class reads both the id/name and
 * depotId/depotName shapes. The two- and three-argument constructors leave the other fields null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Depot {
    @SerializedName("spuId")
    private String spuId;
    /**
     * Gson reads either depotId or id here and writes depotId when serializing; the same holds for
     * depotName and name below.
     */
    @SerializedName(value = "depotId", alternate = "id")
    private String depotId;
    @SerializedName(value = "depotName", alternate = "name")
    private String depotName;
    @SerializedName("unitNum")
    private String unitNum;
    @SerializedName("sliceCount")
    private String sliceCount;
    /**
     * The field is named priceCount but holds the pieceCount key.
     */
    @SerializedName("pieceCount")
    private String priceCount;
    @SerializedName("teaList")
    private ArrayList<DepotTea> depotTeas;

    /**
     * Required by Depot$$Parcelable.read, which creates an empty Depot and then calls each setter.
     */
    public Depot() {

    }

    public Depot(String depotId, String depotName) {
        this.depotId = depotId;
        this.depotName = depotName;
    }

    public Depot(String depotId, String depotName, ArrayList<DepotTea> depotTeas) {
        this.depotId = depotId;
        this.depotName = depotName;
        this.depotTeas = depotTeas;
    }

    public String getDepotId() {
        return depotId;
    }

    public String getDepotName() {
        return depotName;
    }

    public ArrayList<DepotTea> getDepotTeas() {
        return depotTeas;
    }

    public String getPriceCount() {
        return priceCount;
    }

    public String getSliceCount() {
        return sliceCount;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getUnitNum() {
        return unitNum;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public void setDepotTeas(ArrayList<DepotTea> depotTeas) {
        this.depotTeas = depotTeas;
    }

    public void setPriceCount(String priceCount) {
        this.priceCount = priceCount;
    }

    public void setSliceCount(String sliceCount) {
        this.sliceCount = sliceCount;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setUnitNum(String unitNum) {
        this.unitNum = unitNum;
    }

    /**
     * Only the id and name appear, so two depots with different teas or counts print the same.
     */
    @Override
    public String toString() {
        return "Depot{" +
                "depotId='" + depotId + '\'' +
                ", depotName='" + depotName + '\'' +
                '}';
    }
}
