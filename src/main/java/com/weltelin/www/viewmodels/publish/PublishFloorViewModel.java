/*
 * Holds display values for one comment on a post, plus the replies under it, built from a
 * PublishFloor. The full constructor tags the row "normal" and starts with allComment false. The
 * two-argument constructor makes a row carrying only a type and a text; its ids, user, time and
 * reply list stay null. Setters store values without recomputing anything, and allComment changes
 * only through setAllComment.
 */
package com.weltelin.www.viewmodels.publish;

import com.weltelin.www.servermodels.publish.PublishFloor;
import com.weltelin.www.util.TimeUtil;

import java.util.ArrayList;

public class PublishFloorViewModel {

    /**
     * 帖子评论id
     */
    private String floorId;

    /**
     * 评论fromId
     */
    private String userId;

    /**
     * 显示头像地址
     */
    private String headImg;

    /**
     * 显示昵称
     */
    private String showName;

    /**
     * 评论内容
     */
    private String content;

    /**
     * 评论生成时间
     */
    private String createTime;

    /**
     * 显示相对时间
     */
    private String showTime;

    /**
     * 回复集合
     */
    private ArrayList<PublishFloor.Comment> comments;

    /**
     * true 显示全部评论
     */
    private boolean allComment;

    /**
     * 条目评论类型
     */
    private String type;

    public PublishFloorViewModel() {
        super();
    }

    public PublishFloorViewModel(PublishFloor floor) {

        this.floorId = floor.getFloorId();

        this.userId = floor.getUserId();

        this.headImg = floor.getHeadImg();

        this.showName = floor.getNickName();

        this.content = floor.getContent();

        this.createTime = floor.getCreateAt();

        // The relative time is computed once here. A later setCreateTime does not refresh
        // showTime.
        this.showTime = TimeUtil.getRelativeDate(createTime);

        // Null replies become an empty list. A non-null list is the floor's own instance, so
        // changes made through either object are seen by both.
        this.comments = floor.getComments() == null ? new ArrayList<>() : floor.getComments();

        this.allComment = false;

        // Marks rows built from server data, setting them apart from rows built with the type and
        // content constructor.
        this.type = "normal";

    }

    /**
     * Only type and content are set. The reply list stays null, so code reading comments must
     * handle null for these rows.
     */
    public PublishFloorViewModel(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public ArrayList<PublishFloor.Comment> getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFloorId() {
        return floorId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getShowName() {
        return showName;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAllComment() {
        return allComment;
    }

    public void setAllComment(boolean allComment) {
        this.allComment = allComment;
    }

    public void setComments(ArrayList<PublishFloor.Comment> comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
