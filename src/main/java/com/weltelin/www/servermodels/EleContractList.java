/*
 * Wraps the eleContractList array so Gson can build an ArrayList of EleContract rows; a missing
 * key leaves the list null rather than empty.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Description: 电子合同列表
 */
public class EleContractList {
    @SerializedName("eleContractList")
    private ArrayList<EleContract> eleContractList;

    public ArrayList<EleContract> getEleContractList() {
        return eleContractList;
    }

    public void setEleContractList(ArrayList<EleContract> eleContractList) {
        this.eleContractList = eleContractList;
    }
}
