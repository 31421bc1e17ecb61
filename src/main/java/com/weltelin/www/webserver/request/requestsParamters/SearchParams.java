/*
 * Adds id, userId and searchContent keys to what BaseParameters serializes. searchContent is sent
 * as given, so trimming or checking for empty is left to the caller.
 */
package com.weltelin.www.webserver.request.requestsParamters;

import com.google.gson.annotations.SerializedName;

public class SearchParams extends BaseParameters {
    @SerializedName("id")
    private String id;
    @SerializedName("userId")
    private String userId;
    @SerializedName("searchContent")
    private String searchContent;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }
}
