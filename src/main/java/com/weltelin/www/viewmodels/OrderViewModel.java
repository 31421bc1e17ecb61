/*
 * Formats one OrderModel into labels for an order row, and lets rows be sorted with the newest
 * first. The constructor reads resources from the application to label the tea type. It picks
 * piece or slice wording from the unit, and renders the creation time relative to now through the
 * Android DateUtils. compareTo works on the raw createTime string, not on the relative text, so
 * sorting does not depend on the current time.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.models.OrderModel;
import com.weltelin.www.util.DateUtils2;
import com.weltelin.www.util.format.MoneyFormatter;

public class OrderViewModel implements Comparable<OrderViewModel> {
    private String orderId;
    private String teaName;
    private String teaType;
    private String time;// 相对创建时间
    private String wareHouse;
    private String currentNumber;
    private String totalNumber;
    private String singlePrice;
    private String totalPrice;
    private String createTime;

    /**
     * The model is kept so callers can reach the source order data through getModel.
     */
    private OrderModel model;

    /**
     * Leaves all fields null, which compareTo treats as an empty createTime.
     */
    public OrderViewModel() {
    }

    public OrderViewModel(BankApplication application, OrderModel model) {
        this.orderId = model.getOrderUuid();
        this.teaName = model.getTeaName();
        // There are three outcomes. An empty type gives unkown, a type equal to the tea_sheng text
        // gives raw_tea, and any other type gives cooked_tea.
        this.teaType = application.getString(TextUtils.isEmpty(model.getTeaType()) ? R.string.unkown : TextUtils.equals(model.getTeaType(), application.getString(R.string.tea_sheng)) ? R.string.raw_tea : R.string.cooked_tea);
        this.createTime = model.getCreateTime();
        // DateUtils2.parseDate turns createTime into a Date, and its milliseconds are shown as
        // relative text such as "5 minutes ago". When createTime is empty, time stays null.
        if (!TextUtils.isEmpty(this.createTime)) {
            this.time = DateUtils.getRelativeTimeSpanString(
                    DateUtils2.parseDate(this.createTime).getTime()).toString();
        }
        this.wareHouse = model.getWareHouse();
        // A unit equal to standard_en_piece uses piece wording and the per-piece price format. Any
        // other non-empty unit uses slice wording and the per-slice price format. An empty unit
        // leaves currentNumber, totalNumber and singlePrice null.
        if (!TextUtils.isEmpty(model.getUnit())) {
            if (TextUtils.equals(application.getString(R.string.standard_en_piece), model.getUnit())) {
                // Each format string is filled with the count first and then the unit word.
                this.currentNumber = String.format(application.getString(R.string.current_number), model.getCurrentNumber(), application.getString(R.string.piece));
                this.totalNumber = String.format(application.getString(R.string.total_number), model.getTotalNumber(), application.getString(R.string.piece));
                this.singlePrice = String.format(application.getString(R.string.unit_price_of_price), MoneyFormatter.formatMoney(model.getSinglePrice()));
            } else {
                this.currentNumber = String.format(application.getString(R.string.current_number), model.getCurrentNumber(), application.getString(R.string.slice));
                this.totalNumber = String.format(application.getString(R.string.total_number), model.getTotalNumber(), application.getString(R.string.slice));
                this.singlePrice = String.format(application.getString(R.string.unit_price_of_slice), MoneyFormatter.formatMoney(model.getSinglePrice()));
            }
        }
        // The total price is formatted in every case, even when the unit is empty.
        this.totalPrice = String.format(application.getString(R.string.total_price), MoneyFormatter.formatMoney(model.getTotalPrice()));
        if (model != null) {
            this.model = model;
        } else {
            this.model = new OrderModel();
        }
    }

    @Override
    public int compareTo(OrderViewModel other) {
        // An empty createTime sorts before any non-empty one. Otherwise the createTime
        // strings are compared in reverse, so the order is chronological only when every timestamp
        // uses the same zero-padded layout.
        if (TextUtils.isEmpty(this.createTime)) return TextUtils.isEmpty(other.getCreateTime()) ? 0 : -1;
        if (TextUtils.isEmpty(other.getCreateTime())) return 1;
        // For example, if this createTime ends "09:30" and the other ends "10:05", the result is
        // positive, so this row is placed after the newer one.
        return other.getCreateTime().compareTo(this.createTime);
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrentNumber() {
        return currentNumber;
    }

    public OrderModel getModel() {
        return model;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    public String getTime() {
        return time;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getWareHouse() {
        return wareHouse;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentNumber(String currentNumber) {
        this.currentNumber = currentNumber;
    }

    public void setModel(OrderModel model) {
        this.model = model;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setWareHouse(String wareHouse) {
        this.wareHouse = wareHouse;
    }
}
