/*
 * Holds the depot data of one response: Gson reads two separate Depot arrays, depotChooseList into
 * depots and depotList into marketDepots, along with pieceToSliceCount and serviceCharge as
 * strings.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DepotList {
    /**
     * The names cross: the JSON key depotList fills marketDepots, not depots, so editing either
     * annotation swaps which list callers receive.
     */
    @SerializedName("depotChooseList")
    private ArrayList<Depot> depots;
    @SerializedName("depotList")
    private ArrayList<Depot> marketDepots;
    @SerializedName("pieceToSliceCount")
    private String pieceToSliceCount;
    @SerializedName("serviceCharge")
    private String serviceCharge;

    public ArrayList<Depot> getDepots() {
        return depots;
    }

    public ArrayList<Depot> getMarketDepots() {
        return marketDepots;
    }

    public String getPieceToSliceCount() {
        return pieceToSliceCount;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setDepots(ArrayList<Depot> depots) {
        this.depots = depots;
    }

    public void setMarketDepots(ArrayList<Depot> marketDepots) {
        this.marketDepots = marketDepots;
    }

    public void setPieceToSliceCount(String pieceToSliceCount) {
        this.pieceToSliceCount = pieceToSliceCount;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }
}
