/*
 * Holds the express and storage fees that Gson reads from JSON. Both are Strings, so callers must
 * parse them before adding them, and an absent key leaves a fee null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class TeaFee {

    @SerializedName(value = "expressFee")
    private String expressFee;
    @SerializedName(value = "storageFee")
    private String storageFee;

    public String getExpressFee() {
        return expressFee;
    }

    public String getStorageFee() {
        return storageFee;
    }

    public void setExpressFee(String expressFee) {
        this.expressFee = expressFee;
    }

    public void setStorageFee(String storageFee) {
        this.storageFee = storageFee;
    }
}
