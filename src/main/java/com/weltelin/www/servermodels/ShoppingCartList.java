/*
 * Gson wrapper for the shoppingCartList array of Cart items. It is null when the key is absent and
 * empty when the array is empty.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShoppingCartList {

    @SerializedName(value = "shoppingCartList")
    private ArrayList<Cart> shoppingCartList;

    public ArrayList<Cart> getShoppingCartList() {
        return shoppingCartList;
    }

    public void setShoppingCartList(ArrayList<Cart> shoppingCartList) {
        this.shoppingCartList = shoppingCartList;
    }
}
