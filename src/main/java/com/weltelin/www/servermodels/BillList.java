/*
 * Gson model for one page of bills: billList fills bills and pageCount stays a string, so callers
 * must parse it before comparing page numbers. Absent keys leave null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BillList {
    @SerializedName(value = "billList")
    private ArrayList<Bill> bills;

    @SerializedName(value = "pageCount")
    private String pageCount;


    public ArrayList<Bill> getBills() {
        return bills;
    }

    public String getPageCount() {
        return pageCount;
    }

    public void setBills(ArrayList<Bill> bills) {
        this.bills = bills;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }
}
