/*
 * Gson mapping of a market order: the total paid, the order id, the logistics fee and a list of
 * line items. Each line item carries its own paid amount, count, unit price and SKU descriptors.
 * Every amount and count stays a string exactly as received. ShopMarketOrder itself is not
 * Serializable and is parceled through ShopMarketOrder$$Parcelable. Its nested types are
 * Serializable because that wrapper writes each line item with writeSerializable.
 */
package com.weltelin.www.components.discovery.shopmarket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShopMarketOrder {

    @SerializedName("actualPaid")
    private String actualPaid;

    /**
     * Accepts either "orderId" or "id" from the JSON through Gson's alternate names. When both
     * keys appear, Gson keeps whichever it reads last.
     */
    @SerializedName(value = "orderId", alternate = "id")
    private String orderId;

    /**
     * The JSON key is "logisticsFee" while the field is logisticFee. Renaming the annotation value
     * breaks the mapping silently, leaving the field null.
     */
    @SerializedName("logisticsFee")
    private String logisticFee;

    /**
     * Stays null when the JSON omits "list". The Parcelable wrapper encodes that null as -1 and
     * restores it.
     */
    @SerializedName("list")
    private List<MarketOrder> list;

    /**
     * Must stay Serializable, along with every field type it holds, because the Parcelable wrapper
     * serializes each item. A non-serializable field would make parceling fail at runtime.
     */
    public static class MarketOrder implements Serializable {

        @SerializedName("actualPaid")
        private String actualPaid;

        @SerializedName("count")
        private String count;

        /**
         * Null when the JSON has no "skuInfo" block. Nothing here checks it.
         */
        @SerializedName("skuInfo")
        private SkuInfoBean skuInfo;

        @SerializedName("unitPrice")
        private String unitPrice;

        public String getActualPaid() {
            return actualPaid;
        }

        public String getCount() {
            return count;
        }

        public SkuInfoBean getSkuInfo() {
            return skuInfo;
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

        public void setSkuInfo(SkuInfoBean skuInfo) {
            this.skuInfo = skuInfo;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        /**
         * Serializable because it is written as part of each MarketOrder's object graph.
         */
        public static class SkuInfoBean implements Serializable {


            @SerializedName("name")
            private String name;

            @SerializedName("picUrl")
            private String picUrl;

            @SerializedName("standardCn")
            private String standardCn;

            @SerializedName("typeCn")
            private String typeCn;

            public String getName() {
                return name;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getStandardCn() {
                return standardCn;
            }

            public String getTypeCn() {
                return typeCn;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public void setStandardCn(String standardCn) {
                this.standardCn = standardCn;
            }

            public void setTypeCn(String typeCn) {
                this.typeCn = typeCn;
            }
        }
    }

    public String getActualPaid() {
        return actualPaid;
    }

    public List<MarketOrder> getList() {
        return list;
    }

    public String getLogisticFee() {
        return logisticFee;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setActualPaid(String actualPaid) {
        this.actualPaid = actualPaid;
    }

    public void setList(List<MarketOrder> list) {
        this.list = list;
    }

    public void setLogisticFee(String logisticFee) {
        this.logisticFee = logisticFee;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
