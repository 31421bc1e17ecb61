/*
 * Holds the NewTeaEarning array found under the JSON key teaList, exposed as getNewTeaEarningList;
 * the field is null when that key is missing.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewTeaEarningList {
    @SerializedName("teaList")
    private ArrayList<NewTeaEarning> newTeaEarningList;

    public ArrayList<NewTeaEarning> getNewTeaEarningList() {
        return newTeaEarningList;
    }

    public void setNewTeaEarningList(ArrayList<NewTeaEarning> newTeaEarningList) {
        this.newTeaEarningList = newTeaEarningList;
    }
}
