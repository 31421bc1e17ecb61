/*
 * Holds the signed-in user's profile as Gson reads it from JSON. It has account and personal
 * fields, a nested DeliveryAddr and a nested ShopDetail. Each field comes from the key in its
 * @SerializedName, and an absent key, including either nested object, leaves the field null. Flags
 * and amounts such as isVip, shopState and withdrawAsset stay as raw Strings, so any meaning or
 * number parsing is left to callers.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName(value = "accountName")
    private String accountName;
    /**
     * A separate field from idCardNumber, and both are stored unchanged.
     */
    @SerializedName(value = "addressIdcard")
    private String addressIdcard;
    /**
     * The addressList key is read as one DeliveryAddr object, so the JSON must hold an object
     * there. Gson cannot fill this field from an array.
     */
    @SerializedName(value = "addressList")
    private DeliveryAddr defDeliveryAddr;
    @SerializedName(value = "headImg")
    private String headImg;
    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "idCardNumber")
    private String idCardNumber;
    /**
     * A String flag, not a boolean. Callers must compare its text.
     */
    @SerializedName(value = "isVip")
    private String isVip;
    @SerializedName(value = "myShopUrl")
    private String myShopUrl;
    @SerializedName(value = "nickName")
    private String nickName;
    @SerializedName(value = "realName")
    private String realName;
    /**
     * The shop key holds the nested object that fills ShopDetail.
     */
    @SerializedName(value = "shop")
    private ShopDetail shopDetail;
    @SerializedName(value = "shopState")
    private String shopState;
    @SerializedName(value = "telephone")
    private String telephone;
    /**
     * Kept as text, so callers must parse it before any arithmetic.
     */
    @SerializedName(value = "withdrawAsset")
    private String withdrawAsset;

    public String getAccountName() {
        return accountName;
    }

    public String getAddressIdcard() {
        return addressIdcard;
    }

    public DeliveryAddr getDefDeliveryAddr() {
        return defDeliveryAddr;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getId() {
        return id;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getMyShopUrl() {
        return myShopUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public ShopDetail getShopDetail() {
        return shopDetail;
    }

    public String getShopState() {
        return shopState;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getWithdrawAsset() {
        return withdrawAsset;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAddressIdcard(String addressIdcard) {
        this.addressIdcard = addressIdcard;
    }

    public void setDefDeliveryAddr(DeliveryAddr defDeliveryAddr) {
        this.defDeliveryAddr = defDeliveryAddr;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setMyShopUrl(String myShopUrl) {
        this.myShopUrl = myShopUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setShopDetail(ShopDetail shopDetail) {
        this.shopDetail = shopDetail;
    }

    public void setShopState(String shopState) {
        this.shopState = shopState;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setWithdrawAsset(String withdrawAsset) {
        this.withdrawAsset = withdrawAsset;
    }
}
