/*
 * Holds one published post as parsed by Gson: author, text, timing, like and comment counts, state
 * flags and a list of Pic images. Every scalar value is a string, so counts and flags must be
 * converted by whoever reads them. PublishGroup holds a list of these and PublishMsg embeds one.
 */
package com.weltelin.www.servermodels.publish;

import com.weltelin.www.servermodels.Pic;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Publish {
    @SerializedName("publishId")
    private String publishId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("createAt")
    private String createAt;
    /**
     * Bound to tempId and kept separate from publishId, so a post can carry both values.
     */
    @SerializedName("tempId")
    private String tempId;
    @SerializedName("content")
    private String content;
    /**
     * Flags are strings, not booleans; Gson turns JSON true or 1 into "true" or "1", and callers
     * must compare against the exact text the server uses.
     */
    @SerializedName("isOwn")
    private String isOwn;
    /**
     * The JSON key is sendState while the field and its accessors are spelled senState, so
     * renaming the field does not change the key Gson reads.
     */
    @SerializedName("sendState")
    private String senState;
    @SerializedName("isLike")
    private String isLike;
    /**
     * Counts are strings; turning "12" into a number needs an explicit parse that fails on empty
     * or non-numeric text.
     */
    @SerializedName("likeNum")
    private String likeNum;
    @SerializedName("commentNum")
    private String commentNum;
    /**
     * Bound to picList; null when the key is absent, otherwise one Pic per array element.
     */
    @SerializedName("picList")
    private ArrayList<Pic> pics;

    public String getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getIsLike() {
        return isLike;
    }

    public String getIsOwn() {
        return isOwn;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getNickName() {
        return nickName;
    }

    public ArrayList<Pic> getPics() {
        return pics;
    }

    public String getPublishId() {
        return publishId;
    }

    public String getSenState() {
        return senState;
    }

    public String getTempId() {
        return tempId;
    }

    public String getUserId() {
        return userId;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public void setIsOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPics(ArrayList<Pic> pics) {
        this.pics = pics;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setSenState(String senState) {
        this.senState = senState;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
