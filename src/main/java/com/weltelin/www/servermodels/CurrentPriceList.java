package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 功能：当前价格列表。Filled from "currentPriceList"; null when the key is absent.
 */
public class CurrentPriceList {
    @SerializedName("currentPriceList")
    private ArrayList<CurrentPrice> currentPrices;

    public ArrayList<CurrentPrice> getCurrentPrices() {
        return currentPrices;
    }
}
