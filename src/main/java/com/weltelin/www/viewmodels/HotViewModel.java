/*
 * Builds a news-feed item for display from a HotModel. The constructor copies its text fields,
 * cuts the creation timestamp down to its date part, and sets the hot flag when the model's type
 * equals the app's hot string resource. The source model is kept for getModel, and the setters
 * overwrite single fields without recomputing the derived ones.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.models.HotModel;

public class HotViewModel {
    private String author;
    private String createTime;
    private String hid;
    private String picAddr;
    private String sorts;//排序
    private String title;
    private String webAddr;
    private boolean isHot;//是否热门动态

    private String hotTag;

    private HotModel model;

    public HotViewModel() {
    }

    public HotViewModel(BankApplication app, HotModel hotModel) {
        hid = hotModel.getHid();
        webAddr = hotModel.getWebAddr();
        title = hotModel.getTitle();
        picAddr = hotModel.getPicAddr();
        author = hotModel.getAuthor();
        sorts = hotModel.getSorts();
        // createTime keeps only the year-month-day part before the first space, and a value with
        // no space is used whole but must contain at least two hyphens. For example, "yyyy-MM-dd
        // HH:mm:ss" yields "yyyy-MM-dd". An empty or null value leaves createTime null.
        if (!TextUtils.isEmpty(hotModel.getCreateTime())) {
            String[] time = hotModel.getCreateTime().split(" ");

            String[] ymd = time[0].split("-");
            createTime = ymd[0] + "-" + ymd[1] + "-" + ymd[2];
        }

        if (null != hotModel) {
            model = hotModel;
        } else {
            model = new HotModel();
        }

        // An empty or null type skips the check, so isHot keeps its default of false; otherwise
        // isHot is true only on an exact match with R.string.hot.
        if (!TextUtils.isEmpty(hotModel.getType())) {
            if (TextUtils.equals(hotModel.getType(), app.getString(R.string.hot))) {
                isHot = true;
            } else {
                isHot = false;
            }
        }
        hotTag = hotModel.getTag();

    }

    public String getAuthor() {
        return author;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHid() {
        return hid;
    }

    public String getHotTag() {
        return hotTag;
    }

    public HotModel getModel() {
        return model;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public String getSorts() {
        return sorts;
    }

    public String getTitle() {
        return title;
    }

    public String getWebAddr() {
        return webAddr;
    }

    public boolean isHot() {
        return isHot;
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

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public void setHotTag(String hotTag) {
        this.hotTag = hotTag;
    }

    public void setModel(HotModel model) {
        this.model = model;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public void setSorts(String sorts) {
        this.sorts = sorts;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebAddr(String webAddr) {
        this.webAddr = webAddr;
    }
}
