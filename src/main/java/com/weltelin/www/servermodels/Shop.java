/*
 * Holds one shop's profile as Gson reads it from JSON, with each field filled from the key named
 * in its @SerializedName. Extending LitePalSupport lets LitePal save and query instances in its
 * local database. Implementing Serializable lets a Shop be written whole with Java serialization.
 * Every field is a String, so ids and phone numbers reach callers as text, and a key missing from
 * the JSON leaves its field null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class Shop extends LitePalSupport implements Serializable {

    @SerializedName(value = "city")
    private String city;
    @SerializedName(value = "depotId")
    private String depotId;
    @SerializedName(value = "email")
    private String email;
    @SerializedName(value = "province")
    private String province;
    @SerializedName(value = "shopAddress")
    private String shopAddress;
    @SerializedName(value = "shopId")
    private String shopId;
    @SerializedName(value = "shopIntroduction")
    private String shopIntroduction;
    @SerializedName(value = "shopName")
    private String shopName;
    /**
     * Filled from the picAddress key, not shopPicture; the Java name only names the getter and
     * setter.
     */
    @SerializedName(value = "picAddress")
    private String shopPicture;
    @SerializedName(value = "telephone")
    private String telephone;
    /**
     * Filled from the weixinId key; the shorter Java name does not change the mapping.
     */
    @SerializedName(value = "weixinId")
    private String wxId;

    public String getCity() {
        return city;
    }

    public String getDepotId() {
        return depotId;
    }

    public String getEmail() {
        return email;
    }

    public String getProvince() {
        return province;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopIntroduction() {
        return shopIntroduction;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPicture() {
        return shopPicture;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getWxId() {
        return wxId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopIntroduction(String shopIntroduction) {
        this.shopIntroduction = shopIntroduction;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPicture(String shopPicture) {
        this.shopPicture = shopPicture;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }
}
