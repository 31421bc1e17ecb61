/*
 * Carries one storage-fee child record of a bill as Gson parses it. The fee amount, the end time
 * and the whole-piece and loose-piece counts are all kept as Strings, exactly as the server sent
 * them.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class EffectTime {
    @SerializedName("depotFeeChildId")
    private String depotFeeChildId;         //使用记录child_id
    @SerializedName("endTime")
    private String endTime;                 //失效时间
    /**
     * Money stays text, so any arithmetic needs an explicit parse, and the caller decides how to
     * handle null or malformed values.
     */
    @SerializedName("money")
    private String money;                   //仓储费用
    /**
     * pieceCount and sliceCount come from separate keys and are never combined into one total
     * here.
     */
    @SerializedName("pieceCount")
    private String pieceCount;              //整件数量
    @SerializedName("sliceCount")
    private String sliceCount;              //散件数量
    @SerializedName("teaName")
    private String teaName;                 //茶叶名称

    public String getDepotFeeChildId() {
        return depotFeeChildId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getMoney() {
        return money;
    }

    public String getPieceCount() {
        return pieceCount;
    }

    public String getSliceCount() {
        return sliceCount;
    }

    public String getTeaName() {
        return teaName;
    }

    public void setDepotFeeChildId(String depotFeeChildId) {
        this.depotFeeChildId = depotFeeChildId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPieceCount(String pieceCount) {
        this.pieceCount = pieceCount;
    }

    public void setSliceCount(String sliceCount) {
        this.sliceCount = sliceCount;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }
}
