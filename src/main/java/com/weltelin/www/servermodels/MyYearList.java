/*
 * Holds a list of MyYear entries read from the JSON key list; each entry carries key, value and
 * year Strings with plain accessors.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyYearList {
    /**
     * Declared as List, so Gson fills it with an ArrayList by default, while the setter accepts
     * any List implementation.
     */
    @SerializedName("list")
    private List<MyYear> years;

    public List<MyYear> getYears() {
        return years;
    }

    public void setYears(List<MyYear> years) {
        this.years = years;
    }

    /**
     * Static nested, so Gson can build entries without an enclosing MyYearList instance.
     */
    public static class MyYear {
        @SerializedName("key")
        private String key;

        @SerializedName("value")
        private String value;

        @SerializedName("year")
        private String year;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getYear() {
            return year;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
