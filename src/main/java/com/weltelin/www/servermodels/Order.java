/*
 * Holds one order as Gson reads it from server JSON, with each field bound to a key by
 * @SerializedName and plain getters and setters around it. Most fields are renamed from their
 * keys: id to orderUuid, num to orderNum, createAt to createTime, totalCount to totalNumber,
 * waitCount to currentNumber, unitPrice to singlePrice, standardEn to unit and teaId to teaUuid.
 * Counts, prices and times all stay as Strings, and absent keys leave nulls.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class Order {
    @SerializedName("id")
    private String orderUuid;//订单uuid 订单唯一标示
    @SerializedName("num")
    private String orderNum;//订单num 订单编号

    @SerializedName("createAt")
    private String createTime;//创建时间

    @SerializedName("depotName")
    private String depotName;//仓库名称

    @SerializedName("teaName")
    private String teaName;//茶名

    @SerializedName("teaType")
    private String teaType;//茶叶类型

    @SerializedName("totalCount")
    private String totalNumber;//总件数

    /**
     * Reads the same waitCount key that OrderDetails keeps under the name waitCount, so
     * currentNumber here and getWaitCount there come from one server key.
     */
    @SerializedName("waitCount")
    private String currentNumber;//当前件数

    @SerializedName("unitPrice")
    private String singlePrice;//单价

    @SerializedName("orderType")
    private String orderType;//订单类型

    /**
     * The key standardEn is stored as unit here but as standardEn in OrderDetails; the text is
     * kept as sent, with no unit conversion.
     */
    @SerializedName("standardEn")
    private String unit;//单位

    @SerializedName("teaId")
    private String teaUuid;//茶id

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrentNumber() {
        return currentNumber;
    }

    public String getDepotName() {
        return depotName;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    public String getTeaUuid() {
        return teaUuid;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public String getUnit() {
        return unit;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentNumber(String currentNumber) {
        this.currentNumber = currentNumber;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setTeaUuid(String teaUuid) {
        this.teaUuid = teaUuid;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


}
