package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 功能：营销列表。Filled from "marketList"; null when the key is absent.
 */
public class MarketList {
    @SerializedName("marketList")
    private ArrayList<Market> markets;

    public ArrayList<Market> getMarkets() {
        return markets;
    }
}
