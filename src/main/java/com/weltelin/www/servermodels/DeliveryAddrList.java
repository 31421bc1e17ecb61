/*
 * Gson fills deliveryAddrs from the addressList JSON array; when that key is absent the field
 * stays null, so callers should check before iterating.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DeliveryAddrList {
    @SerializedName("addressList")
    private ArrayList<DeliveryAddr> deliveryAddrs;

    public ArrayList<DeliveryAddr> getDeliveryAddrs() {
        return deliveryAddrs;
    }

    public void setDeliveryAddrs(ArrayList<DeliveryAddr> deliveryAddrs) {
        this.deliveryAddrs = deliveryAddrs;
    }
}
