/*
 * Wraps one msgId string under the key msgId; CommentParams sends a list of these.
 */
package com.weltelin.www.webserver.request.requestsParamters;

import com.google.gson.annotations.SerializedName;

public class MsgIdParams {
    @SerializedName("msgId")
    private String msgId;

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

}
