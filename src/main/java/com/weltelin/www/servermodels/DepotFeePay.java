/*
 * Carries the depotFeeId string Gson reads from the matching key, null when the key is absent.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class DepotFeePay {
    @SerializedName("depotFeeId")
    private String depotFeeId;

    public String getDepotFeeId() {
        return depotFeeId;
    }

    public void setDepotFeeId(String depotFeeId) {
        this.depotFeeId = depotFeeId;
    }
}
