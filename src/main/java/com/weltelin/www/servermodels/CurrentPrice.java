/*
 * Holds a tea's current price figures as Gson reads them, with the four prices as primitive
 * doubles and the identifiers and priceAlert as strings. Because the price fields are primitives,
 * a missing key, and also a JSON null, leaves them at 0.0, which callers cannot tell apart from a
 * real price of zero. The accessors read and assign fields only.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class CurrentPrice {
    /**
     * Nothing here keeps currentLowestPrice at or below currentPrice at or below
     * currentHighestPrice; the values are stored as received.
     */
    @SerializedName("currentHighestPrice")
    private double currentHighestPrice;
    @SerializedName("currentLowestPrice")
    private double currentLowestPrice;
    @SerializedName("currentPrice")
    private double currentPrice;
    @SerializedName("preTeaPrice")
    private double preTeaPrice;
    /**
     * priceAlert is a string, so whatever the server sends is stored without being parsed into a
     * number or flag.
     */
    @SerializedName("priceAlert")
    private String priceAlert;
    @SerializedName("standardEn")
    private String standardEn;
    @SerializedName("teaId")
    private String teaId;

    public double getCurrentHighestPrice() {
        return currentHighestPrice;
    }

    public double getCurrentLowestPrice() {
        return currentLowestPrice;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public double getPreTeaPrice() {
        return preTeaPrice;
    }

    public String getPriceAlert() {
        return priceAlert;
    }

    public String getStandardEn() {
        return standardEn;
    }

    public String getTeaId() {
        return teaId;
    }

    public void setCurrentHighestPrice(double currentHighestPrice) {
        this.currentHighestPrice = currentHighestPrice;
    }

    public void setCurrentLowestPrice(double currentLowestPrice) {
        this.currentLowestPrice = currentLowestPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setPreTeaPrice(double preTeaPrice) {
        this.preTeaPrice = preTeaPrice;
    }

    public void setPriceAlert(String priceAlert) {
        this.priceAlert = priceAlert;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }
}
