/*
 * Holds one commission-earning user, which Gson builds from a JSON object with each key copied
 * into a String field through its @SerializedName. The getters and setters let callers read or
 * overwrite those values afterwards. Three keys, alias, headImg and nickName, go into fields with
 * different names.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 分销费提成用户
 */
public class DistributionUser {

    /**
     * alias : string
     * headImg : string
     * nickName : string
     * realName : string
     * showName : string
     * telephone : string
     * userId : string
     */

    @SerializedName("alias")
    private String userAlias;   //别名

    /**
     * Parsing depends on the key in the annotation, not on the field name, so renaming the field
     * alone does not change which JSON key fills it, but editing the annotation does.
     */
    @SerializedName("headImg")
    private String userPicAddr; //头像地址

    @SerializedName("nickName")
    private String userNickName;    //用户昵称

    @SerializedName("realName")
    private String realName;    //真实名称

    @SerializedName("showName")
    private String showName;    //显示名称

    @SerializedName("telephone")
    private String telephone;   //电话号码

    @SerializedName("userId")
    private String userId;  //用户id

    @SerializedName("userType")
    private String userType;    //用户类型

    public String getRealName() {
        return realName;
    }

    public String getShowName() {
        return showName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    /**
     * Returns the picture address exactly as sent, or null when the response had no headImg key,
     * so image-loading code must cope with null.
     */
    public String getUserPicAddr() {
        return userPicAddr;
    }

    public String getUserType() {
        return userType;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserPicAddr(String userPicAddr) {
        this.userPicAddr = userPicAddr;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
