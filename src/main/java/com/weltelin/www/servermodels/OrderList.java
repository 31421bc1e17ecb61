package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 功能：订单列表。Filled from "orderList", the key DealList also reads; null when absent.
 */
public class OrderList {
    @SerializedName("orderList")
    private ArrayList<Order> orders;

    public ArrayList<Order> getOrders() {
        return orders;
    }
}
