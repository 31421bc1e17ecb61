/*
 * Builds the header of a post detail from a PublishHeader: the author, text, counts, like flag and
 * relative time. Pictures are wrapped as PicModel with the post id, and a short summary of who
 * liked the post is prepared. compareTo orders headers newest first by comparing createTime text.
 * Setters store values only, with no derived field recomputed.
 */
package com.weltelin.www.viewmodels.publish;

import android.text.TextUtils;

import com.weltelin.www.models.publish.PicModel;
import com.weltelin.www.servermodels.Pic;
import com.weltelin.www.servermodels.publish.PublishHeader;
import com.weltelin.www.util.TimeUtil;

import java.util.ArrayList;

public class PublishHeaderViewModel implements Comparable<PublishHeaderViewModel>{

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
    private ArrayList<PicModel> pics;

    /**
     * 显示点赞人昵称
     */
    private String showLikeNick;

    public PublishHeaderViewModel() {
        super();
    }

    public PublishHeaderViewModel(PublishHeader header) {

        this.publishId = header.getPublishId();

        this.userId = header.getUserId();

        this.headImg = header.getHeadImg();

        this.showName = header.getNickName();

        this.content = header.getContent();

        this.commentNum = header.getCommentNum();

        this.likeNum = header.getLikeNum();

        // Only the exact string "yes" sets isLike. A null value or any other text leaves it false.
        if (TextUtils.equals(header.getIsLike(), "yes")) {
            this.isLike = true;
        } else {
            this.isLike = false;
        }

        this.createTime = header.getCreateAt();

        // Computed once from createTime. setCreateTime later does not update it.
        this.showTime = TimeUtil.getRelativeDate(createTime);

        // After this block pics is never null. It is always a new list, so changes to it do not
        // reach the header's own list.
        if (header.getPics() == null) {
            this.pics = new ArrayList<>();
        } else {

            this.pics = new ArrayList<>();

            for (Pic pic : header.getPics()) {
                // Each picture is wrapped with the post id, so every PicModel carries its owning
                // post.
                pics.add(new PicModel(header.getPublishId(), pic));
            }
        }

        // A null or empty like list shows the placeholder 点赞.
        if (header.getLikes() == null) {
            this.showLikeNick = "点赞";
        } else {

            ArrayList<PublishHeader.Like> likes = header.getLikes();

            // The size is read before the emptiness check, but it is used only in the two branches
            // that build a name summary.
            int length = likes.size();

            if (likes.isEmpty()) {

                this.showLikeNick = "点赞";

            } else if (length == 1) {

                // One liker gives the nickname followed by the count. A nickname A yields "A1人".
                this.showLikeNick = likes.get(0).getNickName() + length + "人";

            } else {

                // Two or more likers show only the first two nicknames, then the total. Likers A,
                // B and a third yield "A、B等3人".
                this.showLikeNick = (likes.get(0).getNickName() + "、" + likes.get(1).getNickName() +
                        "等" + length + "人");
            }
        }
    }

    /**
     * Compares createTime strings in reverse, so later times sort first. This follows time order
     * only while all times share one fixed-width format. An empty createTime sorts before any
     * non-empty one, and two empty ones compare equal.
     */
    @Override
    public int compareTo(PublishHeaderViewModel viewModel) {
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

    public ArrayList<PicModel> getPics() {
        return pics;
    }

    public String getPublishId() {
        return publishId;
    }

    public String getShowLikeNick() {
        return showLikeNick;
    }

    public String getShowName() {
        return showName;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Changes the sort key used by compareTo, but does not update showTime.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * Changes only the flag. likeNum and showLikeNick keep their old text until set separately.
     */
    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public void setPics(ArrayList<PicModel> pics) {
        this.pics = pics;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setShowLikeNick(String showLikeNick) {
        this.showLikeNick = showLikeNick;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
