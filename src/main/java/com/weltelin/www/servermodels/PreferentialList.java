/*
 * Wraps the JSON array under the key "preferentials" so Gson can read it as a list of Preferential
 * objects. The getter returns that same list, or null if the key was absent.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PreferentialList {

    @SerializedName("preferentials")
    private ArrayList<Preferential> preferentials;

    public ArrayList<Preferential> getPreferentials() {
        return preferentials;
    }

    public void setPreferentials(ArrayList<Preferential> preferentials) {
        this.preferentials = preferentials;
    }
}
