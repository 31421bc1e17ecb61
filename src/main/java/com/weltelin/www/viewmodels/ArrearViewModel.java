/*
 * Turns one server-side Arrear record into display strings for a list row. The constructor copies
 * ids, counts and fees, builds a quantity label from the piece and slice counts, formats the
 * amount, and builds a validity label from the date parts of the start and after-pay end times.
 * The selection state starts as unchosen with a one-month choice, and the setters let the screen
 * change it afterwards. The no-argument constructor leaves every field at its Java default, so
 * such an instance has to be filled through the setters.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import com.weltelin.www.app.BankApplication;
import com.weltelin.www.servermodels.Arrear;
import com.weltelin.www.util.format.MoneyFormatter;

public class ArrearViewModel {
    private String id;
    private String dayNum;
    private String beforeId;
    private String sliceCount;
    private String priceCount;
    /**
     * Holds the composed quantity label, not a number. It is built once in the constructor from
     * priceCount and sliceCount and is not rebuilt when either setter runs later.
     */
    private String showCount;
    private String count;
    private String money;

    private String type;
    private String showTime;
    private String teaName;
    private String preTeaPrice;

    private String endTime;
    private String startTime;
    /**
     * Selection flag for the row; the constructor resets it to false.
     */
    private boolean isChoose;
    /**
     * Boxed, so the no-argument constructor leaves it null, while the record constructor sets it
     * to 1.
     */
    private Integer chooseMonth;
    /**
     * Going by the constructor, oneFee to fourFee hold the one-, three-, six- and twelve-month
     * depot fees in that order.
     */
    private String oneFee;
    private String twoFee;
    private String threeFee;
    private String fourFee;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDayNum() {
        return dayNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public String getBeforeId() {
        return beforeId;
    }

    public void setBeforeId(String beforeId) {
        this.beforeId = beforeId;
    }

    public String getSliceCount() {
        return sliceCount;
    }

    public void setSliceCount(String sliceCount) {
        this.sliceCount = sliceCount;
    }

    public String getPriceCount() {
        return priceCount;
    }

    public void setPriceCount(String priceCount) {
        this.priceCount = priceCount;
    }

    public String getShowCount() {
        return showCount;
    }

    public void setShowCount(String showCount) {
        this.showCount = showCount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public String getPreTeaPrice() {
        return preTeaPrice;
    }

    public void setPreTeaPrice(String preTeaPrice) {
        this.preTeaPrice = preTeaPrice;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public Integer getChooseMonth() {
        return chooseMonth;
    }

    public void setChooseMonth(Integer chooseMonth) {
        this.chooseMonth = chooseMonth;
    }

    public String getOneFee() {
        return oneFee;
    }

    public void setOneFee(String oneFee) {
        this.oneFee = oneFee;
    }

    public String getTwoFee() {
        return twoFee;
    }

    public void setTwoFee(String twoFee) {
        this.twoFee = twoFee;
    }

    public String getThreeFee() {
        return threeFee;
    }

    public void setThreeFee(String threeFee) {
        this.threeFee = threeFee;
    }

    public String getFourFee() {
        return fourFee;
    }

    public void setFourFee(String fourFee) {
        this.fourFee = fourFee;
    }

    public ArrearViewModel() {

    }

    /**
     * Both arrear.getStartTime() and arrear.getAfterPayEndTime() must be non-null, because split
     * is called on them. The application argument is not read here.
     */
    public ArrearViewModel(BankApplication application, Arrear arrear) {
        this.startTime = arrear.getStartTime();
        this.id = arrear.getId();
        // Appends the day unit to the raw string, so "30" becomes "30天". A null dayNum yields
        // "null天" through Java string concatenation.
        this.dayNum = arrear.getDayNum() + "天";
        this.beforeId = arrear.getBeforeId();
        this.sliceCount = arrear.getSliceCount();
        this.priceCount = arrear.getPieceCount();

        // Leaves out whichever unit has a zero count. Slice "0" and piece "3" give "数量：3件", piece
        // "0" and slice "5" give "数量：5片", and 3 and 5 give "数量：3件5片". When both are "0", the first
        // branch wins and the label is "数量：0件".
        if (TextUtils.equals(this.sliceCount, "0")) {
            this.showCount = "数量：" + this.priceCount + "件";
        } else {
            if (TextUtils.equals(this.priceCount, "0")) {
                this.showCount = "数量：" + this.sliceCount + "片";
            } else {
                this.showCount = "数量：" + this.priceCount + "件" + this.sliceCount + "片";
            }

        }

        this.count = arrear.getCount();
        // Concatenating with "" turns the formatter's result into a String whatever its declared
        // type.
        this.money = "" + MoneyFormatter.formatMoney(arrear.getMoney());
        this.endTime = arrear.getAfterPayEndTime();
        // Splitting on a space keeps the date part at index 0 of a "date time" value. A value
        // without a space is used whole.
        String endTimes[] = endTime.split(" ");
        String startTimes[] = arrear.getStartTime().split(" ");
        this.teaName = arrear.getTeaName();
        this.preTeaPrice = arrear.getPreTeaPrice();
        // Builds "有效时间：<start date>至<end date>" from the two date parts.
        this.showTime = "有效时间：" + startTimes[0] + "至" + endTimes[0];
        this.isChoose = false;
        this.chooseMonth = 1;
        // Each fee field takes its value from a different depot period getter, which makes twoFee
        // the three-month fee and fourFee the twelve-month fee.
        this.oneFee = arrear.getOneMonthDepotFee();
        this.twoFee = arrear.getThreeMonthDepotFee();
        this.threeFee = arrear.getSixMonthDepotFee();
        this.fourFee = arrear.getTwelveMonthDepotFee();
    }
}
