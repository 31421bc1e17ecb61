/*
 * Adds item-order fields to the base parameters: a user, a list of PieceSliceParams, and single
 * identifiers, dates, an address and an express name. Each of its own fields has only a setter, so
 * values leave the object through reflection-based serialization under the @SerializedName keys.
 * Keys that are never set remain null.
 */
package com.weltelin.www.webserver.request.requestsParamters;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 好茶相关
 */
public class SpuOrderParameters extends BaseParameters {

    @SerializedName("userId")
    private String userId;
    /**
     * The caller's list reference is stored, so items appended later are included when the object
     * is serialized.
     */
    @SerializedName("spuList")
    private ArrayList<PieceSliceParams> spuList;
    @SerializedName("id")
    private String id;

    @SerializedName("spuId")
    private String spuId;
    @SerializedName("depotId")
    private String depotId;
    @SerializedName("teaId")
    private String teaId;
    /**
     * year and month are separate strings. Nothing checks that the month falls between 1 and 12,
     * and nothing combines the two into a date.
     */
    @SerializedName("year")
    private String year;
    @SerializedName("month")
    private String month;
    @SerializedName("sellId")
    private String sellId;
    @SerializedName("type")
    private String type;
    @SerializedName("addressId")
    private String addressId;
    @SerializedName("expressName")
    private String expressName;
    @SerializedName("billId")
    private String billId;
    /**
     * The field name starts with get, so its setter is setGetTeaId. It is still a plain field, not
     * an accessor, and is written under the key getTeaId.
     */
    @SerializedName("getTeaId")
    private String getTeaId;
    @SerializedName("code")
    private String code;

    @SerializedName("msgNotifyId")
    private String msgNotifyId;


    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSpuList(ArrayList<PieceSliceParams> spuList) {
        this.spuList = spuList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonth(String month) {

        this.month = month;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGetTeaId(String getTeaId) {
        this.getTeaId = getTeaId;
    }

    public void setSellId(String sellId) {
        this.sellId = sellId;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public void setMsgNotifyId(String msgNotifyId) {
        this.msgNotifyId = msgNotifyId;
    }
}
