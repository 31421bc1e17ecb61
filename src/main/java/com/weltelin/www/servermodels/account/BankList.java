/*
 * Gson holder for two bank lists. "bankCardList" fills bankNames and "bindCardList" fills banks,
 * whatever the Java names suggest, and either list is null if its key is missing.
 */
package com.weltelin.www.servermodels.account;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BankList {

    @SerializedName("bankCardList")
    private ArrayList<Bank> bankNames;
    @SerializedName("bindCardList")
    private ArrayList<Bank> banks;

    public ArrayList<Bank> getBankNames() {
        return bankNames;
    }

    public void setBankNames(ArrayList<Bank> bankNames) {
        this.bankNames = bankNames;
    }

    public ArrayList<Bank> getBanks() {
        return banks;
    }

    public void setBanks(ArrayList<Bank> banks) {
        this.banks = banks;
    }

}
