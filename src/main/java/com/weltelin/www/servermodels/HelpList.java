/*
 * Gson fills this list from the useHelpList key, not from a key named helps; the list stays null
 * when that key is absent.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 功能：服务协议列表
 */
public class HelpList {
    @SerializedName("useHelpList")
    private ArrayList<Help> helps;

    public ArrayList<Help> getHelps() {
        return helps;
    }

    public void setHelps(ArrayList<Help> helps) {
        this.helps = helps;
    }
}
