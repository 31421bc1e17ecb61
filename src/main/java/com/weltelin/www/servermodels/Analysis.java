/*
 * Holds one analysis response that Gson builds from JSON: lists of per-date counts and prices,
 * lists of AnalysisSlice points, and summary figures kept as strings. Each field maps to the key
 * in its @SerializedName. The getters hand back the stored list objects themselves, so changing a
 * returned list changes this model. A list whose key is absent stays null, and totals, ranges and
 * up/down values arrive as strings that callers must parse before doing arithmetic.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Analysis {
    /**
     * The key countList fills sliceCounts, while pieceCountList fills pieceCounts. Both hold
     * AnalysisCount items of the same shape.
     */
    @SerializedName("countList")
    private ArrayList<AnalysisCount> sliceCounts;
    @SerializedName("formList")
    private ArrayList<AnalysisSlice> formList;
    /**
     * formList, lineList and lineListTwenty all hold AnalysisSlice items. The class keeps them
     * independent and never checks their lengths or dates against each other.
     */
    @SerializedName("lineList")
    private ArrayList<AnalysisSlice> lineList;
    @SerializedName("lineListTwenty")
    private ArrayList<AnalysisSlice> lineListTwenty;
    @SerializedName("pieceCountList")
    private ArrayList<AnalysisCount> pieceCounts;
    /**
     * The key piecePriceList fills piecePrices and the key priceList fills slicePrices. These list
     * keys are the same ones AnalysisDown reads.
     */
    @SerializedName("piecePriceList")
    private ArrayList<AnalysisPrice> piecePrices;
    @SerializedName("pieceTotalPrice")
    private String pieceTotalPrice;
    @SerializedName("priceList")
    private ArrayList<AnalysisPrice> slicePrices;
    @SerializedName("sumSliceCount")
    private String sumSliceCount;
    @SerializedName("sumTotalPrice")
    private String sumTotalPrice;
    @SerializedName("totalCount")
    private String totalCount;
    @SerializedName("totalPrice")
    private String totalPrice;
    /**
     * Filled from the key pieceTotalCount; the field name puts those words in a different order.
     */
    @SerializedName("pieceTotalCount")
    private String totalPieceCount;
    /**
     * Range and up/down values stay exactly as the server sent them; nothing here formats or
     * computes them.
     */
    @SerializedName("priceRange")
    private String priceRange;
    @SerializedName("countRange")
    private String countRange;
    @SerializedName("priceUpDown")
    private String priceUpDown;
    @SerializedName("countUpDown")
    private String countUpDown;

    public String getCountRange() {
        return countRange;
    }

    public String getPriceRange() {
        return priceRange;
    }

    /**
     * Returns the list itself rather than a copy, so sorting or clearing it changes what later
     * getSliceCounts calls see.
     */
    public ArrayList<AnalysisCount> getSliceCounts() {
        return sliceCounts;
    }

    public ArrayList<AnalysisSlice> getFormList() {
        return formList;
    }

    public ArrayList<AnalysisSlice> getLineList() {
        return lineList;
    }

    public String getCountUpDown() {
        return countUpDown;
    }

    public String getPriceUpDown() {
        return priceUpDown;
    }

    public String getPieceTotalPrice() {
        return pieceTotalPrice;
    }

    public ArrayList<AnalysisCount> getPieceCounts() {
        return pieceCounts;
    }

    public ArrayList<AnalysisPrice> getPiecePrices() {
        return piecePrices;
    }

    public String getSumSliceCount() {
        return sumSliceCount;
    }

    public String getSumTotalPrice() {
        return sumTotalPrice;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTotalPieceCount() {
        return totalPieceCount;
    }

    public ArrayList<AnalysisSlice> getLineListTwenty() {
        return lineListTwenty;
    }

    public void setCountRange(String countRange) {
        this.countRange = countRange;
    }

    /**
     * Stores the given list as it is, without copying.
     */
    public void setLineListTwenty(ArrayList<AnalysisSlice> lineListTwenty) {
        this.lineListTwenty = lineListTwenty;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public void setTotalPieceCount(String totalPieceCount) {
        this.totalPieceCount = totalPieceCount;
    }

    public ArrayList<AnalysisPrice> getSlicePrices() {
        return slicePrices;
    }

    public void setCountUpDown(String countUpDown) {
        this.countUpDown = countUpDown;
    }

    public void setPriceUpDown(String priceUpDown) {
        this.priceUpDown = priceUpDown;
    }

    public void setPieceTotalPrice(String pieceTotalPrice) {
        this.pieceTotalPrice = pieceTotalPrice;
    }

    public void setPieceCounts(ArrayList<AnalysisCount> pieceCounts) {
        this.pieceCounts = pieceCounts;
    }

    public void setPiecePrices(ArrayList<AnalysisPrice> piecePrices) {
        this.piecePrices = piecePrices;
    }

    public void setSumSliceCount(String sumSliceCount) {
        this.sumSliceCount = sumSliceCount;
    }

    public void setSumTotalPrice(String sumTotalPrice) {
        this.sumTotalPrice = sumTotalPrice;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setFormList(ArrayList<AnalysisSlice> formList) {
        this.formList = formList;
    }

    public void setLineList(ArrayList<AnalysisSlice> lineList) {
        this.lineList = lineList;
    }

    public void setSliceCounts(ArrayList<AnalysisCount> sliceCounts) {
        this.sliceCounts = sliceCounts;
    }

    /**
     * Replaces the list reference. Passing null makes later getSlicePrices calls return null.
     */
    public void setSlicePrices(ArrayList<AnalysisPrice> slicePrices) {
        this.slicePrices = slicePrices;
    }
}
