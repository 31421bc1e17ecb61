/*
 * Converts one DisRecord into list-row values: name, avatar, content, a label chosen from the type
 * code and a short time label. The time label compares the record's creation date with the current
 * date, both read as a date part and a time part split at a space. A record created today shows
 * the clock time, and an older one shows month and day.
 */
package com.weltelin.www.viewmodels.distribute;

import android.text.TextUtils;

import com.weltelin.www.servermodels.distribute.DisRecord;
import com.weltelin.www.util.DateUtils2;

public class DisRecordViewModel {

    /**
     * 分配/获赠记录id
     */
    private String distributeId;

    /**
     * 展示 被分配人/赠送人 姓名
     */
    private String showName;

    /**
     * 展示 被分配人/赠送人 头像
     */
    private String headImg;

    /**
     * "0" 分配，其他 获赠
     */
    private String type;

    /**
     * "分配" "获赠"
     */
    private String showType;

    /**
     * 内容
     */
    private String content;

    /**
     * 创建时间
     */
    private String createAt;

    /**
     * 显示时间
     */
    private String showTime;

    /**
     * 当前时间
     */
    private String currentAt;

    public DisRecordViewModel() {
    }

    public DisRecordViewModel(DisRecord disRecord) {
        this.distributeId = disRecord.getDistributeId();

        this.showName = disRecord.getRealName();

        this.headImg = disRecord.getHeadImg();

        this.type = disRecord.getType();

        this.content = disRecord.getContent();

        if (!TextUtils.isEmpty(type)) {
            // "0" gives 分配 and any other non-empty code gives 获赠. An empty code leaves showType
            // null.
            this.showType = TextUtils.equals(type, "0") ? "分配" : "获赠";
        }

        // The current time is read once, at construction, so showTime reflects the day the object
        // was built, not the day it is displayed.
        this.currentAt = DateUtils2.getCurrentTime();

        this.createAt = disRecord.getCreateAt();

        if (!TextUtils.isEmpty(createAt) && !TextUtils.isEmpty(currentAt)) {

            // The split expects "date time" with a space between. created[1] is read only when the
            // date parts match.
            String[] created = createAt.split(" ");

            String[] current = currentAt.split(" ");

            if (TextUtils.equals(created[0], current[0])) {
                // Takes the first five characters of the time part. For the form yyyy-MM-dd
                // HH:mm:ss this yields HH:mm.
                this.showTime = created[1].substring(0, 5);
            } else {
                // Characters 5 to 9 of a yyyy-MM-dd date give MM-dd. A date part shorter than ten
                // characters gets the placeholder instead of throwing on substring.
                this.showTime = created[0].length() >= 10 ? created[0].substring(5, 10) : "- - -";
            }
        }
    }

    public String getContent() {
        return content;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getCurrentAt() {
        return currentAt;
    }

    public String getDistributeId() {
        return distributeId;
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

    public String getShowType() {
        return showType;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setCurrentAt(String currentAt) {
        this.currentAt = currentAt;
    }

    public void setDistributeId(String distributeId) {
        this.distributeId = distributeId;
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

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
