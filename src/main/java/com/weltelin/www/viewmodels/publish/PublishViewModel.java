/*
 * Builds a row for a post list, from either a stored PublishModel or a PublishGroup summary. Post
 * rows get type 0 and carry the author, text, counts, ownership and like flags read from "yes"
 * strings, the relative time, the pictures and a send flag. Group rows carry only an avatar,
 * nickname, newest-message avatar and message count, with type given by the caller. compareTo
 * sorts rows by createTime text, newest first. Setters store values without recomputing derived
 * fields.
 */
package com.weltelin.www.viewmodels.publish;

import android.text.TextUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.models.publish.PicModel;
import com.weltelin.www.models.publish.PublishModel;
import com.weltelin.www.servermodels.Pic;
import com.weltelin.www.servermodels.publish.PublishGroup;
import com.weltelin.www.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class PublishViewModel implements Comparable<PublishViewModel> {

    /**
     * 条目类型
     * 0 帖子条目
     */
    private int type;

    /**
     * 帖子id
     */
    private String publishId;

    /**
     * 作者id
     */
    private String userId;

    /**
     * 作者昵称
     */
    private String showName;

    /**
     * 作者头像地址
     */
    private String headImg;

    /**
     * 帖子生成时间
     */
    private String createTime;

    /**
     * 显示相对时间
     */
    private String showTime;

    /**
     * 帖子评论数量
     */
    private String commentNum;

    /**
     * 帖子点赞数量
     */
    private String likeNum;

    /**
     * 该帖是否拥有
     */
    private boolean isOwn;

    /**
     * 该帖是否被当前登录用户点赞
     */
    private boolean isLike;

    /**
     * 帖子内容
     */
    private String content;

    /**
     * 帖子图片集合
     */
    private List<PicModel> pics;

    /**
     * 最新消息 头像地址
     */
    private String newMsgHeadImg;

    /**
     * 最新消息 数量
     */
    private String newMsgNum;

    /**
     * 发送状态
     */
    private boolean isSend;

    public PublishViewModel() {
        super();
    }

    /**
     * Builds the picture list itself, wrapping each Pic of the model with the post id.
     */
    public PublishViewModel(BankApplication app, PublishModel publish) {

        this.type = 0;

        this.publishId = publish.getPublishId();

        this.userId = publish.getUserId();

        this.headImg = publish.getHeadImg();

        this.showName = publish.getNickName();

        this.content = publish.getContent();

        this.commentNum = publish.getCommentNum();

        this.likeNum = publish.getLikeNum();

        // Only the exact string "yes" sets isOwn or isLike. Null or any other value gives false.
        if (TextUtils.equals(publish.getIsOwn(), "yes")) {
            this.isOwn = true;
        } else {
            this.isOwn = false;
        }

        if (TextUtils.equals(publish.getIsLike(), "yes")) {
            this.isLike = true;
        } else {
            this.isLike = false;
        }

        this.createTime = publish.getCreateAt();

        // Computed once from createTime. setCreateTime later does not refresh showTime.
        this.showTime = TimeUtil.getRelativeDate(createTime);

        // pics is never null after this block, and it is always a new list.
        if (publish.getPics() == null) {
            this.pics = new ArrayList<>();
        } else {

            this.pics = new ArrayList<>();

            for (Pic pic : publish.getPics()) {
                pics.add(new PicModel(publish.getPublishId(), pic));
            }
        }

        // isSend is true only when the send state equals the string resource one. Null or any
        // other value gives false.
        if (TextUtils.equals(app.getString(R.string.one), publish.getSendState())) {
            this.isSend = true;
        } else {
            this.isSend = false;
        }
    }

    /**
     * Works like the two-argument constructor, but takes PicModels already built by the caller
     * instead of wrapping the model's pictures.
     */
    public PublishViewModel(BankApplication app, PublishModel publish, List<PicModel> pics) {

        this.type = 0;

        this.publishId = publish.getPublishId();

        this.userId = publish.getUserId();

        this.headImg = publish.getHeadImg();

        this.showName = publish.getNickName();

        this.content = publish.getContent();

        this.commentNum = publish.getCommentNum();

        this.likeNum = publish.getLikeNum();

        if (TextUtils.equals(publish.getIsOwn(), "yes")) {
            this.isOwn = true;
        } else {
            this.isOwn = false;
        }

        if (TextUtils.equals(publish.getIsLike(), "yes")) {
            this.isLike = true;
        } else {
            this.isLike = false;
        }

        this.createTime = publish.getCreateAt();

        this.showTime = TimeUtil.getRelativeDate(createTime);

        // The caller's list is stored as the same instance, so later changes to it show in this
        // row. A null list becomes an empty one.
        this.pics = pics == null ? new ArrayList<>() : pics;

        if (TextUtils.equals(app.getString(R.string.one), publish.getSendState())) {
            this.isSend = true;
        } else {
            this.isSend = false;
        }
    }

    /**
     * Group rows set no publishId, userId, createTime or content. pics stays null and all three
     * flags stay false, so code should check type before reading post fields.
     */
    public PublishViewModel(PublishGroup group, int type) {

        // The caller chooses the type. The field's own comment gives 0 as the post-row value.
        this.type = type;

        this.headImg = group.getHeadImg();

        this.showName = group.getNickName();

        this.newMsgHeadImg = group.getNewMsgHeadImg();

        this.newMsgNum = group.getNewMsgNum();

    }

    /**
     * Compares createTime strings in reverse, so later times sort first. This follows time order
     * only while all times share one fixed-width format. An empty createTime sorts first, and
     * group rows have none.
     */
    @Override
    public int compareTo(PublishViewModel viewModel) {
        if (TextUtils.isEmpty(createTime)) {
            return TextUtils.isEmpty(viewModel.getCreateTime()) ? 0 : -1;
        }

        if (!TextUtils.isEmpty(viewModel.getCreateTime())) {
            return viewModel.getCreateTime().compareTo(this.createTime);
        }

        return 1;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getNewMsgHeadImg() {
        return newMsgHeadImg;
    }

    public String getNewMsgNum() {
        return newMsgNum;
    }

    public List<PicModel> getPics() {
        return pics;
    }

    public String getPublishId() {
        return publishId;
    }

    public String getShowName() {
        return showName;
    }

    public String getShowTime() {
        return showTime;
    }

    /**
     * Is 0 for rows built from a PublishModel. Group rows return whatever value was passed in.
     */
    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean isOwn() {
        return isOwn;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * Changes only the flag. likeNum keeps its old text until set separately.
     */
    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setNewMsgHeadImg(String newMsgHeadImg) {
        this.newMsgHeadImg = newMsgHeadImg;
    }

    public void setNewMsgNum(String newMsgNum) {
        this.newMsgNum = newMsgNum;
    }

    public void setOwn(boolean own) {
        isOwn = own;
    }

    public void setPics(List<PicModel> pics) {
        this.pics = pics;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    /**
     * Overrides the value derived from the send state. No other field depends on it.
     */
    public void setSend(boolean send) {
        isSend = send;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
