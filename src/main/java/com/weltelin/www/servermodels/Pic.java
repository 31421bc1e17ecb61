/*
 * Holds one picture's id, type and two addresses, read by Gson under several accepted keys and
 * marked Serializable for Java object streams. Both constructors set only addresses; id and type
 * stay null until set or read.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Pic implements Serializable {


    /**
     * Fixed version id for Java serialization; changing it makes Pic data serialized earlier fail
     * to deserialize.
     */
    private static final long serialVersionUID = -4243357488988840130L;

    @SerializedName(alternate = {"picId"}, value = "id")
    private String id;//图片uuid

    @SerializedName(value = "type")
    private String type;//0表示普通图片,1表示商户名片

    public Pic(String thumbPicAddr) {
        this.thumbPicAddr = thumbPicAddr;
    }

    @SerializedName(value = "thumbPicAddr")
    private String thumbPicAddr;//缩略图

    /**
     * Reads picAddr, orginPicAddr or picUrl but writes picAddr; if one JSON object holds more than
     * one of them, the one read last wins.
     */
    @SerializedName(alternate = {"orginPicAddr", "picUrl"}, value = "picAddr")
    private String picAddr;//原始图


    public Pic(String thumbPicAddr, String picAddr) {
        this.thumbPicAddr = thumbPicAddr;
        this.picAddr = picAddr;
    }

    public String getId() {
        return id;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public String getThumbPicAddr() {
        return thumbPicAddr;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public void setThumbPicAddr(String thumbPicAddr) {
        this.thumbPicAddr = thumbPicAddr;
    }

    public void setType(String type) {
        this.type = type;
    }
}
