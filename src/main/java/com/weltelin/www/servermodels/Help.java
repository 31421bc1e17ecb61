/*
 * Holds one service-agreement entry parsed by Gson. It maps the JSON keys content, id and title
 * onto h-prefixed fields, whose accessors carry the same prefix, as in gethContent.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * 功能：服务协议
 */
public class Help {
    @SerializedName("content")
    private String hContent;

    @SerializedName("id")
    private String hId;

    @SerializedName("title")
    private String hTitle;

    public String gethContent() {
        return hContent;
    }

    public String gethId() {
        return hId;
    }

    public String gethTitle() {
        return hTitle;
    }

    public void sethContent(String hContent) {
        this.hContent = hContent;
    }

    public void sethId(String hId) {
        this.hId = hId;
    }

    public void sethTitle(String hTitle) {
        this.hTitle = hTitle;
    }
}
