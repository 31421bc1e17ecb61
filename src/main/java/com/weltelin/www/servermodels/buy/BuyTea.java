/*
 * Models one tea entry of a buy list as Gson reads it: a nested list of DepotTea objects plus
 * display and price fields held as Strings. BuyTeaList holds two lists of these. Flag-like fields
 * such as isAttention and isNewTea are Strings, not booleans, so callers compare their text.
 */
package com.weltelin.www.servermodels.buy;

import com.weltelin.www.servermodels.DepotTea;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BuyTea {
    /**
     * The JSON key childTeaList fills depotTeas. When the key is missing the field stays null
     * rather than becoming an empty list, so callers must check for null before iterating.
     */
    @SerializedName("childTeaList")
    private ArrayList<DepotTea> depotTeas;
    @SerializedName("isAttention")
    private String isAttention;
    @SerializedName("isNewTea")
    private String isNewTea;
    @SerializedName("period")
    private String period;
    /**
     * The JSON key is spelled pictureAdr while the field and accessors use pictureAddr. The
     * annotation must keep the JSON spelling for the value to load.
     */
    @SerializedName("pictureAdr")
    private String pictureAddr;
    @SerializedName("preTime")
    private String preTime;
    /**
     * price and totalPrice are independent Strings taken straight from the JSON. Nothing here
     * computes one from the other.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("spuId")
    private String spuId;
    @SerializedName("standardEn")
    private String standardEn;
    @SerializedName("teaId")
    private String teaId;
    @SerializedName("teaName")
    private String teaName;
    /**
     * The JSON key type feeds teaType, so getTeaType returns what the JSON calls type. typeCn is a
     * separate key.
     */
    @SerializedName("type")
    private String teaType;
    @SerializedName("title")
    private String title;
    @SerializedName("totalPrice")
    private String totalPrice;
    @SerializedName("typeCn")
    private String typeCn;

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object.
     */
    public ArrayList<DepotTea> getDepotTeas() {
        return depotTeas;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public String getIsNewTea() {
        return isNewTea;
    }

    public String getPeriod() {
        return period;
    }

    public String getPictureAddr() {
        return pictureAddr;
    }

    public String getPreTime() {
        return preTime;
    }

    public String getPrice() {
        return price;
    }

    public String getSpuId() {
        return spuId;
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

    public String getTitle() {
        return title;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTypeCn() {
        return typeCn;
    }

    public void setDepotTeas(ArrayList<DepotTea> depotTeas) {
        this.depotTeas = depotTeas;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public void setIsNewTea(String isNewTea) {
        this.isNewTea = isNewTea;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPictureAddr(String pictureAddr) {
        this.pictureAddr = pictureAddr;
    }

    public void setPreTime(String preTime) {
        this.preTime = preTime;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTypeCn(String typeCn) {
        this.typeCn = typeCn;
    }
}
