/*
 * Holds one NewTeaEarnChooseSize record parsed from JSON: ten String fields for names, head image,
 * telephone, user id, spuId, count and distributeFee, each with a plain getter and setter.
 * Instances also move between Android components through NewTeaEarnChooseSize$$Parcelable, which
 * calls these accessors directly.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * Unparcelling calls the no-argument constructor and then each setter, so that implicit
 * constructor must remain available.
 */
public class NewTeaEarnChooseSize {
    /**
     * Adding a field here does not add it to the parcel, because the wrapper carries only the ten
     * fields it names.
     */
    @SerializedName("headImg")
    private String headImg;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("realName")
    private String realName;

    @SerializedName("showName")
    private String showName;

    @SerializedName("teaName")
    private String teaName;

    @SerializedName("telephone")
    private String telephone;

    @SerializedName("userId")
    private String userId;

    @SerializedName("spuId")
    private String spuId;

    /**
     * count and distributeFee stay Strings, and the parcel wrapper moves them with writeString and
     * readString, so changing their type also means changing those calls.
     */
    @SerializedName("count")
    private String count;

    @SerializedName("distributeFee")
    private String distributeFee;

    public String getCount() {
        return count;
    }

    public String getDistributeFee() {
        return distributeFee;
    }

    public String getHeadImg() {
        return headImg;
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

    public String getSpuId() {
        return spuId;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUserId() {
        return userId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDistributeFee(String distributeFee) {
        this.distributeFee = distributeFee;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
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

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
