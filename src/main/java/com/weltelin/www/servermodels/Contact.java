/*
 * Holds one contact as Gson reads it, and several Java fields are named differently from their
 * JSON keys: "headImg" fills picAddr, "realName" fills userName, "nickName" fills userNickname,
 * "telephone" fills userTele, "userId" fills userUuid and "theLastDealTime" fills lastDealTime.
 * All values are Strings, the accessors only read and replace them, and a key absent from the JSON
 * leaves its field null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class Contact {
    @SerializedName("alias")
    private String alias;
    /**
     * The time arrives as text and is not parsed here, so sorting by this value compares strings
     * unless a caller parses it first.
     */
    @SerializedName("theLastDealTime")
    private String lastDealTime;
    @SerializedName("headImg")
    private String picAddr;
    /**
     * Stored as sent; nothing in this class computes it from the name fields.
     */
    @SerializedName("pinyin")
    private String pinyin;
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("showName")
    private String showName;
    @SerializedName("realName")
    private String userName;
    @SerializedName("nickName")
    private String userNickname;
    @SerializedName("telephone")
    private String userTele;
    /**
     * The value comes from the "userId" key whatever the field name says, and its format is not
     * checked.
     */
    @SerializedName("userId")
    private String userUuid;

    public String getAlias() {
        return alias;
    }

    public String getLastDealTime() {
        return lastDealTime;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShowName() {
        return showName;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserTele() {
        return userTele;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setLastDealTime(String lastDealTime) {
        this.lastDealTime = lastDealTime;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setUserTele(String userTele) {
        this.userTele = userTele;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }
}
