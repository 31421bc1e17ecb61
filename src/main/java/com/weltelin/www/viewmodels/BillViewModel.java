/*
 * Builds one bill row from a BillModel: a short time label relative to today, a signed and
 * formatted amount chosen by bill type, and the raw ids and times. compareTo sorts rows newest
 * first by comparing createTime strings, with rows that lack a time placed last. drawable and
 * count are never set by the record constructor, only by their setters.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.models.BillModel;
import com.weltelin.www.util.DateUtils2;
import com.weltelin.www.util.format.MoneyFormatter;

public class BillViewModel implements Comparable<BillViewModel> {
    /**
     * Only set through setDrawable, so it stays 0 unless a caller assigns a resource.
     */
    private int drawable;
    private String title;
    private String time;
    private boolean isPlus;
    private String moneyOrState;
    private BillModel model;

    private String type;
    private String typeCn;
    private String count;

    private String billId;
    private String currentTime;
    private String createTime;

    /**
     * Sorts in descending order of createTime as plain string comparison, which follows
     * chronological order only while all times share one fixed-width layout. An empty or null time
     * sorts after any non-empty time, and two empty times compare equal.
     */
    @Override
    public int compareTo(BillViewModel another) {
        if (TextUtils.isEmpty(this.createTime)) {
            return TextUtils.isEmpty(another.getCreateTime()) ? 0 : 1;
        } else {
            if (!TextUtils.isEmpty(another.getCreateTime())) {
                return another.getCreateTime().compareTo(this.createTime);
            } else {
                return -1;
            }
        }
    }

    public BillViewModel() {

    }

    /**
     * The application argument is used only to fetch the bill-type strings. model's getters are
     * called first, so model must be non-null on entry.
     */
    public BillViewModel(BankApplication app, BillModel model) {
        this.billId = model.getbUuid();
        // Captures the clock once at construction, so a row built before midnight keeps its
        // time-of-day label after the date changes.
        this.currentTime = DateUtils2.getCurrentTime();
        this.createTime = model.getTime();
        // Assumes a "yyyy-MM-dd HH:mm..." layout: a bill from today shows characters 0-5 of the
        // clock part ("HH:mm"), and any other bill shows characters 5-7 and 8-10 of the date part
        // ("MM-dd"). A shorter string makes substring throw. An empty time leaves the label null.
        if (!TextUtils.isEmpty(model.getTime()) && !TextUtils.isEmpty(currentTime)) {
            String modelArray[] = model.getTime().split(" ");
            String currentArray[] = currentTime.split(" ");
            if (TextUtils.equals(modelArray[0], currentArray[0])) {
                this.time = modelArray[1].substring(0, 5);
            } else {
                String month = modelArray[0].substring(5, 7);
                String day = modelArray[0].substring(8, 10);
                if (!TextUtils.isEmpty(month) && !TextUtils.isEmpty(day)) {
                    this.time = month + "-" + day;
                } else {
                    this.time = modelArray[0].substring(5, 10);
                }
            }
        }

        if (model != null) {
            this.model = model;
        } else {
            this.model = new BillModel();
        }


        this.type = model.getType();
        this.typeCn = model.getTypeCn();
        this.title = model.getTitle();
        // Bills of type sell, recharge, tea-pickup cancel, ask-buy cancel or red packet count as
        // income and get "+" with isPlus true. Every other non-empty type gets "-". An empty type
        // leaves isPlus false and moneyOrState null.
        if (!TextUtils.isEmpty(model.getType())) {
            if (TextUtils.equals(model.getType(), app.getString(R.string.bill_type_sell)) ||
                    TextUtils.equals(model.getType(), app.getString(R.string.bill_type_recharge)) ||
                    TextUtils.equals(model.getType(), app.getString(R.string.bill_type_get_tea_cancel)) ||
                    TextUtils.equals(model.getType(), app.getString(R.string.bill_type_ask_buy_cancel)) ||
                    TextUtils.equals(model.getType(), app.getString(R.string.bill_type_redPacket))) {
                this.isPlus = true;
                // The cents formatter keeps the fractional part, unlike the plain formatter used
                // in the other view models.
                this.moneyOrState = "+" + MoneyFormatter.formatMoneyWithCents(model.getMoneyOrState());
            } else {
                this.isPlus = false;
                this.moneyOrState = "-" + MoneyFormatter.formatMoneyWithCents(model.getMoneyOrState());
            }
        }
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeCn() {
        return typeCn;
    }

    public void setTypeCn(String typeCn) {
        this.typeCn = typeCn;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public BillModel getModel() {
        return model;
    }

    public void setModel(BillModel model) {
        this.model = model;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isPlus() {
        return isPlus;
    }

    public void setPlus(boolean isPlus) {
        this.isPlus = isPlus;
    }

    public String getMoneyOrState() {
        return moneyOrState;
    }

    public void setMoneyOrState(String moneyOrState) {
        this.moneyOrState = moneyOrState;
    }
}
