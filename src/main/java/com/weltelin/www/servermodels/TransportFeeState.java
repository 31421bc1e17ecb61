/*
 * Holds a single transport fee state string that Gson reads from the transportFeeState key, null
 * if absent.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class TransportFeeState {

    @SerializedName(value = "transportFeeState")
    private String transportFeeState;

    public String getTransportFeeState() {
        return transportFeeState;
    }

    public void setTransportFeeState(String transportFeeState) {
        this.transportFeeState = transportFeeState;
    }
}
