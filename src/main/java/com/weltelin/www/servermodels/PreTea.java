/*
 * Holds a period number, start and end times, a message and the spuList array as Spu items, read
 * by Gson from server JSON with plain getters and setters.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 预售商品的模型
 */

public class PreTea {
    @SerializedName("period")
    private String period;//预售期数
    @SerializedName("startTime")
    private String startTime;//预售起始时间
    @SerializedName("endTime")
    private String endTime;//预售终止时间
    @SerializedName("message")
    private String message;//预售的描述信息
    /**
     * The getter returns this list itself, not a copy, and it is null when spuList is absent, so
     * check before iterating.
     */
    @SerializedName("spuList")
    private ArrayList<Spu> spus;//spu列表

    public String getEndTime() {
        return endTime;
    }

    public String getMessage() {
        return message;
    }

    public String getPeriod() {
        return period;
    }

    public ArrayList<Spu> getSpus() {
        return spus;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setSpus(ArrayList<Spu> spus) {
        this.spus = spus;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
