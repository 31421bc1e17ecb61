/*
 * Gson model for a record detail in a shorter form than RecordDetail. It reads several of the same
 * server keys but binds them to other Java names, and it adds standardEn, which RecordDetail does
 * not read. Here "totalMoney" becomes dealMoney, "teaPrice" becomes dealUnitPrice and "count"
 * becomes dealCount, while "bonus", "fee", "nickName" and "showName" keep their own names. All
 * values stay as JSON text, with null for absent keys, and the setters only store what they are
 * given.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class RecordDetails {

    @SerializedName("nickName")
    private String nickName;
    @SerializedName("showName")
    private String showName;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("standard")
    private String standard;
    /**
     * Read from the key "userFlag". RecordDetail fills its own userFlag from "userType", so a
     * response carrying only one of these keys fills only one class's field.
     */
    @SerializedName("userFlag")
    private String userFlag;
    /**
     * The Java name dealMoney differs from the key "totalMoney". Gson follows the annotation, so
     * renaming the field leaves parsing unchanged.
     */
    @SerializedName("totalMoney")
    private String dealMoney;
    @SerializedName("actualMoney")
    private String actualMoney;
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("teaPrice")
    private String dealUnitPrice;
    @SerializedName("teaType")
    private String teaType;
    @SerializedName("bonus")
    private String bonus;
    @SerializedName("fee")
    private String fee;
    @SerializedName("teaName")
    private String teaName;
    @SerializedName("count")
    private String dealCount;
    /**
     * Read alongside standard from a separate key; both are plain text, and nothing here derives
     * one from the other.
     */
    @SerializedName("standardEn")
    private String standardEn;
    @SerializedName("distributeFee")
    private String distributeFee;
    @SerializedName("arrivalAccountTime")
    private String arrivalAccountTime;
    /**
     * Read under its own key name here, whereas RecordDetail reads the same key into
     * otherShopIncome.
     */
    @SerializedName("payToOtherShop")
    private String payToOtherShop;
    @SerializedName("alias")
    private String alias;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    /**
     * Returns the "totalMoney" text unchanged; any sum or rounding is up to the caller.
     */
    public String getDealMoney() {
        return dealMoney;
    }

    public void setDealMoney(String dealMoney) {
        this.dealMoney = dealMoney;
    }

    public String getActualMoney() {
        return actualMoney;
    }

    public void setActualMoney(String actualMoney) {
        this.actualMoney = actualMoney;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getDealUnitPrice() {
        return dealUnitPrice;
    }

    public void setDealUnitPrice(String dealUnitPrice) {
        this.dealUnitPrice = dealUnitPrice;
    }

    public String getTeaType() {
        return teaType;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    /**
     * Returns the "count" text without converting it to a number, so a non-numeric value passes
     * straight through.
     */
    public String getDealCount() {
        return dealCount;
    }

    public void setDealCount(String dealCount) {
        this.dealCount = dealCount;
    }

    public String getStandardEn() {
        return standardEn;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public String getDistributeFee() {
        return distributeFee;
    }

    public void setDistributeFee(String distributeFee) {
        this.distributeFee = distributeFee;
    }

    public String getArrivalAccountTime() {
        return arrivalAccountTime;
    }

    public void setArrivalAccountTime(String arrivalAccountTime) {
        this.arrivalAccountTime = arrivalAccountTime;
    }

    public String getPayToOtherShop() {
        return payToOtherShop;
    }

    public void setPayToOtherShop(String payToOtherShop) {
        this.payToOtherShop = payToOtherShop;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
