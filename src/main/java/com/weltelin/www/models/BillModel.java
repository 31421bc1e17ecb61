/*
 * Stores one bill entry as a LitePal-persisted record, copied from a server Bill or filled through
 * setters by the parcel reader. Besides copying the server fields, the Bill constructor derives a
 * two-character month from the time string. Every field is a string and none is checked.
 */
package com.weltelin.www.models;

import android.text.TextUtils;

import com.weltelin.www.servermodels.Bill;

import org.litepal.crud.LitePalSupport;

public class BillModel extends LitePalSupport {
    /**
     * Holds the server bill's id, taken from getBillId.
     */
    private String bUuid;

    private String relevantId;
    private String relevantChildId;
    private String time;
    private String moneyOrState;
    private String title;
    private String type;
    private String typeCn;
    /**
     * Set only by the Bill constructor or by setMonth; it stays null when the source time is null
     * or empty.
     */
    private String month;

    /**
     * Needed by BillModel$$Parcelable.read, which fills the fields through setters afterwards.
     */
    public BillModel() {
    }

    public BillModel(Bill bill) {
        this.bUuid = bill.getBillId();
        this.relevantId = bill.getRelevantId();
        this.relevantChildId = bill.getRelevantChildId();
        this.time = bill.getTime();
        if (!TextUtils.isEmpty(bill.getTime())) {
            // Takes characters 5 and 6: for a time laid out as "yyyy-MM-dd HH:mm", this gives
            // "MM". A non-empty time shorter than 7 characters makes substring throw
            // StringIndexOutOfBoundsException.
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
