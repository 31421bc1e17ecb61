/*
 * Gson model for one record's detail: a long list of string fields covering amounts, fees, tea
 * data and account data, each read from the JSON key in its annotation. Many Java names differ
 * from their keys; for example, income is read from "bonus", poundage from "fee", shouldGetPay
 * from "actualMoney" and unitPrice from "teaPrice". Code that looks up a server key must therefore
 * follow the annotation, not the field name. No value is parsed or checked: amounts and times stay
 * text, and absent keys give null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class RecordDetail {
    // 总计支付
    @SerializedName("actualPayMoney")
    private String actualPayMoney;
    @SerializedName("alias")
    private String alias;
    // 到账时间
    @SerializedName("arrivalAccountTime")
    private String arrivalAccountTime;
    /**
     * Kept exactly as the server sends it; this class does no masking or formatting.
     */
    @SerializedName("bankCardNumber")
    private String bankCardNumber;
    // 银行名称
    @SerializedName("bankName")
    private String bankName;
    // 积分
    @SerializedName("bonusNum")
    private String bonusNum;
    // 创建时间
    @SerializedName("createAt")
    private String createAt;
    // 配送费
    @SerializedName("distributeFee")
    private String distributeFee;
    // 本机店收入
    @SerializedName("bonus")
    private String income;
    /**
     * Two name fields come from two keys: nickname holds "showName", while realNickName holds
     * "nickName". As a result, getNickname does not return the "nickName" key.
     */
    @SerializedName("showName")
    private String nickname;
    // 其他机构店收入
    @SerializedName("payToOtherShop")
    private String otherShopIncome;
    // 服务费用
    @SerializedName("fee")
    private String poundage;
    @SerializedName("nickName")
    private String realNickName;
    // 应付金额
    @SerializedName("actualMoney")
    private String shouldGetPay;
    // 规格
    @SerializedName("standard")
    private String standard;
    // 数量
    @SerializedName("count")
    private String teaCount;
    @SerializedName("teaName")
    private String teaName;
    @SerializedName("teaType")
    private String teaType;
    // 手机号
    @SerializedName("telephone")
    private String telephone;
    /**
     * totalCount and teaCount are read from separate keys, "totalCount" and "count", and nothing
     * in this class relates the two.
     */
    @SerializedName("totalCount")
    private String totalCount;
    // 商品总价钱
    @SerializedName("totalMoney")
    private String totalMoney;
    // 运费
    @SerializedName("transportFeeEach")
    private String transportFeeEach;
    // 商品单价
    @SerializedName("teaPrice")
    private String unitPrice;
    /**
     * userFlag is read from "userType" here, whereas RecordDetails reads its userFlag from the key
     * "userFlag". The two classes expect different keys behind the same Java name.
     */
    @SerializedName("userType")
    private String userFlag;
    // 账号的真实姓名
    @SerializedName("userName")
    private String userName;
    // 头像
    @SerializedName("headImg")
    private String userPicAddr;
    // 提现费用
    @SerializedName("withdrawFee")
    private String withdrawFee;
    // 实际提现
    @SerializedName("withdrawMoney")
    private String withdrawMoney;

    public String getActualPayMoney() {
        return actualPayMoney;
    }

    public void setActualPayMoney(String actualPayMoney) {
        this.actualPayMoney = actualPayMoney;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getArrivalAccountTime() {
        return arrivalAccountTime;
    }

    public void setArrivalAccountTime(String arrivalAccountTime) {
        this.arrivalAccountTime = arrivalAccountTime;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBonusNum() {
        return bonusNum;
    }

    public void setBonusNum(String bonusNum) {
        this.bonusNum = bonusNum;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getDistributeFee() {
        return distributeFee;
    }

    public void setDistributeFee(String distributeFee) {
        this.distributeFee = distributeFee;
    }

    /**
     * Returns the value of the "bonus" key; RecordDetails exposes the same key as getBonus.
     */
    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOtherShopIncome() {
        return otherShopIncome;
    }

    public void setOtherShopIncome(String otherShopIncome) {
        this.otherShopIncome = otherShopIncome;
    }

    /**
     * Returns the value of the "fee" key, which RecordDetails exposes as getFee.
     */
    public String getPoundage() {
        return poundage;
    }

    public void setPoundage(String poundage) {
        this.poundage = poundage;
    }

    public String getRealNickName() {
        return realNickName;
    }

    public void setRealNickName(String realNickName) {
        this.realNickName = realNickName;
    }

    /**
     * Returns the value of the "actualMoney" key, the same key RecordDetails returns from
     * getActualMoney.
     */
    public String getShouldGetPay() {
        return shouldGetPay;
    }

    public void setShouldGetPay(String shouldGetPay) {
        this.shouldGetPay = shouldGetPay;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    /**
     * Returns the value of the "count" key, which RecordDetails reads into dealCount.
     */
    public String getTeaCount() {
        return teaCount;
    }

    public void setTeaCount(String teaCount) {
        this.teaCount = teaCount;
    }

    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The key "totalMoney" is read here under its own name, but RecordDetails reads the same key
     * into dealMoney.
     */
    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTransportFeeEach() {
        return transportFeeEach;
    }

    public void setTransportFeeEach(String transportFeeEach) {
        this.transportFeeEach = transportFeeEach;
    }

    /**
     * Returns the value of the "teaPrice" key; RecordDetails holds it as dealUnitPrice.
     */
    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the value of the "headImg" key under the name userPicAddr.
     */
    public String getUserPicAddr() {
        return userPicAddr;
    }

    public void setUserPicAddr(String userPicAddr) {
        this.userPicAddr = userPicAddr;
    }

    public String getWithdrawFee() {
        return withdrawFee;
    }

    public void setWithdrawFee(String withdrawFee) {
        this.withdrawFee = withdrawFee;
    }

    public String getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(String withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }
}
