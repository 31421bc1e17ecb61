/*
 * Holds one tracking entry: text plus a time string, both from JSON, and a list position.
 * compareTo orders entries by ftime.
 */
package com.weltelin.www.servermodels;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Transport implements Comparable<Transport> {

    /**
     * Gson does not need this constructor to parse an entry. Callers use it to build entries
     * directly with a position.
     */
    public Transport(String context, String ftime, int position) {
        this.context = context;
        this.ftime = ftime;
        this.position = position;
    }

    @SerializedName(value = "context")
    private String context;
    @SerializedName(value = "ftime")
    private String ftime;
    private int position;

    @Override
    public int compareTo(Transport o) {
        String ftime = getFtime();
        // An empty or null ftime sorts before any non-empty one; two empty ones are equal.
        if (TextUtils.isEmpty(ftime)) {
            return TextUtils.isEmpty(o.getFtime()) ? 0 : -1;
        }
        String oFtime = o.getFtime();
        if (TextUtils.isEmpty(oFtime)) {
            return 1;
        }
        // The arguments are reversed, so order is descending. With this "b" and other "a",
        // "a".compareTo("b") is negative, so "b" sorts first. Only empty times come before it.
        return oFtime.compareTo(ftime);
    }

    public String getContext() {
        return context;
    }

    public String getFtime() {
        return ftime;
    }

    public int getPosition() {
        return position;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
