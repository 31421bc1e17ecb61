/*
 * Holds the data Gson reads for an address with its id, addressee and telephone, an order id, a
 * tea total price and depot fees for one, three, six and twelve months. All of these are Strings
 * bound to the JSON keys in their @SerializedName annotations. The getters and setters only read
 * and replace fields. CartChooseSize$$Parcelable uses them to pass the same eleven values through
 * a Parcel.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared. Gson and CartChooseSize$$Parcelable.read both create the object
 * through the implicit no-argument one and then fill it, so a key absent from the JSON leaves its
 * field null.
 */
public class CartChooseSize {
    @SerializedName("address")
    private String address;
    /**
     * A new field here also needs matching lines in both read and write of
     * CartChooseSize$$Parcelable, at the same position in each, or its value is lost when the
     * object is parcelled.
     */
    @SerializedName("addressFlag")
    private String addressFlag;
    @SerializedName("addressId")
    private String addressId;
    @SerializedName("addressee")
    private String addressee;
    /**
     * Each fee period has its own field, and fees stay as the JSON text, so summing or comparing
     * them means parsing each one first.
     */
    @SerializedName("oneMonthDepotFee")
    private String oneMonthDepotFee;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("sixMonthDepotFee")
    private String sixMonthDepotFee;
    /**
     * Kept as the text sent in the JSON; nothing here checks that it agrees with the fee fields.
     */
    @SerializedName("teaTotalPrice")
    private String teaTotalPrice;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("threeMonthDepotFee")
    private String threeMonthDepotFee;
    @SerializedName("twelveMonthDepotFee")
    private String twelveMonthDepotFee;

    public String getAddress() {
        return address;
    }

    public String getAddressFlag() {
        return addressFlag;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressee() {
        return addressee;
    }

    public String getOneMonthDepotFee() {
        return oneMonthDepotFee;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSixMonthDepotFee() {
        return sixMonthDepotFee;
    }

    public String getTeaTotalPrice() {
        return teaTotalPrice;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getThreeMonthDepotFee() {
        return threeMonthDepotFee;
    }

    public String getTwelveMonthDepotFee() {
        return twelveMonthDepotFee;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressFlag(String addressFlag) {
        this.addressFlag = addressFlag;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public void setOneMonthDepotFee(String oneMonthDepotFee) {
        this.oneMonthDepotFee = oneMonthDepotFee;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSixMonthDepotFee(String sixMonthDepotFee) {
        this.sixMonthDepotFee = sixMonthDepotFee;
    }

    public void setTeaTotalPrice(String teaTotalPrice) {
        this.teaTotalPrice = teaTotalPrice;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setThreeMonthDepotFee(String threeMonthDepotFee) {
        this.threeMonthDepotFee = threeMonthDepotFee;
    }

    public void setTwelveMonthDepotFee(String twelveMonthDepotFee) {
        this.twelveMonthDepotFee = twelveMonthDepotFee;
    }

}
