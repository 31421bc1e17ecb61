package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * 功能：运费支付。transportId is the payment id handed to PayActivity.
 */
public class TransportFeePay {
    @SerializedName("transportId")
    private String transportId;

    public String getTransportId() {
        return transportId;
    }
}
