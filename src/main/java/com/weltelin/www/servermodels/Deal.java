/*
 * Holds one order line from a deal list, filled by Gson, which maps JSON keys to fields by
 * annotation. The keys orderTime and orderChildId arrive as createAt and dealId, while the other
 * fields keep their key names. It reads the same keys as ContactRecord but maps some to different
 * field names, so converting between the two means matching fields by key, not by getter name.
 * Every value is a string and the setters assign without checks.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class Deal {
    @SerializedName("alias")
    private String alias;
    @SerializedName("content")
    private String content;
    @SerializedName("count")
    private String count;
    /**
     * createAt holds the orderTime string as sent; no time parsing or time zone handling is done
     * here.
     */
    @SerializedName("orderTime")
    private String createAt;
    /**
     * The server key is orderChildId; the name dealId exists only on this side, so searching the
     * JSON for dealId finds nothing.
     */
    @SerializedName("orderChildId")
    private String dealId;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("realName")
    private String realName;
    @SerializedName("showName")
    private String showName;
    @SerializedName("standardEn")
    private String standardEn;
    @SerializedName("teaName")
    private String teaName;
    @SerializedName("type")
    private String type;
    @SerializedName("userId")
    private String userId;

    public String getAlias() {
        return alias;
    }

    public String getContent() {
        return content;
    }

    public String getCount() {
        return count;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getDealId() {
        return dealId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getShowName() {
        return showName;
    }

    public String getStandardEn() {
        return standardEn;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
