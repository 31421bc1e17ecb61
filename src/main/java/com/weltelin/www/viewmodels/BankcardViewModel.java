/*
 * Copies the display fields of a BankCardModel into a flat holder and keeps a reference to the
 * source model. The record constructor copies every field as-is with no formatting. The
 * no-argument constructor plus the setters let callers build an instance field by field.
 */
package com.weltelin.www.viewmodels;

import com.weltelin.www.app.BankApplication;
import com.weltelin.www.models.BankCardModel;

public class BankcardViewModel {


    private String bankName;
    private String logoUrl;
    private String cardType;
    /**
     * Keeps the source record so callers can reach data this holder does not copy through
     * getModel.
     */
    private BankCardModel model;
    private String bankCardNumber;
    private String bankUrl;
    private String bankNum;
    private String cardName;
    private String cardPreFixNum;
    private String province;
    private String servicePhone;
    private String city;


    public String getBankName() {
        return bankName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCardType() {
        return cardType;
    }

    public BankCardModel getModel() {
        return model;
    }


    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankUrl() {
        return bankUrl;
    }

    public String getBankNum() {
        return bankNum;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardPreFixNum() {
        return cardPreFixNum;
    }

    public String getProvince() {
        return province;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getCity() {
        return city;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setModel(BankCardModel model) {
        this.model = model;
    }


    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public void setBankUrl(String bankUrl) {
        this.bankUrl = bankUrl;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardPreFixNum(String cardPreFixNum) {
        this.cardPreFixNum = cardPreFixNum;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Leaves every field null; callers fill the instance through the setters.
     */
    public BankcardViewModel() {

    }

    /**
     * Reads model.getBankName() and the next two getters before any null check, so model must be
     * non-null on entry. The application argument is not used.
     */
    public BankcardViewModel(BankApplication application, BankCardModel model) {
        this.bankName = model.getBankName();
        this.logoUrl = model.getLogoUrl();
        this.cardType = model.getCardType();
        if (model != null) {
            this.model = model;
        } else {
            this.model = new BankCardModel();
        }

        // The remaining fields are plain copies of the matching getters on model, so a null from
        // the model stays null here.
        this.bankCardNumber = model.getBankCardNumber();
        this.bankUrl = model.getBankUrl();
        this.bankNum = model.getBankNum();
        this.cardName = model.getCardName();
        this.cardPreFixNum = model.getCardPreFixNum();
        this.province = model.getProvince();
        this.servicePhone = model.getServicePhone();
        this.city = model.getCity();


    }
}
