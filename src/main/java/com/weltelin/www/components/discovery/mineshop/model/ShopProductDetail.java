/*
 * Gson model for a product's detail view: pending count, unit price, the user's cart count and a
 * SKU block. Besides name and standard, the SKU adds a longer standard description, a list of
 * key/value properties and a list of pictures.
 */
package com.weltelin.www.components.discovery.mineshop.model;

import com.weltelin.www.servermodels.Pic;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 商品详情
 *
 */

public class ShopProductDetail {
    @SerializedName("waitCount")
    private String waitCount;
    @SerializedName("unitPrice")
    private String unitPrice;
    /**
     * Read from the JSON key myShopShoppingCartCount, the same key that ShopCartResponse items
     * use.
     */
    @SerializedName("myShopShoppingCartCount")
    private String shoppingCartCount;
    @SerializedName("skuInfo")
    private ShopProductSku skuInfo;

    public String getWaitCount() {
        return waitCount;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getShoppingCartCount() {
        return shoppingCartCount;
    }

    public ShopProductSku getSkuInfo() {
        return skuInfo;
    }

    public static class ShopProductSku {
        @SerializedName("name")
        private String name;
        @SerializedName("standardDetail")
        private String standardDetail;
        @SerializedName("properties")
        private List<ShopSkuProperty> properties;
        /**
         * The JSON key is list, not pics; changing the annotation to match the field name would
         * leave this null.
         */
        @SerializedName("list")
        private List<Pic> pics;
        @SerializedName("standardCn")
        private String standardCn;

        public String getName() {
            return name;
        }

        public String getStandardDetail() {
            return standardDetail;
        }

        public List<ShopSkuProperty> getProperties() {
            return properties;
        }

        public List<Pic> getPics() {
            return pics;
        }

        public String getStandardCn() {
            return standardCn;
        }

        /**
         * One key/value property pair, both kept as strings exactly as sent.
         */
        public static class ShopSkuProperty {
            @SerializedName("key")
            private String key;
            @SerializedName("value")
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
