/*
 * Models one purchase-detail JSON object for Gson. It bundles a tea (id, name, type, picture
 * address), a depot (id and name), a delivery address (address, addressee, telephone, addressId,
 * addressFlag) and price and count figures. Every field is a String, so unitPrice, sliceNum and
 * waitCount must be parsed by whoever uses them. Any key absent from the JSON leaves its field
 * null, and the accessors are plain reads and writes.
 */
package com.weltelin.www.servermodels.buy;

import com.google.gson.annotations.SerializedName;

public class BuyDetails {
    @SerializedName("address")
    private String address;
    /**
     * Kept as a String. The code gives its values no meaning, so any check on it must compare the
     * exact text the JSON sends.
     */
    @SerializedName("addressFlag")
    private String addressFlag;
    @SerializedName("addressId")
    private String addressId;
    @SerializedName("addressee")
    private String addressee;
    @SerializedName("depotId")
    private String depotId;
    @SerializedName("depotName")
    private String depotName;
    /**
     * The JSON key is id but the Java field is detailsId, so getDetailsId and setDetailsId map to
     * id on the wire. Changing the wire name means editing the annotation, not the field.
     */
    @SerializedName("id")
    private String detailsId;
    @SerializedName("picAddr")
    private String picAddr;
    @SerializedName("sliceNum")
    private String sliceNum;
    @SerializedName("standardEn")
    private String standardEn;
    @SerializedName("teaId")
    private String teaId;
    @SerializedName("teaName")
    private String teaName;
    @SerializedName("teaType")
    private String teaType;
    @SerializedName("telephone")
    private String telephone;
    /**
     * Prices stay text here. A JSON number such as 12.50 is read by Gson into the String "12.50",
     * and nothing in this class converts or checks it.
     */
    @SerializedName("unitPrice")
    private String unitPrice;
    @SerializedName("waitCount")
    private String waitCount;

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

    public String getDepotId() {
        return depotId;
    }

    public String getDepotName() {
        return depotName;
    }

    public String getDetailsId() {
        return detailsId;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public String getSliceNum() {
        return sliceNum;
    }

    public String getStandardEn() {
        return standardEn;
    }

    public String getTeaId() {
        return teaId;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getWaitCount() {
        return waitCount;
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

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public void setDetailsId(String detailsId) {
        this.detailsId = detailsId;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public void setSliceNum(String sliceNum) {
        this.sliceNum = sliceNum;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setWaitCount(String waitCount) {
        this.waitCount = waitCount;
    }
}
