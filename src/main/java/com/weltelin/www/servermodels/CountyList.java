/*
 * Gson fills countys from the region JSON array of strings; with no region key the list stays
 * null, not empty.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CountyList {
    @SerializedName("region")
    private ArrayList<String> countys;

    public ArrayList<String> getCountys() {
        return countys;
    }

    public void setCountys(ArrayList<String> countys) {
        this.countys = countys;
    }
}
