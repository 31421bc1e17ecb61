/*
 * Holds one shelves confirmation record as read by Gson: unitPrice, count, id and waitCount as
 * Strings plus a nested SkuInfo. ShelvesConfirm$$Parcelable copies it through these getters, the
 * setters and the no-argument constructor, so those must stay in place. A field added here is not
 * carried through a Parcel unless that class writes and reads it too.
 */
package com.weltelin.www.components.discovery.shopmarket.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShelvesConfirm {

    @SerializedName("unitPrice")
    private String unitPrice;
    @SerializedName("count")
    private String count;
    @SerializedName("id")
    private String id;
    /**
     * waitCount is text as received, with no check that it is numeric.
     */
    @SerializedName("waitCount")
    private String waitCount;
    /**
     * The only non-String field; it travels through a Parcel as one Serializable object.
     */
    @SerializedName("skuInfo")
    private SkuInfo skuInfo;

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getWaitCount() {
        return waitCount;
    }

    public SkuInfo getSkuInfo() {
        return skuInfo;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setWaitCount(String waitCount) {
        this.waitCount = waitCount;
    }

    public void setSkuInfo(SkuInfo skuInfo) {
        this.skuInfo = skuInfo;
    }

    /**
     * Serializable because the parcel wrapper writes it with writeSerializable. Unlike
     * OrderDetails' SkuInfo it has an id and no picUrl.
     */
    public static class SkuInfo implements Serializable {

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("standardCn")
        private String standardCn;
        @SerializedName("standardEn")
        private String standardEn;
        @SerializedName("typeCn")
        private String typeCn;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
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

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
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
