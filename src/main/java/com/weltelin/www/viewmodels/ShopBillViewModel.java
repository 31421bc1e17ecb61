/*
 * Formats one ShopBillModel into a bill row. The timestamp is shortened against the current time
 * from DateUtils2, the amount is signed by typeCn, and rows sort newest first by the raw
 * createTime string. The constructor does all the derivation, and count and drawable are filled
 * only through their setters.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import com.weltelin.www.app.BankApplication;
import com.weltelin.www.models.ShopBillModel;
import com.weltelin.www.util.DateUtils2;
import com.weltelin.www.util.format.MoneyFormatter;

public class ShopBillViewModel implements Comparable<ShopBillViewModel> {
    private String billId;
    private String title;// 标题
    private String time;// 时间
    private String createTime;
    /**
     * This holds the "now" string taken at construction, which is used only to decide whether the
     * bill is from today.
     */
    private String currentTime;
    private String count;// 数量
    private int drawable;// 图片资源
    private String type; // 类型
    private String typeCn;// 类型名称 : 收入/支出
    private String moneyOrState; // 带正负号的金额
    private ShopBillModel model;

    public ShopBillViewModel() {
    }

    public ShopBillViewModel(BankApplication application, ShopBillModel model) {
        this.billId = model.getbUuid();
        // The current time is captured once, so a row built just before midnight keeps its
        // clock-time form until it is rebuilt.
        this.currentTime = DateUtils2.getCurrentTime();
        this.createTime = model.getTime();

        // Both times must contain a space and a date of at least ten characters in the form
        // yyyy-MM-dd, or Java throws an index exception.
        if (!TextUtils.isEmpty(model.getTime()) && !TextUtils.isEmpty(this.currentTime)) {
            String[] dates = model.getTime().split(" ");
            // A bill from today shows "HH:mm" taken from the time part, and an older bill shows
            // "MM-dd" taken from characters 5 to 7 and 8 to 10 of the date.
            if (TextUtils.equals(dates[0], this.currentTime.split(" ")[0])) {
                this.time = dates[1].substring(0, 5);
            } else {
                String month = dates[0].substring(5, 7);
                String day = dates[0].substring(8, 10);
                if (TextUtils.isEmpty(month) || TextUtils.isEmpty(day)) {
                    this.time = dates[0].substring(5, 10);
                } else {
                    this.time = month + "-" + day;
                }
            }
            if (model != null) {
                this.model = new ShopBillModel();
                this.model = model;
            }
        }

        this.type = model.getType();
        this.typeCn = model.getTypeCn();
        this.title = model.getTitle();
        if (!TextUtils.isEmpty(model.getTypeCn())) {
            // A typeCn equal to the income label gets "+", and any other non-empty label gets "-",
            // followed by the amount formatted with cents. An empty typeCn leaves moneyOrState
            // null.
            this.moneyOrState = (TextUtils.equals(model.getTypeCn(), "收入") ? "+" : "-") + MoneyFormatter.formatMoneyWithCents(model.getMoneyOrState());
        }
    }

    @Override
    public int compareTo(ShopBillViewModel other) {
        // An empty createTime sorts first, and otherwise the strings are
        // compared in reverse for newest first.
        if (TextUtils.isEmpty(this.createTime)) return TextUtils.isEmpty(other.getCreateTime()) ? 0 : -1;
        if (TextUtils.isEmpty(other.getCreateTime())) return 1;
        // Equal strings return 0, so rows with the same timestamp keep their relative order under
        // a stable sort such as Collections.sort.
        return other.getCreateTime().compareTo(this.createTime);
    }

    public String getBillId() {
        return billId;
    }

    public String getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public int getDrawable() {
        return drawable;
    }

    public ShopBillModel getModel() {
        return model;
    }

    public String getMoneyOrState() {
        return moneyOrState;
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

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public void setModel(ShopBillModel model) {
        this.model = model;
    }

    public void setMoneyOrState(String moneyOrState) {
        this.moneyOrState = moneyOrState;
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
}
