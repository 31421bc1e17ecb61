/*
 * Gson model holding two strings read from the keys "userRedId" and "money". The amount stays as
 * text, and an absent key leaves its field null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * @Description: 红包
 */
public class RedPacketMoney {

    @SerializedName("userRedId")
    private String userRedId;
    @SerializedName("money")
    private String money;

    public String getUserRedId() {
        return userRedId;
    }

    public void setUserRedId(String userRedId) {
        this.userRedId = userRedId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
