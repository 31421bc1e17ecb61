/*
 * Holds a shelf detail response as read by Gson: one SpuInfo with a name and a list of TeaInfo
 * entries, each giving id, name, typeCn, standardCn, year, price, priceRemark and standardDetail
 * as Strings. The top-level object accepts its SpuInfo under either of two JSON keys, so both
 * response shapes fill the same field. No value is parsed or checked here, and a missing key
 * leaves its field null.
 */
package com.weltelin.www.components.discovery.shopmarket.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShelvesDetail {

    /**
     * Gson reads this field from "spuInfo" or from "list", but writes it only as "spuInfo". Under
     * either key the value must be a JSON object; an array there makes Gson fail to parse the
     * response.
     */
    @SerializedName(alternate = "list", value = "spuInfo")
    private SpuInfo spuInfo;

    public SpuInfo getSpuInfo() {
        return spuInfo;
    }

    public void setSpuInfo(SpuInfo spuInfo) {
        this.spuInfo = spuInfo;
    }

    /**
     * Named group of tea entries; its own "list" key holds the TeaInfo array and is separate from
     * the top-level alternate key.
     */
    public static class SpuInfo {

        @SerializedName("name")
        private String name;
        /**
         * Null rather than empty when the key is missing, so callers must check before iterating.
         */
        @SerializedName("list")
        private List<TeaInfo> list;

        public String getName() {
            return name;
        }

        public List<TeaInfo> getList() {
            return list;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setList(List<TeaInfo> list) {
            this.list = list;
        }

        /**
         * One tea entry; every value is a String taken as received, including year and price.
         */
        public static class TeaInfo {

            @SerializedName("id")
            private String id;
            @SerializedName("typeCn")
            private String typeCn;
            @SerializedName("standardCn")
            private String standardCn;
            @SerializedName("year")
            private String year;
            /**
             * Price is kept as text next to priceRemark; any numeric use needs parsing by the
             * caller.
             */
            @SerializedName("price")
            private String price;
            @SerializedName("priceRemark")
            private String priceRemark;
            @SerializedName("standardDetail")
            private String standardDetail;
            @SerializedName("name")
            private String name;

            public String getId() {
                return id;
            }

            public String getTypeCn() {
                return typeCn;
            }

            public String getStandardCn() {
                return standardCn;
            }

            public String getYear() {
                return year;
            }

            public String getPrice() {
                return price;
            }

            public String getPriceRemark() {
                return priceRemark;
            }

            public String getStandardDetail() {
                return standardDetail;
            }

            public String getName() {
                return name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTypeCn(String typeCn) {
                this.typeCn = typeCn;
            }

            public void setStandardCn(String standardCn) {
                this.standardCn = standardCn;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPriceRemark(String priceRemark) {
                this.priceRemark = priceRemark;
            }

            public void setStandardDetail(String standardDetail) {
                this.standardDetail = standardDetail;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
