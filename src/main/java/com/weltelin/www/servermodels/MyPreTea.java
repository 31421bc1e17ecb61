/*
 * Describes one MyPreTea entry as parsed from JSON: counts, prices, fees, a period, a message and
 * two Depot lists, with every scalar kept as a String. Several Java field names differ from their
 * JSON keys, and only the annotations decide the mapping. Those annotations must match the
 * server's keys letter for letter, case included. No method converts or validates anything, so
 * parsing numbers from these fields is left to callers.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyPreTea {
    /**
     * Keyed sumSCount with a capital S before Count, while the piece total below is keyed
     * sumPcount with a lower-case c. Gson matches keys case-sensitively, so neither spelling may
     * be normalised.
     */
    @SerializedName("sumSCount")
    private String sumSCount;

    @SerializedName("period")
    private String period;

    @SerializedName("actualPaid")
    private String actualPaid;

    @SerializedName("sumPcount")
    private String sumPCount;

    @SerializedName("spuId")
    private String spuId;

    @SerializedName("message")
    private String message;

    @SerializedName("createAt")
    private String createAt;

    /**
     * Two separate Depot lists arrive, one under depotList and one under shopDepotList; each is
     * null on its own when its key is absent.
     */
    @SerializedName("depotList")
    private ArrayList<Depot> depots;

    /**
     * Read from avePrice, exposed as getAvgPrice.
     */
    @SerializedName("avePrice")
    private String avgPrice;

    @SerializedName("teaType")
    private String teaType;

    /**
     * pieceCountOut and sliceCountOut are keys distinct from the sumPcount and sumSCount totals;
     * nothing here relates them.
     */
    @SerializedName("pieceCountOut")
    private String pieceCountOut;

    @SerializedName("reserveType")
    private String reserveType;

    @SerializedName("sliceCountOut")
    private String sliceCountOut;

    /**
     * depotTotalFee and actualPaid arrive as raw Strings; no total is computed from the depot
     * lists.
     */
    @SerializedName("depotTotalFee")
    private String depotTotalFee;

    @SerializedName("teaName")
    private String teaName;

    @SerializedName("shopDepotList")
    private ArrayList<Depot> shopDepots;

    /**
     * Read from teaTotalPrice, exposed as getTotalPrice.
     */
    @SerializedName("teaTotalPrice")
    private String totalPrice;

    /**
     * Read from shopSumPieceCount although the field and its accessors are named
     * shopSumPriceCount, so callers reach that value through getShopSumPriceCount.
     */
    @SerializedName("shopSumPieceCount")
    private String shopSumPriceCount;

    @SerializedName("shopSumSliceCount")
    private String shopSumSliceCount;

    public String getActualPaid() {
        return actualPaid;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getDepotTotalFee() {
        return depotTotalFee;
    }

    public ArrayList<Depot> getDepots() {
        return depots;
    }

    public String getMessage() {
        return message;
    }

    public String getPeriod() {
        return period;
    }

    public String getPieceCountOut() {
        return pieceCountOut;
    }

    public String getReserveType() {
        return reserveType;
    }

    public ArrayList<Depot> getShopDepots() {
        return shopDepots;
    }

    public String getShopSumPriceCount() {
        return shopSumPriceCount;
    }

    public String getShopSumSliceCount() {
        return shopSumSliceCount;
    }

    public String getSliceCountOut() {
        return sliceCountOut;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getSumPCount() {
        return sumPCount;
    }

    public String getSumSCount() {
        return sumSCount;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setActualPaid(String actualPaid) {
        this.actualPaid = actualPaid;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setDepotTotalFee(String depotTotalFee) {
        this.depotTotalFee = depotTotalFee;
    }

    public void setDepots(ArrayList<Depot> depots) {
        this.depots = depots;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPieceCountOut(String pieceCountOut) {
        this.pieceCountOut = pieceCountOut;
    }

    public void setReserveType(String reserveType) {
        this.reserveType = reserveType;
    }

    public void setShopDepots(ArrayList<Depot> shopDepots) {
        this.shopDepots = shopDepots;
    }

    public void setShopSumPriceCount(String shopSumPriceCount) {
        this.shopSumPriceCount = shopSumPriceCount;
    }

    public void setShopSumSliceCount(String shopSumSliceCount) {
        this.shopSumSliceCount = shopSumSliceCount;
    }

    public void setSliceCountOut(String sliceCountOut) {
        this.sliceCountOut = sliceCountOut;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setSumPCount(String sumPCount) {
        this.sumPCount = sumPCount;
    }

    public void setSumSCount(String sumSCount) {
        this.sumSCount = sumSCount;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
