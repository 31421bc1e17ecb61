/*
 * InvoiceDetail is a read-only Gson model: each field takes the value of the JSON key of the same
 * name and has one getter. A missing key leaves its field null, and no value is checked or
 * converted.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * 功能：发票详情。Amounts, times and counts stay strings as received.
 */
public class InvoiceDetail {
    @SerializedName("state")
    private String state;
    @SerializedName("time")
    private String time;
    @SerializedName("email")
    private String email;
    @SerializedName("head")
    private String head;
    @SerializedName("type")
    private String type;
    /**
     * money is the raw string, so any sum or formatting needs a parse first.
     */
    @SerializedName("money")
    private String money;
    @SerializedName("applyTime")
    private String applyTime;
    /**
     * childNum is a count held as text.
     */
    @SerializedName("childNum")
    private String childNum;

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getEmail() {
        return email;
    }

    public String getHead() {
        return head;
    }

    public String getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getChildNum() {
        return childNum;
    }
}
