/*
 * Holds one order as read by Gson: id, pay and create times, recipient name, telephone and
 * address, logistics number and fee, amount actually paid, num, order state, and a list of
 * OrderDetail lines. All fields except the line list are Strings taken as received, so amounts and
 * counts must be parsed before any arithmetic and no format is checked here. A key missing from
 * the JSON leaves its field null.
 */
package com.weltelin.www.components.discovery.shopmarket.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetails {

    @SerializedName("id")
    private String id;
    @SerializedName("payTime")
    private String payTime;
    @SerializedName("addressee")
    private String addressee;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("address")
    private String address;
    @SerializedName("logisticsNum")
    private String logisticsNum;
    /**
     * Paid amount stays a String; no number parsing or rounding happens in this class.
     */
    @SerializedName("actualPaid")
    private String actualPaid;
    @SerializedName("num")
    private String num;
    @SerializedName("createAt")
    private String createAt;
    /**
     * Order state is kept as raw text; any mapping to display states happens outside this class.
     */
    @SerializedName("orderState")
    private String orderState;
    @SerializedName("logisticsFee")
    private String logisticsFee;
    /**
     * Each element is one ordered line; the list is null, not empty, when the key is absent.
     */
    @SerializedName("list")
    private List<OrderDetail> list;

    public String getId() {
        return id;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getAddressee() {
        return addressee;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public String getLogisticsNum() {
        return logisticsNum;
    }

    public String getActualPaid() {
        return actualPaid;
    }

    public String getNum() {
        return num;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getLogisticsFee() {
        return logisticsFee;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object.
     */
    public List<OrderDetail> getList() {
        return list;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLogisticsNum(String logisticsNum) {
        this.logisticsNum = logisticsNum;
    }

    public void setActualPaid(String actualPaid) {
        this.actualPaid = actualPaid;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setLogisticsFee(String logisticsFee) {
        this.logisticsFee = logisticsFee;
    }

    public void setList(List<OrderDetail> list) {
        this.list = list;
    }

    /**
     * One line of the order: the item's SkuInfo with its count and unit price, both as Strings.
     */
    public static class OrderDetail {

        @SerializedName("skuInfo")
        private SkuInfo skuInfo;
        /**
         * Count is text as received; multiplying it by unitPrice for a line total needs parsing
         * first.
         */
        @SerializedName("count")
        private String count;
        @SerializedName("unitPrice")
        private String unitPrice;

        public SkuInfo getSkuInfo() {
            return skuInfo;
        }

        public String getCount() {
            return count;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setSkuInfo(SkuInfo skuInfo) {
            this.skuInfo = skuInfo;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        /**
         * Item description for one order line; unlike ShelvesConfirm.SkuInfo it carries picUrl but
         * no id, and it is not Serializable.
         */
        public static class SkuInfo {

            @SerializedName("name")
            private String name;
            @SerializedName("picUrl")
            private String picUrl;
            @SerializedName("standardCn")
            private String standardCn;
            @SerializedName("standardEn")
            private String standardEn;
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

            public String getStandardEn() {
                return standardEn;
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

            public void setStandardEn(String standardEn) {
                this.standardEn = standardEn;
            }

            public void setTypeCn(String typeCn) {
                this.typeCn = typeCn;
            }
        }
    }
}
