/*
 * Holds one entry of the user's logistics list as Gson parses it, with the paid amount, carrier
 * name, freight fee and state as Strings. The class implements Serializable so it can go through
 * Java serialization.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 功能：我的物流
 */
public class Logistics implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized instances readable across compatible class
     * changes; changing it makes earlier serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4243357488988840130L;

    /**
     * actualPaid : string
     * expressName : string
     * expressFee : string
     * state : string
     */

    @SerializedName("actualPaid")
    private String actualPaid;  //实付价格
    /**
     * expressName fills company and expressFee fills money, so these field names do not match the
     * server keys.
     */
    @SerializedName("expressName")
    private String company; //物流公司
    @SerializedName("expressFee")
    private String money;   //运费
    @SerializedName("state")
    private String state;   //物流状态

    public String getActualPaid() {
        return actualPaid;
    }

    public String getCompany() {
        return company;
    }

    public String getMoney() {
        return money;
    }

    public String getState() {
        return state;
    }

    public void setActualPaid(String actualPaid) {
        this.actualPaid = actualPaid;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setState(String state) {
        this.state = state;
    }
}
