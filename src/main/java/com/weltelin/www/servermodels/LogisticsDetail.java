/*
 * Holds the tracking details of one shipment as Gson parses them: the carrier, tracking number and
 * state, plus a list of Transport entries from the transport array. The sample entries of that
 * array hold a time and a context.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 功能：物流详情
 */
public class LogisticsDetail {
    /**
     * company : string
     * num : string
     * state : string
     * transport : [{"time":"string","context":"string"}]
     */

    @SerializedName("company")
    private String company; //物流公司

    /**
     * The num key fills logisticsNumber, so only the annotation ties this field to the response.
     */
    @SerializedName("num")
    private String logisticsNumber; //物流编号

    @SerializedName("state")
    private String state;   //订单状态

    @SerializedName("transport")
    private ArrayList<Transport> transports;    //信息列表

    public String getCompany() {
        return company;
    }

    public String getLogisticsNumber() {
        return logisticsNumber;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the entries in the order the server sent them, since nothing here sorts them, or
     * null when transport is absent.
     */
    public ArrayList<Transport> getTransports() {
        return transports;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setLogisticsNumber(String logisticsNumber) {
        this.logisticsNumber = logisticsNumber;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTransports(ArrayList<Transport> transports) {
        this.transports = transports;
    }
}
