/*
 * Gson model for a search response holding three lists: hot-search tags from "hotSearchList",
 * names from "nameList", and tea items from "teaList" as Search objects. The two small element
 * types are static nested classes, so they can be created without a SearchList. Each list field is
 * null if its key is absent, and the getters return the stored lists themselves.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchList {

    @SerializedName("hotSearchList")
    private ArrayList<HotSearch> hotSearches;
    @SerializedName("nameList")
    private ArrayList<KeyName> keyNames;
    @SerializedName("teaList")
    private ArrayList<Search> searches;

    public ArrayList<HotSearch> getHotSearches() {
        return hotSearches;
    }

    public void setHotSearches(ArrayList<HotSearch> hotSearches) {
        this.hotSearches = hotSearches;
    }

    public ArrayList<KeyName> getKeyNames() {
        return keyNames;
    }

    public void setKeyNames(ArrayList<KeyName> keyNames) {
        this.keyNames = keyNames;
    }

    public ArrayList<Search> getSearches() {
        return searches;
    }

    public void setSearches(ArrayList<Search> searches) {
        this.searches = searches;
    }

    public static class HotSearch {
        @SerializedName("id")
        private String id;
        @SerializedName("tagContent")
        private String tagContent;

        /**
         * Lets code build a tag from text alone, leaving id null. Gson does not use this
         * constructor when reading JSON, because it sets fields straight from the keys.
         */
        public HotSearch(String tagContent) {
            this.tagContent = tagContent;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTagContent() {
            return tagContent;
        }

        public void setTagContent(String tagContent) {
            this.tagContent = tagContent;
        }
    }


    /**
     * Wraps a single "name" string, so each entry of the "nameList" array maps to one object.
     */
    public static class KeyName {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


}
