/*
 * Holds one market standard group as read by Gson: an id, a name and a list of Standard entries,
 * each with a standardCn and a standardEn string. Fields map to the JSON keys in their
 * SerializedName annotations; a missing key leaves its field null, so getList can return null
 * rather than an empty list.
 */
package com.weltelin.www.components.discovery.shopmarket.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MarketStandard {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("list")
    private List<Standard> list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Standard> getList() {
        return list;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setList(List<Standard> list) {
        this.list = list;
    }

    /**
     * A single list entry carrying only the two standard strings and no id of its own.
     */
    public static class Standard {

        @SerializedName("standardCn")
        private String standardCn;
        @SerializedName("standardEn")
        private String standardEn;

        public String getStandardCn() {
            return standardCn;
        }

        public String getStandardEn() {
            return standardEn;
        }

        public void setStandardCn(String standardCn) {
            this.standardCn = standardCn;
        }

        public void setStandardEn(String standardEn) {
            this.standardEn = standardEn;
        }
    }
}
