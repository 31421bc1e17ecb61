/*
 * Holds a title and a webAddr string read by Gson from keys of the same names; both stay null when
 * a key is missing, and nothing checks the form of webAddr.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class Contract {
    @SerializedName("title")
    private String title;
    @SerializedName("webAddr")
    private String webAddr;

    public String getTitle() {
        return title;
    }

    public String getWebAddr() {
        return webAddr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebAddr(String webAddr) {
        this.webAddr = webAddr;
    }
}
