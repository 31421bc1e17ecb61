/*
 * Converts a server InvoiceOrder into an invoice-selection row. The row holds a labelled quantity,
 * yuan-prefixed money with cents, the month taken from the order time, and a numeric money value.
 * Selection starts cleared and isFirstMonth starts true. InvoiceOrderViewModel$$Parcelable reads
 * and writes these fields through the getters and setters and creates instances with the
 * no-argument constructor.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.servermodels.InvoiceOrder;

import java.text.DecimalFormat;

public class InvoiceOrderViewModel {

    public InvoiceOrderViewModel() {
    }

    public InvoiceOrderViewModel(InvoiceOrder order) {
        id = order.getOrderChildId();
        // number holds display text with a Chinese label prefix, not a bare count.
        number = "交易数量： " + order.getNumber();
        teaName = order.getTeaName();
        money = "¥" + MoneyFormatter.formatMoneyWithCents(order.getMoney());

        time = order.getTime();
        isSelect = false;

        // month is the second hyphen-separated piece of the date before the first space, so
        // "yyyy-MM-dd HH:mm" gives "MM". An empty time, or one with no space or no hyphen, leaves
        // month null.
        if (!TextUtils.isEmpty(time)) {
            if (time.contains(" ")) {
                String[] strings = time.split(" ");
                if (strings[0].contains("-")) {
                    month = strings[0].split("-")[1];
                }
            }
        }

        // isFirstMonth starts true for every row, and only setFirstMonth changes it afterwards.
        isFirstMonth = true;
        // Throws NumberFormatException on empty or non-numeric money and NullPointerException on
        // null.
        moneyNumber = Double.parseDouble(order.getMoney());
        DecimalFormat df = new DecimalFormat("#.00");
        df.format(moneyNumber);
    }


    private String number;
    private String teaName;
    private String id;
    private String month;
    private String time;
    private String money;
    /**
     * This is the numeric form of the raw order money, kept separate from the formatted money
     * string.
     */
    private double moneyNumber;
    private boolean isFirstMonth, isSelect;

    public String getId() {
        return id;
    }

    public String getMoney() {
        return money;
    }

    public double getMoneyNumber() {
        return moneyNumber;
    }

    public String getMonth() {
        return month;
    }

    public String getNumber() {
        return number;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTime() {
        return time;
    }

    public boolean isFirstMonth() {
        return isFirstMonth;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setFirstMonth(boolean firstMonth) {
        isFirstMonth = firstMonth;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setMoneyNumber(double moneyNumber) {
        this.moneyNumber = moneyNumber;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
