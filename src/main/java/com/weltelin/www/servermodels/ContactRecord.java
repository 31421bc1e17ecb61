/*
 * Holds one trade record as Gson maps it from JSON, with several fields renamed on the way in:
 * orderTime becomes createAt, showName becomes name, orderChildId becomes recordId, type becomes
 * recordType and content becomes title. Since the accessors follow the field names, code that
 * reads the JSON keys and code that calls the getters use different words for the same value. All
 * values are strings and the setters assign without checks.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class ContactRecord {
    @SerializedName("alias")
    private String alias;
    @SerializedName("count")
    private String count;
    /**
     * The time is kept as the raw string from orderTime; no date parsing happens here, so its
     * format is whatever the server sends.
     */
    @SerializedName("orderTime")
    private String createAt;
    @SerializedName("distributeId")
    private String distributeId;
    @SerializedName("showName")
    private String name;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("realName")
    private String realName;
    /**
     * recordId carries the orderChildId key, the same key that Deal maps to dealId.
     */
    @SerializedName("orderChildId")
    private String recordId;
    /**
     * recordType is a free string from the type key; nothing here limits it to a known set of
     * values.
     */
    @SerializedName("type")
    private String recordType;
    @SerializedName("standardEn")
    private String standardEn;
    @SerializedName("teaName")
    private String teaName;
    @SerializedName("content")
    private String title;
    @SerializedName("userId")
    private String userId;

    public String getAlias() {
        return alias;
    }

    public String getCount() {
        return count;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getDistributeId() {
        return distributeId;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getStandardEn() {
        return standardEn;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setDistributeId(String distributeId) {
        this.distributeId = distributeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
