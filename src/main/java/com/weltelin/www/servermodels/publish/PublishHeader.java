/*
 * Holds the detail header of one post as parsed by Gson: author, text, counts, the viewer's like
 * flag, images and the list of users who liked it. Like is a non-static inner class, so building
 * one in code needs an enclosing PublishHeader, as in header.new Like(). Unlike Publish, this adds
 * likeList and leaves out the state flags.
 */
package com.weltelin.www.servermodels.publish;

import com.weltelin.www.servermodels.Pic;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PublishHeader {
    @SerializedName("userId")
    private String userId;
    @SerializedName("publishId")
    private String publishId;
    @SerializedName("content")
    private String content;
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("createAt")
    private String createAt;
    /**
     * Kept as a string from its own key, separate from likes, so it need not equal likes.size().
     */
    @SerializedName("likeNum")
    private String likeNum;
    @SerializedName("commentNum")
    private String commentNum;
    /**
     * A string flag; Gson turns JSON true or 1 into "true" or "1".
     */
    @SerializedName("isLike")
    private String isLike;
    /**
     * Bound to likeList; null when absent, else one Like per element.
     */
    @SerializedName("likeList")
    private ArrayList<Like> likes;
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

    public String getLikeNum() {
        return likeNum;
    }

    public ArrayList<Like> getLikes() {
        return likes;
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

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setLikes(ArrayList<Like> likes) {
        this.likes = likes;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Holds one liker's id and nickname, each bound to its own JSON key.
     */
    public class Like {
        @SerializedName("userId")
        private String userId;
        @SerializedName("nickName")
        private String nickName;

        public String getNickName() {
            return nickName;
        }

        public String getUserId() {
            return userId;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

}
