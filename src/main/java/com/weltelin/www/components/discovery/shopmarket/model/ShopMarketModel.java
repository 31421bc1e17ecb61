package com.weltelin.www.components.discovery.shopmarket.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the shop market list: one row per tea on sale, with its lowest price.
 */
public class ShopMarketModel {

    /**
     * Gson leaves this null, not empty, when the JSON has no "list" key.
     */
    @SerializedName("list")
    private List<ShopMarket> list;

    public List<ShopMarket> getList() {
        return list;
    }

    /**
     * One tea on the market. teaSpuId opens its listings; price is shown per standardCn.
     */
    public static class ShopMarket {

        @SerializedName("id")
        private String id;
        @SerializedName("teaSpuId")
        private String teaSpuId;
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

        public String getTeaSpuId() {
            return teaSpuId;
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
