/*
 * Adds a single userId key to whatever BaseParameters serializes, set through its only setter.
 */
package com.weltelin.www.webserver.request.requestsParamters;

import com.google.gson.annotations.SerializedName;

public class UserIdParams extends BaseParameters {
    @SerializedName("userId")
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
