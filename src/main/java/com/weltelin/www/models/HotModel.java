/*
 * Holds one hot item as nine strings that LitePal can persist, since the class extends
 * LitePalSupport. It is built empty for the Parcelable wrapper to fill through setters, or filled
 * from a server-side Hot object.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.Hot;

import org.litepal.crud.LitePalSupport;

public class HotModel extends LitePalSupport {

    /**
     * hid holds the Hot object's id.
     */
    private String hid;
    private String webAddr;
    private String title;
    private String picAddr;
    private String type;
    private String tag;
    private String author;
    private String createTime;
    /**
     * sorts, like every field here, is kept as a String.
     */
    private String sorts;

    /**
     * The Parcelable wrapper's read creates the object with this constructor, then sets all nine
     * fields.
     */
    public HotModel() {
    }

    /**
     * Copies all nine values from the Hot; hid is taken from getId, and every other field from the
     * getter of the same name.
     */
    public HotModel(Hot hot) {
        hid = hot.getId();
        webAddr = hot.getWebAddr();
        title = hot.getTitle();
        picAddr = hot.getPicAddr();
        type = hot.getType();
        tag = hot.getTag();
        author = hot.getAuthor();
        createTime = hot.getCreateTime();
        sorts = hot.getSorts();
    }

    /**
     * The accessors below read or assign their own field with no conversion or checks.
     */
    public String getAuthor() {
        return author;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHid() {
        return hid;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public String getSorts() {
        return sorts;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getWebAddr() {
        return webAddr;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public void setSorts(String sorts) {
        this.sorts = sorts;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWebAddr(String webAddr) {
        this.webAddr = webAddr;
    }
}
