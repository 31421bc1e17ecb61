/*
 * Holds one NewTeaEarningDetail response: a period, a tea name, three count Strings and four
 * lists. Three of the lists share the NewTeaEarningRecord type and differ only by the JSON key
 * they come from. Any list is null when its key is missing, and nothing here relates the counts to
 * one another.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewTeaEarningDetail {
    @SerializedName("period")
    private String period;

    @SerializedName("teaName")
    private String teaName;

    /**
     * The counts come from preTeaCompleteCount, preTeaRestCount and preTeaTotalCount into
     * soldRation, leavingRation and totalRation respectively. No check ties the total to the sum
     * of the other two.
     */
    @SerializedName("preTeaCompleteCount")
    private String soldRation;

    @SerializedName("preTeaRestCount")
    private String leavingRation;

    @SerializedName("preTeaTotalCount")
    private String totalRation;

    /**
     * bonusList, distributeList and orderList fill commissionRecordList, distributionRecordList
     * and sellRecordList. All three share one element type, so swapping two annotations would load
     * the wrong list without any error.
     */
    @SerializedName("bonusList")
    private ArrayList<NewTeaEarningRecord> commissionRecordList;

    @SerializedName("distributeList")
    private ArrayList<NewTeaEarningRecord> distributionRecordList;

    @SerializedName("orderList")
    private ArrayList<NewTeaEarningRecord> sellRecordList;

    /**
     * userList is read as DistributionUser objects and exposed as getDistributionUserList.
     */
    @SerializedName("userList")
    private ArrayList<DistributionUser> distributionUserList;

    public ArrayList<NewTeaEarningRecord> getCommissionRecordList() {
        return commissionRecordList;
    }

    public ArrayList<NewTeaEarningRecord> getDistributionRecordList() {
        return distributionRecordList;
    }

    public ArrayList<DistributionUser> getDistributionUserList() {
        return distributionUserList;
    }

    public String getLeavingRation() {
        return leavingRation;
    }

    public String getPeriod() {
        return period;
    }

    public ArrayList<NewTeaEarningRecord> getSellRecordList() {
        return sellRecordList;
    }

    public String getSoldRation() {
        return soldRation;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTotalRation() {
        return totalRation;
    }

    public void setCommissionRecordList(ArrayList<NewTeaEarningRecord> commissionRecordList) {
        this.commissionRecordList = commissionRecordList;
    }

    public void setDistributionRecordList(ArrayList<NewTeaEarningRecord> distributionRecordList) {
        this.distributionRecordList = distributionRecordList;
    }

    public void setDistributionUserList(ArrayList<DistributionUser> distributionUserList) {
        this.distributionUserList = distributionUserList;
    }

    public void setLeavingRation(String leavingRation) {
        this.leavingRation = leavingRation;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setSellRecordList(ArrayList<NewTeaEarningRecord> sellRecordList) {
        this.sellRecordList = sellRecordList;
    }

    public void setSoldRation(String soldRation) {
        this.soldRation = soldRation;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTotalRation(String totalRation) {
        this.totalRation = totalRation;
    }
}
