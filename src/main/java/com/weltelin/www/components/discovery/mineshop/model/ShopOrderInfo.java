/*
 * Gson model for an order: its id, the amount actually paid, the logistics fee and a list of order
 * lines. Each line carries its own paid amount, count, unit price and a SKU block. Unlike the
 * top-level order, the line and SKU classes are Serializable and have setters, so a line can be
 * built or edited in code and passed where a Serializable is needed.
 */
package com.weltelin.www.components.discovery.mineshop.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 订单信息
 *
 */

public class ShopOrderInfo {
    @SerializedName("id")
    private String id;
    @SerializedName("actualPaid")
    private String actualPaid;
    @SerializedName("logisticsFee")
    private String logisticsFee;
    @SerializedName("list")
    private List<ListBean> list;

    public String getId() {
        return id;
    }

    public String getActualPaid() {
        return actualPaid;
    }

    public String getLogisticsFee() {
        return logisticsFee;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One order line; amounts and count stay strings as sent, so any arithmetic must parse them
     * first.
     */
    public static class ListBean implements Serializable {

        @SerializedName("actualPaid")
        private String actualPaid;
        @SerializedName("count")
        private String count;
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

        /**
         * These setters let callers fill a line without JSON; Gson writes the fields directly by
         * reflection, so deserialization does not need them.
         */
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
         * Also Serializable because a Serializable ListBean holds it as a field; a non-null SKU
         * that was not serializable would make Java serialization of the line fail.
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
}
