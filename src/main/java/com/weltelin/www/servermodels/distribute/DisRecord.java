/*
 * Holds one distribution record parsed by Gson, with each field bound to its JSON key. All values,
 * including the time in createAt, stay as unparsed strings, so any formatting or date handling
 * happens wherever the record is read.
 */
package com.weltelin.www.servermodels.distribute;

import com.google.gson.annotations.SerializedName;

public class DisRecord {
    @SerializedName("distributeId")
    private String distributeId;
    /**
     * Kept as a string; Gson turns a JSON number or boolean here into its text, so 1 arrives as
     * "1".
     */
    @SerializedName("type")
    private String type;
    @SerializedName("realName")
    private String realName;
    /**
     * Stored exactly as the server sends it, with no date parsing.
     */
    @SerializedName("createAt")
    private String createAt;
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getDistributeId() {
        return distributeId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getRealName() {
        return realName;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setDistributeId(String distributeId) {
        this.distributeId = distributeId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
