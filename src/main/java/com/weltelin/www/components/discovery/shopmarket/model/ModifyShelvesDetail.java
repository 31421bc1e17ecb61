package com.weltelin.www.components.discovery.shopmarket.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one listing on the shelf as the edit screen loads it: its count and its SKU.
 */
public class ModifyShelvesDetail {

    @SerializedName("count")
    private String count;
    /**
     * Null when the key is absent; the edit screen then keeps its labels as they were.
     */
    @SerializedName("skuInfo")
    private SkuInfo skuInfo;

    public String getCount() {
        return count;
    }

    public SkuInfo getSkuInfo() {
        return skuInfo;
    }

    public static class SkuInfo {

        @SerializedName("standardCn")
        private String standardCn;
        @SerializedName("standardDetail")
        private String standardDetail;
        @SerializedName("priceRemark")
        private String priceRemark;

        public String getStandardCn() {
            return standardCn;
        }

        public String getStandardDetail() {
            return standardDetail;
        }

        public String getPriceRemark() {
            return priceRemark;
        }
    }
}
