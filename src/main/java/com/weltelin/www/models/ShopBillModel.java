/*
 * Represents one bill entry stored through LitePal, holding its ids, amount or state, time, title
 * and type as strings. When built from a server Bill, it also takes a two-character month from the
 * bill time and stores it as a separate property. The Parcelable wrapper copies all nine
 * properties, month included, through the getters and setters in a fixed order.
 */
package com.weltelin.www.models;

import android.text.TextUtils;

import com.weltelin.www.servermodels.Bill;

import org.litepal.crud.LitePalSupport;

/**
 * 账单
 */
public class ShopBillModel extends LitePalSupport {
    /**
     * Set from characters 5 and 6 of time by the Bill constructor, or directly through setMonth;
     * it stays null when the bill time is null or empty.
     */
    private String month;
    private String relevantId;//母账单id，订单或提货单id
    private String relevantChildId;//子账单Uuid
    private String moneyOrState;//金额或状态
    private String time;//账单时间
    private String title;//标题
    private String type;//账单类型
    private String typeCn;//账单类型中文名
    private String bUuid;


    public ShopBillModel() {
    }

    public ShopBillModel(Bill bill) {
        // The local bUuid takes the bill's id.
        this.bUuid = bill.getBillId();
        this.relevantId = bill.getRelevantId();
        this.relevantChildId = bill.getRelevantChildId();
        this.time = bill.getTime();
        // TextUtils.isEmpty is true for both null and "", so either case leaves month null instead
        // of failing in substring.
        if (!TextUtils.isEmpty(bill.getTime())) {
            // For a time shaped "yyyy-MM-dd HH:mm:ss", indexes 5 and 6 are the two month digits,
            // so "yyyy-07-…" gives "07". A non-empty time shorter than seven characters makes
            // substring throw StringIndexOutOfBoundsException.
            this.month = bill.getTime().substring(5, 7);
        }
        this.moneyOrState = bill.getMoneyOrState();
        this.title = bill.getTitle();
        this.type = bill.getType();
        this.typeCn = bill.getTypeCn();
    }

    public String getMoneyOrState() {
        return moneyOrState;
    }

    public String getMonth() {
        return month;
    }

    public String getRelevantChildId() {
        return relevantChildId;
    }

    public String getRelevantId() {
        return relevantId;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeCn() {
        return typeCn;
    }

    public String getbUuid() {
        return bUuid;
    }

    public void setMoneyOrState(String moneyOrState) {
        this.moneyOrState = moneyOrState;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setRelevantChildId(String relevantChildId) {
        this.relevantChildId = relevantChildId;
    }

    public void setRelevantId(String relevantId) {
        this.relevantId = relevantId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeCn(String typeCn) {
        this.typeCn = typeCn;
    }

    public void setbUuid(String bUuid) {
        this.bUuid = bUuid;
    }
}
