/*
 * Gson model for a cart list: the top-level list holds items, each with an id, unit price, wait
 * count, cart count and a nested SKU block of name, standard, type and picture URL. All values
 * stay strings as sent, and ShopGoodsItem reads one item to build its display text.
 */
package com.weltelin.www.components.discovery.mineshop.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 购物车列表返回
 *
 */

public class ShopCartResponse {
    @SerializedName("list")
    private List<ShopCartItem> list;

    public List<ShopCartItem> getList() {
        return list;
    }

    /**
     * One cart entry; ShopGoodsItem treats an id of "-1" as a placeholder rather than a real
     * product.
     */
    public static class ShopCartItem {
        @SerializedName("id")
        private String id;
        @SerializedName("skuInfo")
        private ShopCartSkuInfo skuInfo;
        @SerializedName("unitPrice")
        private String unitPrice;
        @SerializedName("waitCount")
        private String waitCount;
        /**
         * Mapped from the JSON key myShopShoppingCartCount; ShopGoodsItem compares this string
         * with a zero string resource to decide whether its cart badge shows.
         */
        @SerializedName("myShopShoppingCartCount")
        private String shoppingCartCount;

        public String getId() {
            return id;
        }

        public ShopCartSkuInfo getSkuInfo() {
            return skuInfo;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public String getWaitCount() {
            return waitCount;
        }

        public String getShoppingCartCount() {
            return shoppingCartCount;
        }

        /**
         * Nested SKU block; any key missing from the JSON leaves its field null, and ShopGoodsItem
         * skips all four when the whole block is null.
         */
        public static class ShopCartSkuInfo {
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
}
