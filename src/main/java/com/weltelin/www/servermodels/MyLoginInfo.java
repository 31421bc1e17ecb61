/*
 * Holds a login result as parsed from JSON: a flag, the user's id, token, telephone and weixinId
 * as Strings, plus a list of Shop objects. Nothing here checks or interprets loginFlag, so callers
 * decide what its value means.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyLoginInfo {
    @SerializedName("loginFlag")
    private String loginFlag;

    @SerializedName("userId")
    private String userId;

    @SerializedName("token")
    private String token;

    @SerializedName("telephone")
    private String telephone;

    @SerializedName("weixinId")
    private String weixinId;

    /**
     * Keyed shopList in JSON but exposed as getShops; it is null when the server omits the key, so
     * callers need a null check before iterating.
     */
    @SerializedName("shopList")
    private ArrayList<Shop> shops;

    public String getLoginFlag() {
        return loginFlag;
    }

    public ArrayList<Shop> getShops() {
        return shops;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getWeixinId() {
        return weixinId;
    }

    public void setLoginFlag(String loginFlag) {
        this.loginFlag = loginFlag;
    }

    public void setShops(ArrayList<Shop> shops) {
        this.shops = shops;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }
}
