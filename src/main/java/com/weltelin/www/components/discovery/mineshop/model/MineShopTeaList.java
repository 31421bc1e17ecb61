package com.weltelin.www.components.discovery.mineshop.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the want-to-buy SPU list of a shop: the teas a buyer can post a request for.
 */
public class MineShopTeaList {

    /**
     * Gson leaves this null, not empty, when the JSON has no "list" key.
     */
    @SerializedName("list")
    private List<MineShopTeaItem> list;

    public List<MineShopTeaItem> getList() {
        return list;
    }

    /**
     * One tea of the list. The adapter groups rows under a year header, so the server sends the
     * items of one year next to each other.
     */
    public static class MineShopTeaItem {

        @SerializedName("id")
        private String id;
        @SerializedName("spuId")
        private String spuId;
        @SerializedName("spuName")
        private String spuName;
        @SerializedName("teaName")
        private String teaName;
        @SerializedName("year")
        private String year;

        public String getId() {
            return id;
        }

        public String getSpuId() {
            return spuId;
        }

        public String getSpuName() {
            return spuName;
        }

        public String getTeaName() {
            return teaName;
        }

        public String getYear() {
            return year;
        }
    }
}
