/*
 * Gson target for a response whose distributeList array becomes a list of ChooseDis, left null if
 * the key is missing.
 */
package com.weltelin.www.servermodels.distribute;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChooseDisList {
    @SerializedName("distributeList")
    private ArrayList<ChooseDis> chooseDises;

    public ArrayList<ChooseDis> getChooseDises() {
        return chooseDises;
    }

    public void setChooseDises(ArrayList<ChooseDis> chooseDises) {
        this.chooseDises = chooseDises;
    }
}
