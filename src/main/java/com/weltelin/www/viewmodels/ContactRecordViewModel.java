/*
 * Turns a ContactRecord into row text for a contact's record list. It maps the record type code to
 * a localized label and copies ids, names and the title. It also produces a short showTime, which
 * is the time of day when the record's date part equals today's and month-day otherwise. The
 * createAt text and DateUtils2.getCurrentTime are split on a space, so both must put the date
 * before the first space.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.servermodels.ContactRecord;
import com.weltelin.www.util.DateUtils2;

public class ContactRecordViewModel {
    private String userName; // 姓名
    private String title; // 标题
    private String showTime; // 时间
    private String type; // 交易类型
    private String recordId; // 交易ID
    private String userId; // 交易对象ID
    /**
     * currentTime and createTime have no getters; they are only used while the constructor works
     * out showTime.
     */
    private String currentTime;
    private String createTime;
    private String distributeId;

    public ContactRecordViewModel() {}

    public ContactRecordViewModel(BankApplication application, ContactRecord record) {
        this.recordId = record.getRecordId();
        String type = record.getRecordType();
        if(!TextUtils.isEmpty(type)) {
            // Four codes get their own label; any other non-empty code falls through to the
            // distribute label. A null or empty code leaves type null.
            int temp = TextUtils.equals(type, "nowTeaBuy")
                       ? R.string.contact_record_buy_tea
                       : TextUtils.equals(type, "nowTeaSale")
                                ? R.string.contact_record_sell_tea
                                : TextUtils.equals(type, "preTeaSale")
                                  ?R.string.contact_record_pre_tea
                                  : TextUtils.equals(type, "preTeaBonus")
                                     ? R.string.contact_record_commission
                                     : R.string.contact_record_distribute;
            this.type = application.getString(temp);
        }
        this.userId = record.getUserId();
        this.userName = record.getName();
        this.title = record.getTitle();
        this.currentTime = DateUtils2.getCurrentTime();
        this.createTime = record.getCreateAt();
        // "00:00" remains when either timestamp is empty.
        this.showTime = "00:00";
        if(!TextUtils.isEmpty(record.getCreateAt()) && !TextUtils.isEmpty(currentTime)) {
            // Index 0 is the date part and index 1 the time part, so a createAt with the same date
            // as today must also contain a time after the space.
            String[] createTime = record.getCreateAt().split(" ");
            String[] currentTime = this.currentTime.split(" ");
            if(TextUtils.equals(createTime[0], currentTime[0])) {
                // Keeps the first five characters of the time part; "09:15:42" becomes "09:15".
                this.showTime = createTime[1].substring(0, 5);
            } else {
                // Characters 5-6 and 8-9 of the date part are joined with "-", so a part laid out
                // as yyyy-MM-dd gives MM-dd. A date part shorter than ten characters throws.
                String mon = createTime[0].substring(5, 7);
                String day = createTime[0].substring(8, 10);
                showTime = !TextUtils.isEmpty(mon) && !TextUtils.isEmpty(day)
                           ? mon + "-" + day
                           : createTime[0].substring(5, 10);
            }
        }
        this.distributeId = record.getDistributeId();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDistributeId() { return distributeId; }

    public void setDistributeId(String distributeId) { this.distributeId = distributeId; }
}
