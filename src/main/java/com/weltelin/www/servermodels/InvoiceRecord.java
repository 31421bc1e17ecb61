/*
 * Holds one invoice-history entry, with invoice id, amount, state and time each parsed by Gson
 * into a String.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 开票单
 */
public class InvoiceRecord {
    /**
     * invoiceId : string
     * money : 0.1
     * state : 已开票
     * time : 2018-09-03 12:12
     */

    @SerializedName("invoiceId")
    private String invoiceId;   //开票单编号
    @SerializedName("money")
    private String money;   //金额
    /**
     * state carries server display text, such as the issued status in the sample, rather than a
     * code, so any check on it must match the exact text.
     */
    @SerializedName("state")
    private String state;   //状态
    @SerializedName("time")
    private String time;    //时间

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getMoney() {
        return money;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
