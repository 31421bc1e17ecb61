/*
 * Describes one marketing wave entry as Gson reads it from JSON: tea, depot, specification, unit
 * price, pending count and pending total. It also has a flag marking whether the entry belongs to
 * the current terminal. Every value is a String, so numeric fields must be parsed before any
 * calculation.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * 功能：营销
 */
public class Market {

    /**
     * depotId : string
     * depotName : string
     * isCurrentUser : string
     * id : string
     * sliceCountStandard : string
     * standardEn : string
     * teaId : string
     * teaName : string
     * teaType : string
     * unitPrice : string
     * waitCount : string
     * waitTotalPrice : string
     */

    @SerializedName("id")
    private String marketId;    //营销波段Id

    @SerializedName("standardEn")
    private String standardEn;  //规格英文

    /**
     * isCurrentUser is text rather than a boolean, so checks on it compare strings; this class
     * does not define its allowed values.
     */
    @SerializedName("isCurrentUser")
    private String isCurrentUser;   //是否为当前操作的终端上的营销的标识

    /**
     * waitTotalPrice and waitCount are stored independently, and this class never computes or
     * checks the total from unitPrice and waitCount.
     */
    @SerializedName("waitTotalPrice")
    private String waitTotalPrice;  //合计价格

    @SerializedName("waitCount")
    private String waitCount;   //合计件数

    @SerializedName("unitPrice")
    private String unitPrice;   //单价

    @SerializedName("depotId")
    private String depotId; //仓库Id

    /**
     * The sliceCountStandard key is read into sliceOfPrice and returned by getSliceOfPrice, so
     * code looking for sliceCountStandard must use these accessors.
     */
    @SerializedName("sliceCountStandard")
    private String sliceOfPrice;    //一箱的散件数量

    @SerializedName("teaId")
    private String teaId;   //茶叶id

    @SerializedName("teaName")
    private String teaName; //茶叶名称

    @SerializedName("teaType")
    private String teaType; //茶叶类型

    @SerializedName("depotName")
    private String depotName;   //仓库名称

    public String getDepotId() {
        return depotId;
    }

    public String getDepotName() {
        return depotName;
    }

    public String getIsCurrentUser() {
        return isCurrentUser;
    }

    /**
     * Returns the value of the id key; the name marketId exists only on the Java side.
     */
    public String getMarketId() {
        return marketId;
    }

    /**
     * Returns null if sliceCountStandard was absent, so converting it to a number needs a null
     * check first.
     */
    public String getSliceOfPrice() {
        return sliceOfPrice;
    }

    public String getStandardEn() {
        return standardEn;
    }

    public String getTeaId() {
        return teaId;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getWaitCount() {
        return waitCount;
    }

    public String getWaitTotalPrice() {
        return waitTotalPrice;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public void setIsCurrentUser(String isCurrentUser) {
        this.isCurrentUser = isCurrentUser;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setSliceOfPrice(String sliceOfPrice) {
        this.sliceOfPrice = sliceOfPrice;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setWaitCount(String waitCount) {
        this.waitCount = waitCount;
    }

    public void setWaitTotalPrice(String waitTotalPrice) {
        this.waitTotalPrice = waitTotalPrice;
    }
}
