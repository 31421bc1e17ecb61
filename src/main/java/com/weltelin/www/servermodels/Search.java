/*
 * Gson model for one tea item in a search result, which SearchList reads from its "teaList" array.
 * Each field is a String filled from the key in its annotation, so price and totalPrice remain
 * text and are not summed or compared here.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class Search {

    @SerializedName("spuId")
    private String spuId;
    @SerializedName("price")
    private String price;
    /**
     * Kept separate from price; nothing in this class derives one from the other.
     */
    @SerializedName("totalPrice")
    private String totalPrice;
    @SerializedName("teaId")
    private String teaId;
    @SerializedName("teaName")
    private String teaName;
    @SerializedName("standardEn")
    private String standardEn;
    /**
     * The JSON key is spelled "pictureAdr" while the field is pictureAddr. Only the annotation
     * string decides what Gson reads.
     */
    @SerializedName("pictureAdr")
    private String pictureAddr;
    /**
     * Read from the key "type" rather than "teaType", the key that PreTeaPara and the record
     * classes use.
     */
    @SerializedName("type")
    private String teaType;

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTeaId() {
        return teaId;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }

    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public String getStandardEn() {
        return standardEn;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public String getPictureAddr() {
        return pictureAddr;
    }

    public void setPictureAddr(String pictureAddr) {
        this.pictureAddr = pictureAddr;
    }

    public String getTeaType() {
        return teaType;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }


}
