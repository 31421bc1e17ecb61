package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 功能：合同与协议列表。Filled from "contractList"; null when the key is absent.
 */
public class ContractList {
    @SerializedName("contractList")
    private ArrayList<Contract> contractList;

    public ArrayList<Contract> getContractList() {
        return contractList;
    }
}
