/*
 * Models one purchase order as Gson reads it: an order id, pay time and total price, plus a list
 * of ChildRecord items, one per tea line in the order. BuyTeaRecordList holds a list of these
 * orders, giving a three-level shape of list, order and order line. All amounts remain Strings.
 */
package com.weltelin.www.servermodels.buy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuyTeaRecord {
    /**
     * Filled from orderChildList. It is null, not empty, when that key is missing.
     */
    @SerializedName("orderChildList")
    private List<ChildRecord> childRecords;
    @SerializedName("id")
    private String id;
    @SerializedName("payTime")
    private String payTime;
    /**
     * Read as given. Nothing here sums the ChildRecord actualPaid values to check it.
     */
    @SerializedName("totalPrice")
    private String totalPrice;

    public List<ChildRecord> getChildRecords() {
        return childRecords;
    }

    public String getId() {
        return id;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setChildRecords(List<ChildRecord> childRecords) {
        this.childRecords = childRecords;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Declared static so it can be created without an enclosing BuyTeaRecord instance. Each
     * instance is one line of the order.
     */
    public static class ChildRecord{
        @SerializedName("actualPaid")
        private String actualPaid;
        @SerializedName("count")
        private String count;
        @SerializedName("picAddr")
        private String picAddr;
        @SerializedName("teaName")
        private String teaName;
        /**
         * The JSON key teaTypeCn fills the field teaType, so getTeaType returns that text. A JSON
         * key named teaType would not be read here.
         */
        @SerializedName("teaTypeCn")
        private String teaType;
        @SerializedName("unitPrice")
        private String unitPrice;

        public String getActualPaid() {
            return actualPaid;
        }

        public String getCount() {
            return count;
        }

        public String getPicAddr() {
            return picAddr;
        }

        public String getTeaName() {
            return teaName;
        }

        public String getTeaType() {
            return teaType;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setActualPaid(String actualPaid) {
            this.actualPaid = actualPaid;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setPicAddr(String picAddr) {
            this.picAddr = picAddr;
        }

        public void setTeaName(String teaName) {
            this.teaName = teaName;
        }

        public void setTeaType(String teaType) {
            this.teaType = teaType;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }
    }
}
