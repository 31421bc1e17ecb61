/*
 * Models the detail view of one purchase as Gson reads it. It holds paid amounts and times at the
 * top level plus a list of BuyTeaDetails lines, each with its own name, count, unit price, fees
 * and paid amount. All amounts are Strings, so any arithmetic across lines, such as checking
 * totalActualPaid, needs parsing by the caller.
 */
package com.weltelin.www.servermodels.buy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuyTeaRecordDetails {

    @SerializedName("actualPaid")
    private String actualPaid;
    /**
     * Filled from buyTeaDetailsList. It stays null when that key is absent.
     */
    @SerializedName("buyTeaDetailsList")
    private List<BuyTeaDetails> buyTeaDetails;
    @SerializedName("createAt")
    private String createAt;
    @SerializedName("payTime")
    private String payTime;
    /**
     * Stored separately from actualPaid. Neither value is derived here from the other or from the
     * lines.
     */
    @SerializedName("totalActualPaid")
    private String totalActualPaid;

    public String getActualPaid() {
        return actualPaid;
    }

    public List<BuyTeaDetails> getBuyTeaDetails() {
        return buyTeaDetails;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getTotalActualPaid() {
        return totalActualPaid;
    }

    public void setActualPaid(String actualPaid) {
        this.actualPaid = actualPaid;
    }

    public void setBuyTeaDetails(List<BuyTeaDetails> buyTeaDetails) {
        this.buyTeaDetails = buyTeaDetails;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setTotalActualPaid(String totalActualPaid) {
        this.totalActualPaid = totalActualPaid;
    }

    public static class BuyTeaDetails {
        @SerializedName("actualPaid")
        private String actualPaid;
        /**
         * Gson reads either count or countCn into this field but writes it back only as count. If
         * one object holds both keys, the one read last wins, so {"count":"2","countCn":"3"}
         * leaves "3".
         */
        @SerializedName(alternate = {"countCn"}, value = "count")
        private String count;
        /**
         * logisticsFee and packingFee are kept apart from actualPaid, and nothing here adds them
         * in.
         */
        @SerializedName("logisticsFee")
        private String logisticsFee;
        @SerializedName("name")
        private String name;
        @SerializedName("packingFee")
        private String packingFee;
        @SerializedName("spuId")
        private String spuId;
        @SerializedName("unitPrice")
        private String unitPrice;

        public String getActualPaid() {
            return actualPaid;
        }

        public String getCount() {
            return count;
        }

        public String getLogisticsFee() {
            return logisticsFee;
        }

        public String getName() {
            return name;
        }

        public String getPackingFee() {
            return packingFee;
        }

        public String getSpuId() {
            return spuId;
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

        public void setLogisticsFee(String logisticsFee) {
            this.logisticsFee = logisticsFee;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackingFee(String packingFee) {
            this.packingFee = packingFee;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }
    }
}
