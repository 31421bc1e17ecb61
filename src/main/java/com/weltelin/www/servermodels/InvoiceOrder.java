/*
 * Represents one order item that can still be invoiced, as read by Gson. The amount, order number,
 * child id, tea name and time are all kept as Strings.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 发票可开单项目
 */
public class InvoiceOrder {
    /**
     * money : 0.1
     * number : string
     * orderChildId : string
     * teaName : string
     * time : 2018年07月16日 13:03
     */

    @SerializedName("money")
    private String money;   //金额
    @SerializedName("number")
    private String number; //订单编号
    @SerializedName("orderChildId")
    private String orderChildId;    //订单子项id
    @SerializedName("teaName")
    private String teaName; //茶品名称
    /**
     * time keeps the server's display format, as in the sample above, and is not parsed into a
     * date.
     */
    @SerializedName("time")
    private String time;    //时间

    /**
     * The sample sends money as a bare number such as 0.1, which Gson stores here as the text
     * "0.1", so no floating-point rounding happens until a caller parses it.
     */
    public String getMoney() {
        return money;
    }

    public String getNumber() {
        return number;
    }

    public String getOrderChildId() {
        return orderChildId;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTime() {
        return time;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOrderChildId(String orderChildId) {
        this.orderChildId = orderChildId;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
