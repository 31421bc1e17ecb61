/*
 * Holds one contact's profile and trading summary as Gson reads it from or writes it to JSON, with
 * each field mapped to the key named in its @SerializedName annotation rather than to the field
 * name. Every value, including the deal count, amount and login time, is kept as a String, so any
 * caller that compares or sums them must parse them first. The accessors only read and assign
 * fields, with no checks, so a key missing from the JSON leaves its field null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class ContactInfo {
    @SerializedName("alias")
    private String alias;
    /**
     * Gson also fills a String field from a JSON number, so dealCount, dealMoney and dealTimes
     * take either numeric or quoted values as their literal text.
     */
    @SerializedName("dealCount")
    private String dealCount;
    @SerializedName("dealMoney")
    private String dealMoney;
    @SerializedName("dealTimes")
    private String dealTimes;
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("lastLoginTime")
    private String lastLoginTime;
    /**
     * The JSON key is nickName with a capital N while the field and its accessors use nickname;
     * renaming the field is harmless, but changing the annotation breaks the mapping.
     */
    @SerializedName("nickName")
    private String nickname;
    @SerializedName("realName")
    private String realName;
    @SerializedName("showName")
    private String showName;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("userId")
    private String userId;

    public String getAlias() {
        return alias;
    }

    public String getDealCount() {
        return dealCount;
    }

    public String getDealMoney() {
        return dealMoney;
    }

    public String getDealTimes() {
        return dealTimes;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRealName() {
        return realName;
    }

    public String getShowName() {
        return showName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUserId() {
        return userId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDealCount(String dealCount) {
        this.dealCount = dealCount;
    }

    public void setDealMoney(String dealMoney) {
        this.dealMoney = dealMoney;
    }

    public void setDealTimes(String dealTimes) {
        this.dealTimes = dealTimes;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
