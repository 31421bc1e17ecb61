/*
 * Holds the MsgOut array found under the JSON key msgNotifyList; the list is null when that key is
 * missing.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MsgOutList {
    @SerializedName("msgNotifyList")
    private ArrayList<MsgOut> msgs;

    public ArrayList<MsgOut> getMsgs() {
        return msgs;
    }

    public void setMsgs(ArrayList<MsgOut> msgs) {
        this.msgs = msgs;
    }
}
