/*
 * Converts one PublishMsg notification into a list row. The row holds the sender, the relative
 * time, and either a like flag or a short text chosen by the message flag. It also holds a preview
 * of the related post: its first thumbnail, or its text when the post has no pictures. The flag is
 * matched against string resources read from the application passed in. The single-argument
 * constructor makes a row with only a type set.
 */
package com.weltelin.www.viewmodels.publish;

import android.text.TextUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.servermodels.Pic;
import com.weltelin.www.servermodels.publish.PublishMsg;
import com.weltelin.www.util.TimeUtil;

import java.util.ArrayList;

public class PublishMsgViewModel {

    /**
     * 条目类型
     */
    private String type;

    /**
     * 消息id
     */
    private String msgId;

    /**
     * from_id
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
     * 消息是否点赞
     */
    private boolean isLike = false;

    /**
     * 消息内容
     */
    private String content;

    /**
     * 消息产生时间
     */
    private String createTime;

    /**
     * 显示相对时间
     */
    private String showTime;

    /**
     * publish_id
     */
    private String publishId;

    /**
     * 帖子是否有图片
     */
    private boolean isHasPic = false;

    /**
     * 帖子图片缩略图地址
     */
    private String publishPic;

    /**
     * 帖子文字内容
     */
    private String publishInfo;

    public PublishMsgViewModel() {
        super();
    }

    public PublishMsgViewModel(BankApplication app, PublishMsg msg) {

        // Rows built from server messages are tagged "normal", unlike rows made with the type-only
        // constructor.
        this.type = "normal";

        this.msgId = msg.getMsgId();

        this.userId = msg.getUserId();

        this.headImg = msg.getHeadImg();

        this.showName = msg.getNickName();

        this.createTime = msg.getCreateAt();

        this.showTime = TimeUtil.getRelativeDate(createTime);

        // An empty flag leaves isLike false and content null.
        if (!TextUtils.isEmpty(msg.getMsgFlag())) {

            // A like message sets isLike and leaves content null, since likes carry no text.
            if (TextUtils.equals(app.getString(R.string.publish_msg_like), msg.getMsgFlag())) {
                this.isLike = true;
            } else {
                this.isLike = false;

                if (TextUtils.equals(app.getString(R.string.publish_msg_comment), msg.getMsgFlag())) {

                    // Comment text longer than 24 characters is cut to the first 22 plus "...". A
                    // 30-character comment shows as 25 characters, and one of 24 or fewer is kept
                    // whole.
                    this.content = msg.getContent().length() > 24 ? msg.getContent().substring(0, 22) + "..." : msg.getContent();

                } else if (TextUtils.equals(app.getString(R.string.publish_msg_comment_del), msg.getMsgFlag())) {

                    // Deleted comments and deleted posts get fixed texts. An unrecognized flag
                    // leaves content null.
                    this.content = "评论已删除";

                } else if (TextUtils.equals(app.getString(R.string.publish_msg_publish_del), msg.getMsgFlag())) {

                    this.content = "帖子已删除";

                }
            }
        }

        // Without a post, publishId, publishPic and publishInfo stay null and isHasPic stays
        // false.
        if (msg.getPublish() != null) {
            this.publishId = msg.getPublish().getPublishId();

            ArrayList<Pic> pics = msg.getPublish().getPics();

            // A null picture list sets neither preview field, so the row has no picture and no
            // post text.
            if (pics != null) {

                if (pics.isEmpty()) {
                    this.isHasPic = false;
                    // Post text longer than 15 characters is cut to the first 13 plus "...". A
                    // 20-character text shows as 16 characters.
                    this.publishInfo = msg.getPublish().getContent().length() > 15 ?
                            msg.getPublish().getContent().substring(0, 13) + "..." : msg.getPublish().getContent();
                } else {
                    this.isHasPic = true;
                    // Only the first picture's thumbnail is shown. publishInfo stays null whenever
                    // the post has pictures.
                    this.publishPic = pics.get(0).getThumbPicAddr();
                }
            }

        }


    }

    /**
     * Only type is set. Every other field keeps its default: null for strings, false for both
     * flags.
     */
    public PublishMsgViewModel(String type) {
        this.type = type;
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

    public String getMsgId() {
        return msgId;
    }

    public String getPublishId() {
        return publishId;
    }

    public String getPublishInfo() {
        return publishInfo;
    }

    public String getPublishPic() {
        return publishPic;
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

    public boolean isHasPic() {
        return isHasPic;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHasPic(boolean hasPic) {
        isHasPic = hasPic;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setPublishInfo(String publishInfo) {
        this.publishInfo = publishInfo;
    }

    public void setPublishPic(String publishPic) {
        this.publishPic = publishPic;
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
