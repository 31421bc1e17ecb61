/*
 * Gson target whose recoderList array becomes a list of DisRecord; the key must match the server's
 * spelling exactly, or the list stays null.
 */
package com.weltelin.www.servermodels.distribute;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DisRecordList {
    @SerializedName("recoderList")
    private ArrayList<DisRecord> disRecords;

    public ArrayList<DisRecord> getDisRecords() {
        return disRecords;
    }

    public void setDisRecords(ArrayList<DisRecord> disRecords) {
        this.disRecords = disRecords;
    }
}
