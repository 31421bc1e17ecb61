/*
 * Gson wrapper that fills a list of SellTea items from the spuList array. The list stays null when
 * that key is absent.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SellTeaList {

    @SerializedName(value = "spuList")
    private ArrayList<SellTea> sellTeas;

    public ArrayList<SellTea> getSellTeas() {
        return sellTeas;
    }

    public void setSellTeas(ArrayList<SellTea> sellTeas) {
        this.sellTeas = sellTeas;
    }
}
