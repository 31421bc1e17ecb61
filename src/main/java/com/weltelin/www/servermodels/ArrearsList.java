/*
 * Gson model for an arrears reply: the list under key arrearsList fills arrears, and depotTotalFee
 * stays the raw string sent. Any absent key leaves its field null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArrearsList {
    @SerializedName(value = "arrearsList")
    private ArrayList<Arrear> arrears;
    @SerializedName(value = "depotTotalFee")
    private String depotTotalFee;


    /**
     * Returns the held list itself, so edits change this model.
     */
    public ArrayList<Arrear> getArrears() {
        return arrears;
    }

    public String getDepotTotalFee() {
        return depotTotalFee;
    }


    public void setArrears(ArrayList<Arrear> arrears) {
        this.arrears = arrears;
    }

    public void setDepotTotalFee(String depotTotalFee) {
        this.depotTotalFee = depotTotalFee;
    }
}
