/*
 * Sends a user's whole cart as a list of ShoppingCartItem entries alongside the base parameters.
 * The list is kept by reference, so edits made after setShoppingCartList are still serialized.
 */
package com.weltelin.www.webserver.request.requestsParamters;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 购物车
 */
public class ShoppingCartParameters extends BaseParameters {
    @SerializedName("userId")
    private String userId;

    @SerializedName("shoppingCartList")
    private ArrayList<ShoppingCartItem> shoppingCartList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setShoppingCartList(ArrayList<ShoppingCartItem> shoppingCartList) {
        this.shoppingCartList = shoppingCartList;
    }
}
