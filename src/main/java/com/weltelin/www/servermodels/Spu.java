/*
 * Holds one product entry that Gson reads from JSON. It has a name, an introduction, a picture
 * link, a stock text and a list of DepotTea entries. Each field comes from the key in its
 * @SerializedName, and several Java names differ from their keys, so renaming a key means changing
 * only the annotation. An absent key leaves its field null, including the list.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Spu {

    /**
     * The teaList array becomes DepotTea objects. TakeTeaInterface reads the same key into the
     * same type.
     */
    @SerializedName(value = "teaList")
    private ArrayList<DepotTea> depotTeas;
    @SerializedName(value = "endTimePicUrl")
    private String endTimePicUrl;
    @SerializedName(value = "introduction")
    private String introduction;
    /**
     * The key is spelled pictureAdr, and it must match the server exactly.
     */
    @SerializedName(value = "pictureAdr")
    private String pictureAddr;
    /**
     * Stored as display text, not as a count, so no stock arithmetic is done here.
     */
    @SerializedName(value = "showStockContent")
    private String showStockContent;
    @SerializedName(value = "spuId")
    private String spuId;
    /**
     * Filled from the period key, so getState returns whatever period string the server sent.
     */
    @SerializedName(value = "period")
    private String state;
    @SerializedName(value = "teaName")
    private String teaName;

    public ArrayList<DepotTea> getDepotTeas() {
        return depotTeas;
    }

    public String getEndTimePicUrl() {
        return endTimePicUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPictureAddr() {
        return pictureAddr;
    }

    public String getShowStockContent() {
        return showStockContent;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getState() {
        return state;
    }

    public String getTeaName() {
        return teaName;
    }

    public void setDepotTeas(ArrayList<DepotTea> depotTeas) {
        this.depotTeas = depotTeas;
    }

    public void setEndTimePicUrl(String endTimePicUrl) {
        this.endTimePicUrl = endTimePicUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPictureAddr(String pictureAddr) {
        this.pictureAddr = pictureAddr;
    }

    public void setShowStockContent(String showStockContent) {
        this.showStockContent = showStockContent;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }
}
