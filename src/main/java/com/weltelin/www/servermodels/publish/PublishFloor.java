/*
 * Holds one floor of a post's discussion, meaning one top-level entry with its author and text,
 * plus a list of Comment replies under it, all parsed by Gson. Comment is a non-static inner
 * class, so code that builds one needs an enclosing PublishFloor instance, written as floor.new
 * Comment(). PublishFloorList groups floors with a total comment count.
 */
package com.weltelin.www.servermodels.publish;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PublishFloor {
    @SerializedName("floorId")
    private String floorId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("createAt")
    private String createAt;
    @SerializedName("content")
    private String content;
    @SerializedName("headImg")
    private String headImg;
    @SerializedName("nickName")
    private String nickName;
    /**
     * Bound to commentList; null when the key is absent, otherwise the replies under this floor in
     * array order.
     */
    @SerializedName("commentList")
    private ArrayList<Comment> comments;

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getFloorId() {
        return floorId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Inner class, so each instance holds a reference to an enclosing PublishFloor as well as its
     * own fields.
     */
    public class Comment {
        @SerializedName("commentId")
        private String commentId;
        /**
         * Bound to its own floorId key, so a comment carries the id of its floor even when handled
         * apart from the floor object.
         */
        @SerializedName("floorId")
        private String floorId;
        /**
         * The reply fields come in two pairs, replyUserId with replyNickName and byReplyUserId
         * with byReplyNickName, each pairing an id with a display name.
         */
        @SerializedName("replyUserId")
        private String replyUserId;
        @SerializedName("replyNickName")
        private String replyNickName;
        @SerializedName("byReplyUserId")
        private String byReplyUserId;
        @SerializedName("byReplyNickName")
        private String byReplyNickName;
        /**
         * Reply text kept as sent; it uses the same content key as the floor but belongs to this
         * comment.
         */
        @SerializedName("content")
        private String content;

        public String getByReplyNickName() {
            return byReplyNickName;
        }

        public String getByReplyUserId() {
            return byReplyUserId;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getContent() {
            return content;
        }

        public String getFloorId() {
            return floorId;
        }

        public String getReplyNickName() {
            return replyNickName;
        }

        public String getReplyUserId() {
            return replyUserId;
        }

        public void setByReplyNickName(String byReplyNickName) {
            this.byReplyNickName = byReplyNickName;
        }

        public void setByReplyUserId(String byReplyUserId) {
            this.byReplyUserId = byReplyUserId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFloorId(String floorId) {
            this.floorId = floorId;
        }

        public void setReplyNickName(String replyNickName) {
            this.replyNickName = replyNickName;
        }

        public void setReplyUserId(String replyUserId) {
            this.replyUserId = replyUserId;
        }
    }
}
