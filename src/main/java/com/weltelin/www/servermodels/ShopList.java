package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 功能：店铺列表。Filled from "shopList", as in Homepage and MyLoginInfo; null when absent.
 */
public class ShopList {
    @SerializedName("shopList")
    private List<Shop> shops;

    public List<Shop> getShops() {
        return shops;
    }
}
