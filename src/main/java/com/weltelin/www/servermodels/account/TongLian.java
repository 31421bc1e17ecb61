/*
 * Gson model with nine String fields and one nested TradeNo object, each bound to a JSON key and
 * exposed through getters and setters. TongLian$$Parcelable copies all ten values through these
 * accessors. A new field must be added there too, or it is lost when the object crosses a Parcel.
 */
package com.weltelin.www.servermodels.account;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is written; both Gson and TongLian$$Parcelable.read use the implicit no-argument
 * one.
 */
public class TongLian {

    @SerializedName("identityNo")
    private String identityNo;
    @SerializedName("result")
    private String result;
    @SerializedName("address")
    private String address;
    /**
     * Gson builds this as a nested TradeNo from the JSON object under "tradeNo"; a missing key
     * leaves it null.
     */
    @SerializedName("tradeNo")
    private TradeNo tradeNo;
    @SerializedName("contractNo")
    private String contractNo;
    @SerializedName("num")
    private String num;
    @SerializedName("name")
    private String name;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("jumpUrl")
    private String jumpUrl;
    /**
     * status and result are stored as sent; this class does not interpret either value.
     */
    @SerializedName("status")
    private String status;

    public String getIdentityNo() {
        return identityNo;
    }

    public String getResult() {
        return result;
    }

    public String getAddress() {
        return address;
    }

    public TradeNo getTradeNo() {
        return tradeNo;
    }

    public String getContractNo() {
        return contractNo;
    }

    public String getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTradeNo(TradeNo tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
