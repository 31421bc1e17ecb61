/*
 * Holds one message tied to a post, parsed by Gson: sender details, text, a msgFlag string and the
 * post itself as a nested Publish. PublishMsgList wraps a list of these.
 */
package com.weltelin.www.servermodels.publish;

import com.google.gson.annotations.SerializedName;

public class PublishMsg {
    @SerializedName("msgId")
    private String msgId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("createAt")
    private String createAt;
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("content")
    private String content;
    /**
     * A string flag whose values are defined by the server; it is kept as text and not mapped to
     * an enum.
     */
    @SerializedName("msgFlag")
    private String msgFlag;
    /**
     * Gson parses the nested publish object with the same key bindings as Publish, and leaves it
     * null when the key is absent.
     */
    @SerializedName("publish")
    private Publish publish;

    public String getContent() {
        return content;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMsgFlag() {
        return msgFlag;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getNickName() {
        return nickName;
    }

    public Publish getPublish() {
        return publish;
    }

    public String getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setMsgFlag(String msgFlag) {
        this.msgFlag = msgFlag;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPublish(Publish publish) {
        this.publish = publish;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
