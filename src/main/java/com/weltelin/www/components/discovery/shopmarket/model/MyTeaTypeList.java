package com.weltelin.www.components.discovery.shopmarket.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the tea type filter list shown in the shop headers.
 */
public class MyTeaTypeList {

    @SerializedName("list")
    private List<TeaTypeBean> list;

    public List<TeaTypeBean> getList() {
        return list;
    }

    /**
     * One tea type: key is the caption shown on the tab, value is what requests send as typeEn.
     */
    public static class TeaTypeBean {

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
