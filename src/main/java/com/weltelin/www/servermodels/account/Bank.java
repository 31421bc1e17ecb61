/*
 * Plain Gson model of a bank entry with seven String fields, each tied to a JSON key, plus getters
 * and setters. The four-argument constructor lets code build an entry without JSON.
 * Bank$$Parcelable reads and writes all seven fields through these accessors.
 */
package com.weltelin.www.servermodels.account;

import com.google.gson.annotations.SerializedName;

public class Bank {

    @SerializedName("bankCode")
    private String bankCode;
    @SerializedName("bankName")
    private String bankName;
    /**
     * Gson fills cardId from either "cardId" or "cardNo" in the input, but writes it back only
     * under "cardId".
     */
    @SerializedName(value = "cardId", alternate = "cardNo")
    private String cardId;
    @SerializedName("picAddr")
    private String picAddr;
    @SerializedName("title")
    private String title;
    @SerializedName("sBankCode")
    private String sBankCode;
    @SerializedName("content")
    private String content;

    public Bank() {
    }

    /**
     * Sets only picAddr, title, content and cardId; bankCode, bankName and sBankCode stay null
     * until they are set.
     */
    public Bank(String picAddr, String title, String content, String cardId) {
        this.picAddr = picAddr;
        this.title = title;
        this.content = content;
        this.cardId = cardId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardId() {
        return cardId;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The accessor names keep the field's leading s (getsBankCode and setsBankCode), and
     * Bank$$Parcelable calls them by exactly these names.
     */
    public String getsBankCode() {
        return sBankCode;
    }

    public String getContent() {
        return content;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setsBankCode(String sBankCode) {
        this.sBankCode = sBankCode;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
