/*
 * Gson model of an account summary: thirteen String fields, each bound to a JSON key, with getters
 * and setters. Balances, the withdrawal limit and the fee are all text, so callers must parse them
 * before comparing or adding. Any key missing from the reply leaves its getter returning null.
 */
package com.weltelin.www.servermodels.account;

import com.google.gson.annotations.SerializedName;

/**
 * Relies on the implicit public no-argument constructor, which Gson calls before it sets the
 * fields by reflection.
 */
public class MyAccount {

    /**
     * Kept as text, so a JSON number such as 12.50 arrives as the string "12.50" through Gson's
     * String handling.
     */
    @SerializedName("availBal")
    private String availBal;
    @SerializedName("lockBal")
    private String lockBal;
    @SerializedName("title")
    private String title;
    @SerializedName("accountId")
    private String accountId;
    @SerializedName("webAddr")
    private String webAddr;
    @SerializedName("currBal")
    private String currBal;
    @SerializedName("idNo")
    private String idNo;
    /**
     * Also a string, so comparing it with an entered amount needs both values parsed to numbers
     * first: compared as text, "9" sorts after "10".
     */
    @SerializedName("maxWithdrawalsMoney")
    private String maxWithdrawalsMoney;
    @SerializedName("withdrawalsCounterFee")
    private String withdrawalsCounterFee;
    /**
     * Whatever value the server sends is stored verbatim; this class gives it no boolean meaning.
     */
    @SerializedName("rechargeJXChooseSwitch")
    private String rechargeJXChooseSwitch;
    @SerializedName("logoUrl")
    private String logoUrl;
    @SerializedName("bankName")
    private String bankName;
    /**
     * This cardNo is separate from Bank's cardId, even though Bank also accepts a "cardNo" key.
     */
    @SerializedName("cardNo")
    private String cardNo;

    public String getAvailBal() {
        return availBal;
    }

    public String getLockBal() {
        return lockBal;
    }

    public String getTitle() {
        return title;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getWebAddr() {
        return webAddr;
    }

    public String getCurrBal() {
        return currBal;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getMaxWithdrawalsMoney() {
        return maxWithdrawalsMoney;
    }

    public String getWithdrawalsCounterFee() {
        return withdrawalsCounterFee;
    }

    public String getRechargeJXChooseSwitch() {
        return rechargeJXChooseSwitch;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setAvailBal(String availBal) {
        this.availBal = availBal;
    }

    public void setLockBal(String lockBal) {
        this.lockBal = lockBal;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setWebAddr(String webAddr) {
        this.webAddr = webAddr;
    }

    public void setCurrBal(String currBal) {
        this.currBal = currBal;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setMaxWithdrawalsMoney(String maxWithdrawalsMoney) {
        this.maxWithdrawalsMoney = maxWithdrawalsMoney;
    }

    public void setWithdrawalsCounterFee(String withdrawalsCounterFee) {
        this.withdrawalsCounterFee = withdrawalsCounterFee;
    }

    public void setRechargeJXChooseSwitch(String rechargeJXChooseSwitch) {
        this.rechargeJXChooseSwitch = rechargeJXChooseSwitch;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
