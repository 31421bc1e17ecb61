/*
 * Holds the MyPreTea array read from the JSON key myPreTeaList, exposed as getMyPreTeas; it is
 * null if the key is absent.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyPreTeaList {
    @SerializedName("myPreTeaList")
    private ArrayList<MyPreTea> myPreTeas;

    public ArrayList<MyPreTea> getMyPreTeas() {
        return myPreTeas;
    }

    public void setMyPreTeas(ArrayList<MyPreTea> myPreTeas) {
        this.myPreTeas = myPreTeas;
    }
}
