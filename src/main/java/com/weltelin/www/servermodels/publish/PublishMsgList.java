/*
 * Gson target whose msgList array becomes a list of PublishMsg, left null if the key is missing.
 */
package com.weltelin.www.servermodels.publish;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PublishMsgList {
    @SerializedName("msgList")
    private ArrayList<PublishMsg> msgs;

    public ArrayList<PublishMsg> getMsgs() {
        return msgs;
    }

    public void setMsgs(ArrayList<PublishMsg> msgs) {
        this.msgs = msgs;
    }
}
