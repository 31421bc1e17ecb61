/*
 * Carries one request's values as strings under fixed JSON keys. The values are filled through
 * setters, and there are no getters, so only Gson reflection reads them back. A field left unset
 * stays null, and a default Gson instance leaves its key out.
 */
package com.weltelin.www.webserver.request.requestsParamters;

import com.google.gson.annotations.SerializedName;

/**
 * Gson also writes the non-transient fields declared in BaseParameters, so the JSON holds those
 * keys alongside these eight.
 */
public class BankCardPayParams extends BaseParameters {

    @SerializedName("userId")
    private String userId;
    @SerializedName("relevantId")
    private String relevantId;
    @SerializedName("type")
    private String type;
    @SerializedName("num")
    private String num;
    /**
     * Numbers such as price and num are kept as strings, so they go out as quoted text, e.g.
     * "12.50" rather than 12.5.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("cardNo")
    private String cardNo;
    @SerializedName("verificationCode")
    private String verificationCode;
    @SerializedName("tradeNo")
    private String tradeNo;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRelevantId(String relevantId) {
        this.relevantId = relevantId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
