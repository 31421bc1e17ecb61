/*
 * Holds four lists that Gson reads from the keys countList, piecePriceList, priceList and
 * pieceCountList. Analysis uses the same keys with the same element types, so the same list
 * section of a response fits both classes. Getters return the stored lists themselves, and absent
 * keys leave them null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AnalysisDown {
    @SerializedName("countList")
    private ArrayList<AnalysisCount> countList;
    @SerializedName("piecePriceList")
    private ArrayList<AnalysisPrice> piecePriceList;
    @SerializedName("priceList")
    private ArrayList<AnalysisPrice> priceList;
    /**
     * Despite its name, this is a list of AnalysisCount items filled from pieceCountList, not a
     * single total.
     */
    @SerializedName("pieceCountList")
    private ArrayList<AnalysisCount> totalPieceCount;

    public ArrayList<AnalysisCount> getCountList() {
        return countList;
    }

    public ArrayList<AnalysisPrice> getPiecePriceList() {
        return piecePriceList;
    }

    public ArrayList<AnalysisPrice> getPriceList() {
        return priceList;
    }

    public ArrayList<AnalysisCount> getTotalPieceCount() {
        return totalPieceCount;
    }

    public void setCountList(ArrayList<AnalysisCount> countList) {
        this.countList = countList;
    }

    public void setPiecePriceList(ArrayList<AnalysisPrice> piecePriceList) {
        this.piecePriceList = piecePriceList;
    }

    public void setPriceList(ArrayList<AnalysisPrice> priceList) {
        this.priceList = priceList;
    }

    public void setTotalPieceCount(ArrayList<AnalysisCount> totalPieceCount) {
        this.totalPieceCount = totalPieceCount;
    }
}
