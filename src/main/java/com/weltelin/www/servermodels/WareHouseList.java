package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 功能：仓库茶叶列表。Filled from "wareHouseList"; null when the key is absent.
 */
public class WareHouseList {
    @SerializedName("wareHouseList")
    private ArrayList<WareHouse> wareHouses;

    public ArrayList<WareHouse> getWareHouses() {
        return wareHouses;
    }
}
