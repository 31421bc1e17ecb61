/*
 * Gson model for a list of sell records: each entry has an id, a count, a related id and a nested
 * sell info block holding the pending count, unit price and a SKU with name and standard. Count is
 * the only field with a setter, so it is the one value callers can change after parsing.
 */
package com.weltelin.www.components.discovery.mineshop.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 出售账单信息
 *
 */

public class ShopSellResponse {
    @SerializedName("list")
    private List<ShopSellItem> list;

    public List<ShopSellItem> getList() {
        return list;
    }

    public static class ShopSellItem {
        @SerializedName("id")
        private String id;
        @SerializedName("count")
        private String count;
        @SerializedName("relevantId")
        private String relevantId;
        /**
         * Mapped from the JSON key myShopSellInfo; it is null when an entry lacks that key, so
         * check it before reading the nested price or SKU.
         */
        @SerializedName("myShopSellInfo")
        private ShopSellInfo sellInfo;

        public String getId() {
            return id;
        }

        /**
         * Overwrites the parsed count; the string is stored as given, with no validation.
         */
        public void setCount(String count) {
            this.count = count;
        }

        public String getCount() {
            return count;
        }

        public String getRelevantId() {
            return relevantId;
        }

        public ShopSellInfo getSellInfo() {
            return sellInfo;
        }

        public static class ShopSellInfo {
            @SerializedName("waitCount")
            private String waitCount;
            @SerializedName("skuInfo")
            private ShopSellSkuInfo skuInfo;
            @SerializedName("unitPrice")
            private String unitPrice;

            public String getWaitCount() {
                return waitCount;
            }

            public ShopSellSkuInfo getSkuInfo() {
                return skuInfo;
            }

            public String getUnitPrice() {
                return unitPrice;
            }

            /**
             * This SKU carries only name and standard, fewer fields than the SKU blocks in the
             * cart and order models.
             */
            public static class ShopSellSkuInfo {
                @SerializedName("name")
                private String name;
                @SerializedName("standardCn")
                private String standardCn;

                public String getName() {
                    return name;
                }

                public String getStandardCn() {
                    return standardCn;
                }
            }
        }
    }
}
