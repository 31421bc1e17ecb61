/*
 * One cart line holding an id and a count, both strings. The no-argument constructor leaves both
 * null for Gson to fill, and the two-argument one sets both at once.
 */
package com.weltelin.www.webserver.request.requestsParamters;

import com.google.gson.annotations.SerializedName;

/**
 * 购物车
 */
public class ShoppingCartItem {
    @SerializedName("id")
    private String id;
    @SerializedName("count")
    private String count;

    public ShoppingCartItem() {
    }

    public ShoppingCartItem(String id, String count) {
        this.id = id;
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setId(String id) {
        this.id = id;
    }
}
