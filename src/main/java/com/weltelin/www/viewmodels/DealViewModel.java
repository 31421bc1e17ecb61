/*
 * Prepares a deal for list display from a DealModel. It turns the type code into a localized label
 * for two known codes and copies the id, user and content fields. showTime follows the same rule
 * as ContactRecordViewModel: the time of day if the deal was created on today's date, otherwise
 * month-day. The source DealModel is kept. A separate constructor stores only a given type string.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.models.DealModel;
import com.weltelin.www.util.DateUtils2;

public class DealViewModel {
    private String content; // 标题
    private String showName; // 姓名
    private String showTime; // 时间
    private String type; // 交易类型
    private String dealId; // 交易ID
    private String userId; // 交易对象ID
    /**
     * currentTime and createTime have no getters; they only feed the showTime calculation in the
     * constructor.
     */
    private String currentTime;
    private String createTime;
    private DealModel dealModel;

    public DealViewModel() {}

    /**
     * The type text is stored unchanged, with no label lookup, and every other field, dealModel
     * included, stays null.
     */
    public DealViewModel(BankApplication application, String type) {
        this.type = type;
    }

    public DealViewModel(BankApplication application, DealModel dealModel) {
        this.dealId = dealModel.getDealId();
        String type = dealModel.getType();
        // Only the buy and sell codes are mapped; any other code leaves type null, since there is
        // no fallback label here.
        if(!TextUtils.isEmpty(type)) {
            if(TextUtils.equals(type, "nowTeaBuy")) {
                this.type = application.getString(R.string.contact_record_buy_tea);
            } else if(TextUtils.equals(type, "nowTeaSale")) {
                this.type = application.getString(R.string.contact_record_sell_tea);
            }
        }
        this.userId = dealModel.getUserId();
        this.showName = dealModel.getShowName();
        this.content = dealModel.getContent();
        this.currentTime = DateUtils2.getCurrentTime();
        this.createTime = dealModel.getCreateAt();
        // Stays "00:00" when either timestamp is empty.
        this.showTime = "00:00";
        if(!TextUtils.isEmpty(dealModel.getCreateAt()) && !TextUtils.isEmpty(currentTime)) {
            // The part before the space is the date and the part after it is the time; a same-day
            // createAt without a time part cannot be indexed.
            String[] createTime = dealModel.getCreateAt().split(" ");
            String[] currentTime = this.currentTime.split(" ");
            if(TextUtils.equals(createTime[0], currentTime[0])) {
                // The first five characters of the time part, so "18:05:59" shows as "18:05".
                this.showTime = createTime[1].substring(0, 5);
            } else {
                // Characters 5-6 and 8-9 of the date part become mon and day; a date part shorter
                // than ten characters throws here.
                String mon = createTime[0].substring(5, 7);
                String day = createTime[0].substring(8, 10);
                showTime = !TextUtils.isEmpty(mon) && !TextUtils.isEmpty(day)
                           ? mon + "-" + day
                           : createTime[0].substring(5, 10);
            }
        }
        if(dealModel != null) {
            this.dealModel = dealModel;
        } else {
            this.dealModel = new DealModel();
        }
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public DealModel getDealModel() {
        return dealModel;
    }

    public void setDealModel(DealModel dealModel) {
        this.dealModel = dealModel;
    }
}
