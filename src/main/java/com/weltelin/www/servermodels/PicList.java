/*
 * Holds the picList array as Pic items and the specList array as SpecParameter items from one JSON
 * object; a missing key leaves its list null rather than empty.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PicList {
    @SerializedName("picList")
    private ArrayList<Pic> pics;


    @SerializedName("specList")
    private ArrayList<SpecParameter> specParameters;//茶叶参数

    public ArrayList<Pic> getPics() {
        return pics;
    }

    public ArrayList<SpecParameter> getSpecParameters() {
        return specParameters;
    }

    public void setPics(ArrayList<Pic> pics) {
        this.pics = pics;
    }

    public void setSpecParameters(ArrayList<SpecParameter> specParameters) {
        this.specParameters = specParameters;
    }
}
