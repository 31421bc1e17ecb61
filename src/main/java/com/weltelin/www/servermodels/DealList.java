/*
 * Wraps one page of deals: Gson reads orderList into deals and totalPageCount as a string that
 * callers must parse before comparing it with a page number.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DealList {
    @SerializedName("totalPageCount")
    private String totalPageCount;
    @SerializedName("orderList")
    private ArrayList<Deal> deals;

    public ArrayList<Deal> getDeals() {
        return deals;
    }

    public String getTotalPageCount() {
        return totalPageCount;
    }

    public void setDeals(ArrayList<Deal> deals) {
        this.deals = deals;
    }

    public void setTotalPageCount(String totalPageCount) {
        this.totalPageCount = totalPageCount;
    }
}
