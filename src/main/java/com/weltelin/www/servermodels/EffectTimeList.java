/*
 * Wraps the billOfDepotFeeChildList array so Gson can fill an ArrayList of EffectTime records; the
 * list is null, not empty, when the key is absent.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EffectTimeList {
    @SerializedName("billOfDepotFeeChildList")
    private ArrayList<EffectTime> billOfDepotFeeChildList;

    public ArrayList<EffectTime> getBillOfDepotFeeChildList() {
        return billOfDepotFeeChildList;
    }

    public void setBillOfDepotFeeChildList(ArrayList<EffectTime> billOfDepotFeeChildList) {
        this.billOfDepotFeeChildList = billOfDepotFeeChildList;
    }
}
