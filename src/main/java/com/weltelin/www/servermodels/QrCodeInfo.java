/*
 * Plain holder for five strings describing a user and a QR code image path, filled through its one
 * constructor and changeable through setters. It declares no no-argument constructor and no
 * @SerializedName annotations, so if it ever passes through Gson, its Java field names serve as
 * the JSON keys.
 */
package com.weltelin.www.servermodels;

public class QrCodeInfo {

    private String userId;
    private String nickName;
    private String headImg;
    private String qrCodePath;
    private String realName;

    /**
     * Arguments are taken in the order userId, nickName, headImg, qrCodePath, realName. All are
     * String, so swapping two of them still compiles but stores them in the wrong fields.
     */
    public QrCodeInfo(String userId, String nickName, String headImg, String qrCodePath, String realName) {
        this.userId = userId;
        this.nickName = nickName;
        this.headImg = headImg;
        this.qrCodePath = qrCodePath;
        this.realName = realName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getQrCodePath() {
        return qrCodePath;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserId() {
        return userId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setQrCodePath(String qrCodePath) {
        this.qrCodePath = qrCodePath;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
