/*
 * Gson model for one item's pending count, unit price and SKU details, with the SKU holding name,
 * standard, type and picture URL. Fields mirror the JSON keys named in the annotations and have no
 * setters, so values arrive only through deserialization.
 */
package com.weltelin.www.components.discovery.mineshop.model;

import com.google.gson.annotations.SerializedName;

/**
 * item info
 *
 */

public class ShopItemInfo {
    @SerializedName("waitCount")
    private String waitCount;
    @SerializedName("unitPrice")
    private String unitPrice;
    @SerializedName("skuInfo")
    private ShopItemSkuInfo skuInfo;

    public String getWaitCount() {
        return waitCount;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public ShopItemSkuInfo getSkuInfo() {
        return skuInfo;
    }

    /**
     * Nested SKU block; any key missing from the JSON leaves its field null, and the whole block
     * is null when skuInfo is absent.
     */
    public static class ShopItemSkuInfo {
        @SerializedName("name")
        private String name;
        @SerializedName("standardCn")
        private String standardCn;
        @SerializedName("typeCn")
        private String typeCn;
        @SerializedName("picUrl")
        private String picUrl;

        public String getName() {
            return name;
        }

        public String getStandardCn() {
            return standardCn;
        }

        public String getTypeCn() {
            return typeCn;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
