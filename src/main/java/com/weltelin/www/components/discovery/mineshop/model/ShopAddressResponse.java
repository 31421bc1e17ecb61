/*
 * Gson model holding the single address string read from the response's address field.
 */
package com.weltelin.www.components.discovery.mineshop.model;

import com.google.gson.annotations.SerializedName;

/**
 * 邮寄地址
 *
 */

public class ShopAddressResponse {
    @SerializedName("address")
    private String address;

    public String getAddress() {
        return address;
    }
}
