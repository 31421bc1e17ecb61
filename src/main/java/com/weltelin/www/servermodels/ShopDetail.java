/*
 * Holds a shop's detailed profile, which User reads under its shop key. Gson fills each String
 * field from the JSON key in its @SerializedName and leaves a field null when its key is absent.
 * Unlike Shop, it has no LitePal or Serializable support, so it is only parsed, not stored or
 * passed between components. Fields with both real and display names, along with picture and QR
 * code links, are stored as sent.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class ShopDetail {

    @SerializedName(value = "city")
    private String city;
    @SerializedName(value = "openTime")
    private String openHours;
    @SerializedName(value = "realName")
    private String realName;
    @SerializedName(value = "shopAddress")
    private String shopAddress;
    @SerializedName(value = "shopIntroduction")
    private String shopIntroduction;
    @SerializedName(value = "shopName")
    private String shopName;
    /**
     * Filled from shopPic, unlike Shop, whose picture field reads the picAddress key.
     */
    @SerializedName(value = "shopPic")
    private String shopPic;
    @SerializedName(value = "shopQRCode")
    private String shopQRCode;
    /**
     * A separate value from shopName. Both come straight from the server, and neither is derived
     * from the other here.
     */
    @SerializedName(value = "showName")
    private String showName;
    @SerializedName(value = "telephone")
    private String telephone;

    public String getCity() {
        return city;
    }

    public String getOpenHours() {
        return openHours;
    }

    public String getRealName() {
        return realName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopIntroduction() {
        return shopIntroduction;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopPic() {
        return shopPic;
    }

    public String getShopQRCode() {
        return shopQRCode;
    }

    public String getShowName() {
        return showName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setOpenHours(String openHours) {
        this.openHours = openHours;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setShopIntroduction(String shopIntroduction) {
        this.shopIntroduction = shopIntroduction;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopPic(String shopPic) {
        this.shopPic = shopPic;
    }

    public void setShopQRCode(String shopQRCode) {
        this.shopQRCode = shopQRCode;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
