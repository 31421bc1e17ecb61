/*
 * Mutable holder for one message's user, display and content fields, each with a getter and setter
 * and null until set. The message screen fills in only the message id before handing it to the
 * delete popup, and the delete request reads that id back.
 */
package com.weltelin.www.components.publish;

public class PublishMsgInfo {
    private String userId;
    private String nickName;
    private String showName;
    private String showTime;
    private String content;
    private String headImg;
    /**
     * The only field the message screen sets; it becomes the message id of the delete request.
     */
    private String msgId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
