/*
 * Holds string fields plus a nested list of message ids under fixed JSON keys, for Gson to
 * serialize on top of the BaseParameters fields. Only content and type can be read back through
 * getters, so callers can inspect those two before or after filling the object. msgList is written
 * as a JSON array of objects, each with one msgId key.
 */
package com.weltelin.www.webserver.request.requestsParamters;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommentParams extends BaseParameters {
    @SerializedName("userId")
    private String userId;
    @SerializedName("otherUserId")
    private String otherUserId;
    @SerializedName("publishId")
    private String publishId;
    @SerializedName("content")
    private String content;
    @SerializedName("type")
    private String type;
    @SerializedName("floorId")
    private String floorId;
    @SerializedName("commentId")
    private String commentId;
    @SerializedName("msgId")
    private String msgId;
    @SerializedName("msgList")
    private ArrayList<MsgIdParams> msgList;

    public String getContent() {
        return content;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores the caller's list reference rather than a copy, so items added before serialization
     * still appear in the JSON. A null list drops the msgList key under default Gson.
     */
    public void setMsgList(ArrayList<MsgIdParams> msgList) {
        this.msgList = msgList;
    }

    public String getType() {
        return type;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
