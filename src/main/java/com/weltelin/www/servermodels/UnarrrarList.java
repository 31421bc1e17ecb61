/*
 * Holds rates for four terms, plus the list of Arrear entries read from unArrearsList. Each rate
 * is a String taken directly from its JSON key, so no rate is calculated from another here.
 * Callers must parse the rates before using them as numbers, and handle null when a key is absent.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UnarrrarList {

    @SerializedName(value = "oneMonthRate")
    private String oneMonthRate;
    @SerializedName(value = "sixMonthRate")
    private String sixMonthRate;
    @SerializedName(value = "threeMonthRate")
    private String threeMonthRate;
    @SerializedName(value = "twelveMonthRate")
    private String twelveMonthRate;
    /**
     * The key's capital A differs from the class name, but only the annotation value matters to
     * Gson.
     */
    @SerializedName(value = "unArrearsList")
    private ArrayList<Arrear> unArrearsList;

    public String getOneMonthRate() {
        return oneMonthRate;
    }

    public String getSixMonthRate() {
        return sixMonthRate;
    }

    public String getThreeMonthRate() {
        return threeMonthRate;
    }

    public String getTwelveMonthRate() {
        return twelveMonthRate;
    }

    public ArrayList<Arrear> getUnArrearsList() {
        return unArrearsList;
    }

    public void setOneMonthRate(String oneMonthRate) {
        this.oneMonthRate = oneMonthRate;
    }

    public void setSixMonthRate(String sixMonthRate) {
        this.sixMonthRate = sixMonthRate;
    }

    public void setThreeMonthRate(String threeMonthRate) {
        this.threeMonthRate = threeMonthRate;
    }

    public void setTwelveMonthRate(String twelveMonthRate) {
        this.twelveMonthRate = twelveMonthRate;
    }

    public void setUnArrearsList(ArrayList<Arrear> unArrearsList) {
        this.unArrearsList = unArrearsList;
    }
}
