/*
 * Holds one orderChildId string for Gson, set only through the constructor since no setter exists.
 */
package com.weltelin.www.webserver.request.requestsParamters;

import com.google.gson.annotations.SerializedName;

public class OrderChildParams {
    @SerializedName("orderChildId")
    private String orderChildId;

    public OrderChildParams(String orderChildId) {
        this.orderChildId = orderChildId;
    }
}
