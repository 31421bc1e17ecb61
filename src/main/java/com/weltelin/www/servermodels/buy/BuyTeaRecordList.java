/*
 * Wraps the orderList array of a JSON response as a list of BuyTeaRecord orders. The list stays
 * null when orderList is absent.
 */
package com.weltelin.www.servermodels.buy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BuyTeaRecordList {
    @SerializedName("orderList")
    private List<BuyTeaRecord> buyTeaRecords;

    public List<BuyTeaRecord> getBuyTeaRecords() {
        return buyTeaRecords;
    }

    public void setBuyTeaRecords(List<BuyTeaRecord> buyTeaRecords) {
        this.buyTeaRecords = buyTeaRecords;
    }
}
