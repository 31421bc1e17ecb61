/*
 * Request body for a distribution call that adds user, recipient, verification, type and item-list
 * fields to the base parameters. Its own fields have setters but no getters, so their values leave
 * the object only through reflection-based serialization such as Gson, under the @SerializedName
 * keys. Any field that is never set stays null.
 */
package com.weltelin.www.webserver.request.requestsParamters;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 配送
 */
public class DistributeParameters extends BaseParameters {
    @SerializedName("userId")
    private String userId;
    @SerializedName("spuList")
    private ArrayList<PieceSliceParams> spuList;
    @SerializedName("distributeId")
    private String distributeId;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("code")
    private String code;
    @SerializedName("toUserId")
    private String toUserId;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("type")
    private String type;


    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later edits to that list change
     * what is serialized.
     */
    public void setSpuList(ArrayList<PieceSliceParams> spuList) {
        this.spuList = spuList;
    }
    public void setDistributeId(String distributeId) {
        this.distributeId = distributeId;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
