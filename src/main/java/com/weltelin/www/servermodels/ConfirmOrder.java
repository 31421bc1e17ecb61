/*
 * Holds the data Gson reads for one order: Strings for prices, fees, flags and ids, an
 * AddressInfo, lists of ChildSpu and ChildTea, and a list of Logistics, each bound to the JSON key
 * in its @SerializedName annotation. The three nested classes implement Serializable because
 * ConfirmOrder$$Parcelable writes the address and each list element with writeSerializable.
 * Getters and setters only read and replace fields, and no value is checked or converted.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared; Gson and ConfirmOrder$$Parcelable.read create instances through the
 * implicit no-argument one, so a key absent from the JSON leaves its field, lists included, null.
 */
public class ConfirmOrder {

    @SerializedName("actualPaid")
    private String actualPaid;
    @SerializedName("addressInfo")
    private AddressInfo addressInfo;
    /**
     * The JSON key differs from the field name, so the array under "spuList" fills childSpus.
     * Renaming the field leaves parsing unchanged, while changing the key string changes what is
     * read.
     */
    @SerializedName("spuList")
    private List<ChildSpu> childSpus;
    /**
     * Filled from the "getTeaChildList" key; the get prefix belongs to the JSON key and not to any
     * method here.
     */
    @SerializedName("getTeaChildList")
    private List<ChildTea> childTeas;
    @SerializedName("depotName")
    private String depotName;
    @SerializedName("depotTotalFee")
    private String depotTotalFee;
    @SerializedName("disCountMoney")
    private String disCountMoney;
    @SerializedName("disCountShowFlag")
    private String disCountShowFlag;
    /**
     * Gson accepts either "expressFeeState" or "expressState" as input for this field, while
     * serializing writes only the first name.
     */
    @SerializedName(value = "expressFeeState", alternate = "expressState")
    private String logisticsFlag;
    /**
     * Declared as ArrayList rather than List, matching its getter and setter; a payload that
     * carries "expressList" instead fills it as well.
     */
    @SerializedName(value = "expressFeeList", alternate = "expressList")
    private ArrayList<Logistics> logisticses;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("packingFee")
    private String packingFee;
    /**
     * Filled from the "getTeaId" key; the field name takeId does not appear in the JSON.
     */
    @SerializedName("getTeaId")
    private String takeId;
    /**
     * Like every amount in this class, it stays as the text sent, so totals must be parsed before
     * any arithmetic.
     */
    @SerializedName("teaTotalPrice")
    private String teaTotalPrice;

    public String getActualPaid() {
        return actualPaid;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public List<ChildSpu> getChildSpus() {
        return childSpus;
    }

    public List<ChildTea> getChildTeas() {
        return childTeas;
    }

    public String getDepotName() {
        return depotName;
    }

    public String getDepotTotalFee() {
        return depotTotalFee;
    }

    public String getDisCountMoney() {
        return disCountMoney;
    }

    public String getDisCountShowFlag() {
        return disCountShowFlag;
    }

    public String getLogisticsFlag() {
        return logisticsFlag;
    }

    public ArrayList<Logistics> getLogisticses() {
        return logisticses;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackingFee() {
        return packingFee;
    }

    public String getTakeId() {
        return takeId;
    }

    public String getTeaTotalPrice() {
        return teaTotalPrice;
    }

    public void setActualPaid(String actualPaid) {
        this.actualPaid = actualPaid;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setChildSpus(List<ChildSpu> childSpus) {
        this.childSpus = childSpus;
    }

    public void setChildTeas(List<ChildTea> childTeas) {
        this.childTeas = childTeas;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public void setDepotTotalFee(String depotTotalFee) {
        this.depotTotalFee = depotTotalFee;
    }

    public void setDisCountMoney(String disCountMoney) {
        this.disCountMoney = disCountMoney;
    }

    public void setDisCountShowFlag(String disCountShowFlag) {
        this.disCountShowFlag = disCountShowFlag;
    }

    public void setLogisticsFlag(String logisticsFlag) {
        this.logisticsFlag = logisticsFlag;
    }

    public void setLogisticses(ArrayList<Logistics> logisticses) {
        this.logisticses = logisticses;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackingFee(String packingFee) {
        this.packingFee = packingFee;
    }

    public void setTakeId(String takeId) {
        this.takeId = takeId;
    }

    public void setTeaTotalPrice(String teaTotalPrice) {
        this.teaTotalPrice = teaTotalPrice;
    }

    /**
     * Serializable so ConfirmOrder$$Parcelable can write each element with writeSerializable. With
     * no serialVersionUID declared, the id is computed from the class shape, so records written
     * before a field change no longer read back.
     */
    public static class ChildSpu implements Serializable {
        @SerializedName("depotId")
        private String depotId;
        /**
         * Piece and slice counts arrive as text and are not parsed or checked for being
         * non-negative here.
         */
        @SerializedName("pieceCount")
        private String pieceCount;
        @SerializedName("sliceCount")
        private String sliceCount;
        @SerializedName("spuId")
        private String spuId;

        public String getDepotId() {
            return depotId;
        }

        public String getPieceCount() {
            return pieceCount;
        }

        public String getSliceCount() {
            return sliceCount;
        }

        public String getSpuId() {
            return spuId;
        }

        public void setDepotId(String depotId) {
            this.depotId = depotId;
        }

        public void setPieceCount(String pieceCount) {
            this.pieceCount = pieceCount;
        }

        public void setSliceCount(String sliceCount) {
            this.sliceCount = sliceCount;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }
    }

    /**
     * Serializable for the same reason as ChildSpu: each element of childTeas goes through
     * writeSerializable when the order is parcelled.
     */
    public static class ChildTea implements Serializable {
        @SerializedName("depotName")
        private String depotName;
        @SerializedName("teaName")
        private String teaName;
        @SerializedName("teaTypeCn")
        private String teaTypeCn;
        /**
         * Stored as sent; this class neither parses nor formats it.
         */
        @SerializedName("withdrawCountCn")
        private String withdrawCountCn;

        public String getDepotName() {
            return depotName;
        }

        public String getTeaName() {
            return teaName;
        }

        public String getTeaTypeCn() {
            return teaTypeCn;
        }

        public String getWithdrawCountCn() {
            return withdrawCountCn;
        }

        public void setDepotName(String depotName) {
            this.depotName = depotName;
        }

        public void setTeaName(String teaName) {
            this.teaName = teaName;
        }

        public void setTeaTypeCn(String teaTypeCn) {
            this.teaTypeCn = teaTypeCn;
        }

        public void setWithdrawCountCn(String withdrawCountCn) {
            this.withdrawCountCn = withdrawCountCn;
        }
    }

    /**
     * Filled from the "addressInfo" object and written as one Serializable unit by the parcel
     * wrapper, so all seven fields travel together, and a null addressInfo stays null.
     */
    public static class AddressInfo implements Serializable {
        @SerializedName("addressee")
        private String addressee;
        @SerializedName("city")
        private String city;
        @SerializedName("details")
        private String details;
        @SerializedName("id")
        private String id;
        @SerializedName("province")
        private String province;
        @SerializedName("region")
        private String region;
        @SerializedName("telephone")
        private String telephone;

        public void setAddressee(String addressee) {
            this.addressee = addressee;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getAddressee() {
            return addressee;
        }

        public String getCity() {
            return city;
        }

        public String getDetails() {
            return details;
        }

        public String getId() {
            return id;
        }

        public String getProvince() {
            return province;
        }

        public String getRegion() {
            return region;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
