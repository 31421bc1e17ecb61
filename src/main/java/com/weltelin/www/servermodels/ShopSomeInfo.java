/*
 * Holds the shop name, telephone, address and open time that Gson reads from JSON, with null for
 * any absent key. ShopSomeInfo$$Parcelable builds it with the no-argument constructor, then calls
 * these getters and setters in a fixed order, so they must stay public.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class ShopSomeInfo {

    @SerializedName(value = "openTime")
    private String openTime;
    @SerializedName(value = "shopAddress")
    private String shopAddress;
    @SerializedName(value = "shopName")
    private String shopName;
    @SerializedName(value = "telephone")
    private String telephone;

    public String getOpenTime() {
        return openTime;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;

    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
