package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * 功能：站内消息。Only id, content and createAt are read; MsgInnerModel stores them with the
 * message type the request was made for.
 */
public class MsgInner {
    @SerializedName("id")
    private String id;
    @SerializedName("content")
    private String content;
    @SerializedName("createAt")
    private String createAt;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateAt() {
        return createAt;
    }
}
