/*
 * Gson model for a product list wrapped twice: the top object holds spuInfo, which holds the list.
 * Each product has an id, name, price remark, standard and standard detail, all strings. Reaching
 * the list takes two steps that can each return null, getSpuInfo and then getList.
 */
package com.weltelin.www.components.discovery.mineshop.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Spu 商品列表
 *
 */

public class ShopSpuResponse {
    @SerializedName("spuInfo")
    private ShopSpuInfo spuInfo;

    public ShopSpuInfo getSpuInfo() {
        return spuInfo;
    }

    public static class ShopSpuInfo {
        @SerializedName("list")
        private List<ShopSpuItem> list;

        public List<ShopSpuItem> getList() {
            return list;
        }

        public static class ShopSpuItem {
            @SerializedName("id")
            private String id;
            @SerializedName("name")
            private String name;
            /**
             * A free-text price remark, unlike the unitPrice strings in the other models.
             */
            @SerializedName("priceRemark")
            private String priceRemark;
            @SerializedName("standardCn")
            private String standardCn;
            @SerializedName("standardDetail")
            private String standardDetail;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPriceRemark() {
                return priceRemark;
            }

            public String getStandardCn() {
                return standardCn;
            }

            public String getStandardDetail() {
                return standardDetail;
            }
        }
    }
}
