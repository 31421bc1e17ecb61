/*
 * One entry of OrderQueryParameters' feeList: an id and a month, which Gson writes under the keys
 * id and month.
 */
package com.weltelin.www.webserver.request.requestsParamters;

import com.google.gson.annotations.SerializedName;

public class FeeItem {
    @SerializedName("id")
    private String id;
    @SerializedName("month")
    private String month;

    public void setId(String id) {
        this.id = id;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
