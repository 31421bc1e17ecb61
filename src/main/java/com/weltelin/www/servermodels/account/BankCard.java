/*
 * Gson model with eleven String fields for one card, each bound by @SerializedName to its JSON
 * key, with matching getters and setters. Nothing here validates or formats values: a card number,
 * phone or URL arrives and leaves as the text in the JSON. Any key the reply omits stays null.
 */
package com.weltelin.www.servermodels.account;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is written, so Gson relies on the implicit public no-argument one.
 */
public class BankCard {

    @SerializedName("bankNum")
    private String bankNum;
    @SerializedName("cardName")
    private String cardName;
    @SerializedName("servicePhone")
    private String servicePhone;
    @SerializedName("logoUrl")
    private String logoUrl;
    @SerializedName("bankCardNumber")
    private String bankCardNumber;
    /**
     * The Java name keeps the JSON key's capital F. Renaming the field keeps the mapping only
     * while the annotation still says "cardPreFixNum".
     */
    @SerializedName("cardPreFixNum")
    private String cardPreFixNum;
    @SerializedName("city")
    private String city;
    @SerializedName("bankName")
    private String bankName;
    @SerializedName("bankUrl")
    private String bankUrl;
    @SerializedName("cardType")
    private String cardType;
    /**
     * Gson skips JSON keys that match no field here, so extra keys in the reply have no effect on
     * this object.
     */
    @SerializedName("province")
    private String province;

    public String getBankNum() {
        return bankNum;
    }

    public String getCardName() {
        return cardName;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getCardPreFixNum() {
        return cardPreFixNum;
    }

    public String getCity() {
        return city;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankUrl() {
        return bankUrl;
    }

    public String getCardType() {
        return cardType;
    }

    public String getProvince() {
        return province;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public void setCardPreFixNum(String cardPreFixNum) {
        this.cardPreFixNum = cardPreFixNum;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankUrl(String bankUrl) {
        this.bankUrl = bankUrl;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
