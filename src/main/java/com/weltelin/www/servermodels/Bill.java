/*
 * Gson model for one bill entry: the server's id, createAt and remark keys land in billId, time
 * and title, and every value stays an unparsed string. The type and typeCn fields each take either
 * of two keys, so replies using typeEn or typeCN still fill them.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * 账单
 */
public class Bill {
    @SerializedName(value = "id")
    private String billId;

    /**
     * 金钱或者状态
     */
    @SerializedName(value = "moneyOrState")
    private String moneyOrState;

    @SerializedName(value = "relevantChildId")
    private String relevantChildId;

    @SerializedName(value = "relevantId")
    private String relevantId;

    /**
     * Holds createAt exactly as sent; no date parsing or time zone handling happens here.
     */
    @SerializedName(value = "createAt")
    private String time;

    @SerializedName(value = "remark")
    private String title;

    //    账单类型
    @SerializedName(value = "type", alternate = {"typeEn"})
    private String type;

    @SerializedName(value = "typeCn", alternate = {"typeCN"})
    private String typeCn;

    public String getBillId() {
        return billId;
    }

    public String getMoneyOrState() {
        return moneyOrState;
    }

    public String getRelevantChildId() {
        return relevantChildId;
    }

    public String getRelevantId() {
        return relevantId;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeCn() {
        return typeCn;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setMoneyOrState(String moneyOrState) {
        this.moneyOrState = moneyOrState;
    }

    public void setRelevantChildId(String relevantChildId) {
        this.relevantChildId = relevantChildId;
    }

    public void setRelevantId(String relevantId) {
        this.relevantId = relevantId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeCn(String typeCn) {
        this.typeCn = typeCn;
    }
}
