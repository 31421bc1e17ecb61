/*
 * Adds credential, contact, push and profile fields to the base parameters for registration and
 * login style requests. Each field has a setter, but only telephone has a getter among its own
 * fields. Values go out through Gson under their @SerializedName keys, and any field that is never
 * set stays null.
 */
package com.weltelin.www.webserver.request.requestsParamters;

import com.google.gson.annotations.SerializedName;

public class RegisterParameters extends BaseParameters {

    /**
     * password and passwordEncrypted are two separate keys. The class does no conversion between
     * them, so whichever the caller sets is sent as given.
     */
    @SerializedName("password")
    private String password;

    @SerializedName("jpushId")
    private String jpushId;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("code")
    private String code;
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("weixinId")
    private String weixinId;;
    @SerializedName("userId")
    private String userId;

    @SerializedName("type")
    private String type;
    @SerializedName("headImg")
    private String headImg;;
    @SerializedName("nickName")
    private String nickName;

    @SerializedName("passwordEncrypted")
    private String passwordEncrypted;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setJpushId(String jpushId) {
        this.jpushId = jpushId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPasswordEncrypted(String passwordEncrypted) {
        this.passwordEncrypted = passwordEncrypted;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * The only getter for this class's own fields, so telephone is the one value a caller can read
     * back from it.
     */
    public String getTelephone() {
        return telephone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }
}
