/*
 * Holds a feed page parsed by Gson: a new-message count and avatar, the viewer's nickname and
 * avatar, and the list of Publish posts from publishList.
 */
package com.weltelin.www.servermodels.publish;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PublishGroup {
    @SerializedName("newMsgHeadImg")
    private String newMsgHeadImg;
    /**
     * A string count; "0" or a null value when the key is absent must be handled by whoever parses
     * it.
     */
    @SerializedName("newMsgNum")
    private String newMsgNum;
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("publishList")
    private ArrayList<Publish> publishes;

    public String getHeadImg() {
        return headImg;
    }

    public String getNewMsgHeadImg() {
        return newMsgHeadImg;
    }

    public String getNewMsgNum() {
        return newMsgNum;
    }

    public String getNickName() {
        return nickName;
    }

    public ArrayList<Publish> getPublishes() {
        return publishes;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNewMsgHeadImg(String newMsgHeadImg) {
        this.newMsgHeadImg = newMsgHeadImg;
    }

    public void setNewMsgNum(String newMsgNum) {
        this.newMsgNum = newMsgNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPublishes(ArrayList<Publish> publishes) {
        this.publishes = publishes;
    }
}
