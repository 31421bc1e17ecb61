/*
 * Holds the descriptive strings of one bank card as a LitePal-persisted record. It is built either
 * empty, for the Parcel reader, or copied from a server BankCard. All eleven fields are plain
 * strings with matching getters and setters and no validation, so null is stored and returned as
 * is.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.account.BankCard;

import org.litepal.crud.LitePalSupport;

/**
 * Extending LitePalSupport lets LitePal map these private fields to table columns, so renaming a
 * field also changes the stored column.
 */
public class BankCardModel extends LitePalSupport {
    /**
     * BankCardModel$$Parcelable writes and reads every one of these fields in a fixed order
     * through the getters and setters. A new field therefore needs matching lines in both its
     * write and its read.
     */
    private String bankNum;
    private String bankCardNumber;
    private String cardName;
    private String province;
    private String servicePhone;
    private String city;
    private String cardPreFixNum;
    private String cardType;
    private String bankName;
    private String bankUrl;
    private String logoUrl;

    /**
     * Used by BankCardModel$$Parcelable.read, which creates the object empty and then fills each
     * field through the setters.
     */
    public BankCardModel() {
    }

    /**
     * Copies each field one to one from the server card, with no trimming or conversion. A null
     * bankCard throws NullPointerException at the first getter.
     */
    public BankCardModel(BankCard bankCard) {
        this.logoUrl = bankCard.getLogoUrl();
        this.bankName = bankCard.getBankName();
        this.bankCardNumber = bankCard.getBankCardNumber();
        this.cardType = bankCard.getCardType();
        this.bankUrl = bankCard.getBankUrl();
        this.bankNum = bankCard.getBankNum();
        this.cardName = bankCard.getCardName();
        this.cardPreFixNum = bankCard.getCardPreFixNum();
        this.province = bankCard.getProvince();
        this.servicePhone = bankCard.getServicePhone();
        this.city = bankCard.getCity();
    }

    /**
     * The accessors below are plain pass-throughs. The parcel wrapper depends on each getter and
     * setter pair to move exactly one field.
     */
    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNum() {
        return bankNum;
    }

    public String getBankUrl() {
        return bankUrl;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardPreFixNum() {
        return cardPreFixNum;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCity() {
        return city;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getProvince() {
        return province;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public void setBankUrl(String bankUrl) {
        this.bankUrl = bankUrl;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardPreFixNum(String cardPreFixNum) {
        this.cardPreFixNum = cardPreFixNum;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }
}
