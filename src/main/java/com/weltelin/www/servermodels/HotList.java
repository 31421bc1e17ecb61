package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 功能：热点列表。The key is "newsList", the same key Homepage uses for its Hot list; null when
 * absent.
 */
public class HotList {
    @SerializedName("newsList")
    private ArrayList<Hot> hots;

    public ArrayList<Hot> getHots() {
        return hots;
    }
}
