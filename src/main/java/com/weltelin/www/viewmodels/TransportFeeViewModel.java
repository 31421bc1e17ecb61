/*
 * Turns one TransportFee record into display strings: money amounts are run through MoneyFormatter
 * and prefixed with ¥, and the count gets a fixed unit suffix. The raw total is also parsed into a
 * Float kept beside its text form.
 */
package com.weltelin.www.viewmodels;

import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.servermodels.TransportFee;

public class TransportFeeViewModel {
    private String teaName;
    private String totalMoney;
    private String perFee;
    private String count;
    private Float totalMoneyFloat;
    private String shopName;
    private String shopNum;



    public TransportFeeViewModel(TransportFee transportFee) {
        teaName = transportFee.getTeaName();

        totalMoney = "¥" + MoneyFormatter.formatMoney(transportFee.getTotalMoney());
        count = transportFee.getCount() + "件";
        perFee = "¥" + MoneyFormatter.formatMoney(transportFee.getPerFee());
        // The same raw total string is parsed here, so non-numeric text throws
        // NumberFormatException and null throws NullPointerException, and construction fails.
        totalMoneyFloat = Float.parseFloat(transportFee.getTotalMoney());
        shopName = transportFee.getShopName();
        // Always "1" from this constructor, whatever the record holds; only setShopNum changes it.
        shopNum = "1";
    }

    public String getCount() {
        return count;
    }

    public String getPerFee() {
        return perFee;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopNum() {
        return shopNum;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public Float getTotalMoneyFloat() {
        return totalMoneyFloat;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPerFee(String perFee) {
        this.perFee = perFee;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopNum(String shopNum) {
        this.shopNum = shopNum;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setTotalMoneyFloat(Float totalMoneyFloat) {
        this.totalMoneyFloat = totalMoneyFloat;
    }

    /**
     * Leaves every field null, including totalMoneyFloat.
     */
    public TransportFeeViewModel()
    {

    }
}
