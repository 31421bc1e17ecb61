/*
 * Holds a list of shelves as read by Gson, each entry giving id, name, year and typeCn as Strings
 * taken as received.
 */
package com.weltelin.www.components.discovery.shopmarket.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShelvesList {
    /**
     * With no SerializedName, Gson uses the field name "list" as the JSON key, so renaming this
     * field changes the key it reads. A missing key leaves it null.
     */
    private List<Shelves> list;

    public List<Shelves> getList() {
        return list;
    }

    public void setList(List<Shelves> list) {
        this.list = list;
    }

    /**
     * One shelf entry; year stays a String, so sorting by it compares text, not numbers.
     */
    public static class Shelves {

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("year")
        private String year;
        @SerializedName("typeCn")
        private String typeCn;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getYear() {
            return year;
        }

        public String getTypeCn() {
            return typeCn;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public void setTypeCn(String typeCn) {
            this.typeCn = typeCn;
        }
    }
}
