/*
 * Turns an EleContractModel into display strings for a contract row. The constructor copies the
 * raw fields, then derives a unit-suffixed count, a yuan-prefixed formatted total, a
 * city-plus-shop label and a relative creation time. The getters and setters expose both the raw
 * and the derived values. Each setter changes only the field it names and does not recompute the
 * derived strings.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.weltelin.www.app.BankApplication;
import com.weltelin.www.util.DateUtils2;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.models.EleContractModel;

public class EleContractViewModel {
    private String actualPaid;
    private String count;
    private String createAt;
    private String orderId;
    private String shopName;
    private String standardEn;
    private String teaName;
    private String unitPrice;

    /**
     * These derived display strings are filled only by the two-argument constructor, so after the
     * no-argument constructor they stay null until their setters are called.
     */
    private String showCount;
    private String showTotalPrice;
    private String showShop;
    private String time;
    private String orderChildId;

    public EleContractViewModel() {
    }

    public EleContractViewModel(BankApplication app, EleContractModel eleContractModel) {
        actualPaid = eleContractModel.getActualPaid();
        count = eleContractModel.getCount();
        createAt = eleContractModel.getCreateAt();
        orderId = eleContractModel.getOrderId();
        standardEn = eleContractModel.getStandardEn();
        teaName = eleContractModel.getTeaName();
        unitPrice = eleContractModel.getUnitPrice();

        // A Chinese unit character is appended only when standardEn is exactly "slice" or "piece",
        // and any other value, null included, leaves showCount null. For example, count "3" with
        // "piece" gives "3件".
        if (TextUtils.equals("slice", standardEn)) {
            showCount = count + "片";
        } else if (TextUtils.equals("piece", standardEn)) {
            showCount = count + "件";
        }
        // The total shown comes from actualPaid as given, not from unitPrice times count.
        MoneyFormatter mf = new MoneyFormatter();
        showTotalPrice = "¥" + mf.formatMoney(actualPaid);

        // City and shop name are joined with no separator, so "A" and "B" give "AB".
        showShop = eleContractModel.getCity() + eleContractModel.getShopName();
        // createAt is parsed by DateUtils2.parseDate, and Android's DateUtils renders it relative
        // to the current time as a locale phrase such as "2 hours ago".
        time = DateUtils.getRelativeTimeSpanString(DateUtils2.parseDate(createAt).getTime()).toString();

        orderChildId = eleContractModel.getOrderChildId();
    }

    public String getActualPaid() {
        return actualPaid;
    }

    public String getCount() {
        return count;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getOrderChildId() {
        return orderChildId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShowCount() {
        return showCount;
    }

    public String getShowShop() {
        return showShop;
    }

    /**
     * This returns the same showTotalPrice field as getShowTotalPrice, and setShowToatlPrice
     * writes that same field.
     */
    public String getShowToatlPrice() {
        return showTotalPrice;
    }

    public String getShowTotalPrice() {
        return showTotalPrice;
    }

    public String getStandardEn() {
        return standardEn;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTime() {
        return time;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setActualPaid(String actualPaid) {
        this.actualPaid = actualPaid;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setOrderChildId(String orderChildId) {
        this.orderChildId = orderChildId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShowCount(String showCount) {
        this.showCount = showCount;
    }

    public void setShowShop(String showShop) {
        this.showShop = showShop;
    }

    public void setShowToatlPrice(String showTotalPrice) {
        this.showTotalPrice = showTotalPrice;
    }

    public void setShowTotalPrice(String showTotalPrice) {
        this.showTotalPrice = showTotalPrice;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
