/*
 * Gson fills these classes from the response JSON by matching each SerializedName key, so a Java
 * field can be renamed freely but changing a key breaks the mapping. The page's list holds Details
 * entries, each with a nested SkuInfoBean. Every value is kept as a String, and each getter
 * returns it unchanged, with no parsing or defaults.
 */
package com.weltelin.www.components.discovery.shopmarket.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one page of the listings of a tea in the shop market.
 */
public class ShopMarketDetail {

    /**
     * Gson leaves this null when the response has no "list" key, so check it before iterating.
     */
    @SerializedName("list")
    private List<Details> list;

    public List<Details> getList() {
        return list;
    }

    /**
     * One listing: a seller's count and unit price for one SKU. isCurrentUser is compared with
     * R.string.yes to block buying one's own tea.
     */
    public static class Details {

        @SerializedName("id")
        private String id;
        /**
         * Kept as text, like count, so any arithmetic on it must parse it first and handle an
         * empty or malformed value.
         */
        @SerializedName("unitPrice")
        private String unitPrice;
        @SerializedName("count")
        private String count;
        @SerializedName("isCurrentUser")
        private String isCurrentUser;
        /**
         * Null when a listing arrives without SKU data, so check it before calling any of the
         * nested getters.
         */
        @SerializedName("skuInfo")
        private SkuInfoBean skuInfo;

        public String getId() {
            return id;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public String getCount() {
            return count;
        }

        public String getIsCurrentUser() {
            return isCurrentUser;
        }

        public SkuInfoBean getSkuInfo() {
            return skuInfo;
        }

        public static class SkuInfoBean {

            @SerializedName("id")
            private String id;
            @SerializedName("name")
            private String name;
            @SerializedName("picUrl")
            private String picUrl;
            @SerializedName("price")
            private String price;
            @SerializedName("typeCn")
            private String typeCn;
            @SerializedName("standardCn")
            private String standardCn;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getPrice() {
                return price;
            }

            public String getTypeCn() {
                return typeCn;
            }

            public String getStandardCn() {
                return standardCn;
            }
        }
    }
}
