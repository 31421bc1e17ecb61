/*
 * Holds one tea item's detail as Gson reads it from JSON, filling each private field from the key
 * named in its @SerializedName annotation rather than from the Java name. Every scalar is kept as
 * a String, so prices, counts, flags and times arrive as text, and any arithmetic or comparison
 * happens in the caller. The picture list and the nested DisCountDetails object come from the keys
 * "picList" and "disCountDetail". A key missing from the response leaves its field null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PreTeaDetail {

    @SerializedName("spuId")
    private String spuId;
    @SerializedName("teaName")
    private String teaName;
    @SerializedName("oriPrice")
    private String oriPrice;
    @SerializedName("price")
    private String price;
    @SerializedName("hideOriPriceFlag")
    private String hideOriPriceFlag;
    @SerializedName("remindTime")
    private String remindTime;
    @SerializedName("showCount")
    private String showCount;
    @SerializedName("standard")
    private String standard;
    /**
     * The Java name pics differs from the key "picList". Gson reads by the annotation, so renaming
     * the field or its getter and setter leaves parsing unchanged, while editing the annotation
     * string changes which key is read.
     */
    @SerializedName("picList")
    private ArrayList<Pic> pics;
    @SerializedName("priceStandard")
    private String priceStandard;
    @SerializedName("showStockContent")
    private String showStockContent;
    /**
     * Read from "disCountDetail" into DisCountDetails. PreTeaPara reads the same key into a
     * different nested type, DisCount, with other fields, so the two classes do not expect the
     * same shape under this key.
     */
    @SerializedName("disCountDetail")
    private DisCountDetails disCountDetails;

    public DisCountDetails getDisCountDetails() {
        return disCountDetails;
    }

    public void setDisCountDetails(DisCountDetails disCountDetails) {
        this.disCountDetails = disCountDetails;
    }

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public String getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(String oriPrice) {
        this.oriPrice = oriPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHideOriPriceFlag() {
        return hideOriPriceFlag;
    }

    public void setHideOriPriceFlag(String hideOriPriceFlag) {
        this.hideOriPriceFlag = hideOriPriceFlag;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getShowCount() {
        return showCount;
    }

    public void setShowCount(String showCount) {
        this.showCount = showCount;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    /**
     * Returns the list held by this object itself, so a caller that adds or removes pictures
     * changes this detail too. It is null when the response had no "picList".
     */
    public ArrayList<Pic> getPics() {
        return pics;
    }

    public void setPics(ArrayList<Pic> picList) {
        this.pics = picList;
    }

    public String getPriceStandard() {
        return priceStandard;
    }

    public void setPriceStandard(String priceStandard) {
        this.priceStandard = priceStandard;
    }

    public String getShowStockContent() {
        return showStockContent;
    }

    public void setShowStockContent(String showStockContent) {
        this.showStockContent = showStockContent;
    }

    /**
     * Nested type for the "disCountDetail" object, with four string fields that are each read from
     * the key of the same name. It is static, so it can be created without an enclosing
     * PreTeaDetail.
     */
    public static class DisCountDetails {
        @SerializedName("showFlag")
        private String showFlag;
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;
        @SerializedName("keyWords")
        private String keyWords;

        /**
         * No parsing happens here: the flag comes back exactly as the JSON text, or null if the
         * key was absent.
         */
        public String getShowFlag() {
            return showFlag;
        }

        public void setShowFlag(String showFlag) {
            this.showFlag = showFlag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getKeyWords() {
            return keyWords;
        }

        public void setKeyWords(String keyWords) {
            this.keyWords = keyWords;
        }
    }
}
