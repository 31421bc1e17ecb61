/*
 * Holds the MsgInner array read from the JSON key messageInnerList; the list stays null when that
 * key is absent.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MsgInnerList {
    @SerializedName("messageInnerList")
    private ArrayList<MsgInner> msgs;

    public ArrayList<MsgInner> getMsgs() {
        return msgs;
    }

    public void setMsgs(ArrayList<MsgInner> msgs) {
        this.msgs = msgs;
    }
}
