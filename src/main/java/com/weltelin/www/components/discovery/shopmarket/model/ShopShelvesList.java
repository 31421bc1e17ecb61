/*
 * Gson mapping of a shelf listing response: a list of entries, each with an id, a unit price,
 * on-sale and completed counts, and a nested SKU block with name, picture, spec and type. Counts
 * and prices stay strings as received. ShopShelvesViewModel turns each entry into display labels.
 */
package com.weltelin.www.components.discovery.shopmarket.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopShelvesList {

    /**
     * Null when the JSON omits "list", so iterating callers need a null check.
     */
    @SerializedName("list")
    private List<ShopShelves> list;

    public List<ShopShelves> getList() {
        return list;
    }

    public void setList(List<ShopShelves> list) {
        this.list = list;
    }

    public static class ShopShelves {

        /**
         * completeCount and onSellCount are appended verbatim into labels by ShopShelvesViewModel,
         * where a null becomes the text "null".
         */
        @SerializedName("completeCount")
        private String completeCount;

        @SerializedName("id")
        private String id;

        @SerializedName("onSellCount")
        private String onSellCount;

        /**
         * ShopShelvesViewModel dereferences this without a null check, so an entry missing
         * "skuInfo" throws NullPointerException there.
         */
        @SerializedName("skuInfo")
        private SkuInfo skuInfo;

        /**
         * ShopShelvesViewModel hands this straight to MoneyFormatter.formatMoneyWithCents with no
         * emptiness test. How an empty value renders depends on that formatter.
         */
        @SerializedName("unitPrice")
        private String unitPrice;

        public String getCompleteCount() {
            return completeCount;
        }

        public String getId() {
            return id;
        }

        public String getOnSellCount() {
            return onSellCount;
        }

        public SkuInfo getSkuInfo() {
            return skuInfo;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setCompleteCount(String completeCount) {
            this.completeCount = completeCount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOnSellCount(String onSellCount) {
            this.onSellCount = onSellCount;
        }

        public void setSkuInfo(SkuInfo skuInfo) {
            this.skuInfo = skuInfo;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        /**
         * Its standardCn is used as the unit suffix on all three labels ShopShelvesViewModel
         * builds from an entry.
         */
        public static class SkuInfo {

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
