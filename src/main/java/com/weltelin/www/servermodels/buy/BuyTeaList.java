/*
 * Wraps the two tea lists of one JSON response. teaList fills buyTeas and teaNewList fills
 * newTeas, and each stays null when its key is absent.
 */
package com.weltelin.www.servermodels.buy;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BuyTeaList {

    @SerializedName("teaList")
    private ArrayList<BuyTea> buyTeas;
    @SerializedName("teaNewList")
    private ArrayList<BuyTea> newTeas;

    public ArrayList<BuyTea> getBuyTeas() {
        return buyTeas;
    }

    public ArrayList<BuyTea> getNewTeas() {
        return newTeas;
    }

    public void setBuyTeas(ArrayList<BuyTea> buyTeas) {
        this.buyTeas = buyTeas;
    }

    public void setNewTeas(ArrayList<BuyTea> newTeas) {
        this.newTeas = newTeas;
    }
}
