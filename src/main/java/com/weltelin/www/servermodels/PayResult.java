/*
 * Holds a payment result as Gson reads it from server JSON: text fields for the tea, price,
 * address, order number and count, two separate status codes, and the payment data kept as a raw
 * JSON tree. Getters and setters only read and write fields.
 */
package com.weltelin.www.servermodels;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class PayResult {
    @SerializedName("type")
    private String type;//订单状态：0待付款、1已付款、2已派单、3已接单、4已分配、5已配货、6待发货、7已发货、8已送达、9已收货、10订单完成、11用户删除、12仓库删除、-1订单取消、99订单超时。

    @SerializedName("teaName")
    private String teaName;

    @SerializedName("unitPrice")
    private String unitPrice;

    @SerializedName("address")
    private String address;

    @SerializedName("num")
    private String num;

    @SerializedName("count")
    private String count;//支付的份数

    /**
     * Distinct from type: by the two notes, "2" in type and "2" here name different states, so
     * always check which field a code came from.
     */
    @SerializedName("state")
    private String state;//订单状态：0：待付款，1：支付中，2：交易完成，-1：支付失败，-2：重试中

    @SerializedName("actualPrice")
    private String actualPrice;


    /**
     * Kept as a Gson JsonObject, so its inner keys are not mapped to fields and must be read from
     * the tree; it is null when the key is absent.
     */
    @SerializedName("charge")
    private JsonObject charge;//ping++返回的付款数据字段

    public String getActualPrice() {
        return actualPrice;
    }

    public String getAddress() {
        return address;
    }

    public JsonObject getCharge() {
        return charge;
    }

    public String getCount() {
        return count;
    }

    public String getNum() {
        return num;
    }

    public String getState() {
        return state;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getType() {
        return type;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCharge(JsonObject charge) {
        this.charge = charge;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
