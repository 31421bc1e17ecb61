/*
 * Holds one publish post: its author's id, avatar and nickname, its time, content, comment and
 * like counts, ownership and liked flags, its pictures and a send state. Apart from pics, which is
 * an ArrayList of server Pic objects, every field is a string. It extends LitePalSupport for
 * LitePal storage. PublishModel$$Parcelable moves it through a Parcel using the accessors here.
 * The Publish constructor copies a server Publish.
 */
package com.weltelin.www.models.publish;

import com.weltelin.www.servermodels.Pic;
import com.weltelin.www.servermodels.publish.Publish;

import java.util.ArrayList;

import org.litepal.crud.LitePalSupport;

public class PublishModel extends LitePalSupport {

    private String publishId;
    private String userId;
    private String headImg;//头像
    private String nickName;//昵称
    private String createAt;//发布的时间
    private String content;//发布的内容
    private String commentNum;//评论数量
    private String likeNum;//点赞数量
    private String isOwn;//是否拥有
    private String isLike;//是否点过赞
    /**
     * Holds server Pic objects, not PicModel. The parcel wrapper writes null here as -1 and
     * restores it as null.
     */
    private ArrayList<Pic> pics;
    private String sendState;

    /**
     * Leaves pics null. A model built this way and then parcelled comes back with pics still null.
     */
    public PublishModel() {
    }

    /**
     * publish must be non-null, since every field is read from it directly.
     */
    public PublishModel(Publish publish) {
        publishId = publish.getPublishId();
        userId = publish.getUserId();
        headImg = publish.getHeadImg();
        nickName = publish.getNickName();
        createAt = publish.getCreateAt();
        content = publish.getContent();
        commentNum = publish.getCommentNum();
        likeNum = publish.getLikeNum();
        isOwn = publish.getIsOwn();
        isLike = publish.getIsLike();
        // A null list from the server becomes an empty list, so a model built here writes count 0
        // and reads back an empty list. A non-null list is shared, not copied.
        pics = publish.getPics() == null ? new ArrayList<>() : publish.getPics();
        // sendState is filled from getSenState(), which is the accessor name on Publish.
        sendState = publish.getSenState();
    }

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

    public String getSendState() {
        return sendState;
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

    /**
     * Stores the given reference, which may be null. The parcel reader passes either null or a
     * newly built list.
     */
    public void setPics(ArrayList<Pic> pics) {
        this.pics = pics;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setSendState(String sendState) {
        this.sendState = sendState;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
