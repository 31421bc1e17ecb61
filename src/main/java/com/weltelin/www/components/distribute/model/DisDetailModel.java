package com.weltelin.www.components.distribute.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one distribution record's details. sliceCount and unitNum arrive as strings and
 * are parsed by the screen; sender or receiver may be absent, so check them for null.
 */
public class DisDetailModel {
    @SerializedName("sender")
    private DisPersonInfo sender;
    @SerializedName("receiver")
    private DisPersonInfo receiver;
    @SerializedName("teaName")
    private String teaName;
    @SerializedName("depotName")
    private String depotName;
    @SerializedName("sliceCount")
    private String sliceCount;
    @SerializedName("unitNum")
    private String unitNum;
    @SerializedName("createTime")
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public String getDepotName() {
        return depotName;
    }

    public DisPersonInfo getReceiver() {
        return receiver;
    }

    public DisPersonInfo getSender() {
        return sender;
    }

    public String getSliceCount() {
        return sliceCount;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getUnitNum() {
        return unitNum;
    }
}
