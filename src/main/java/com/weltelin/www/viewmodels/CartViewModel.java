/*
 * Builds the display state of one cart line from a CartModel and the app's string resources. It
 * copies ids, names and counts, computes a total from count times unit price, and formats price
 * and stock labels. Which label variants are used depends on whether the measurement standard
 * equals the standard_en_piece string. The selection and status flags are plain mutable state that
 * default to false. The package-private no-argument constructor leaves everything unset so that
 * CartViewModel$$Parcelable can fill every field through the setters.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import java.math.BigDecimal;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.models.CartModel;
import com.weltelin.www.util.format.MoneyFormatter;

public class CartViewModel {
    private String cartId;
    private String  relevantId;
    private String picAddr;
    private String type;
    private String teaName;
    private String teaType;
    private String standardEn;   //计量标准英文
    private String count; // 采购数量
    private String unitPrice; //单价
    /**
     * Raw wait count text copied from the model; waitCount is the labelled form built from it.
     */
    private String waitCountNumber; // 等待采购数量 文字
    private String waitCount; // 等待采购数量 计量
    private String sumPrice; // 总价
    private String depotId;
    private String depotName;
    /**
     * True only when the standard text equals standard_en_piece; setStandardEn does not update it.
     */
    private boolean isPiece;
    private boolean isModifed;
    private boolean isChoose;
    /**
     * The constructor never sets this, so it stays false until setInadequate is called.
     */
    private boolean isInadequate;
    /**
     * True when the model state equals the "off" string resource; it stays false when the state is
     * empty.
     */
    private boolean isInvalid;
    private boolean isDeleted;
    /**
     * Formatted unit price label; null when the model had no standard.
     */
    private String price;
    /**
     * Not set by the constructor; filled only through setOnlyNumber or from a parcel.
     */
    private String onlyNumber;
    /**
     * The constructor puts a new empty CartModel here, not the model it was built from.
     */
    private CartModel model;

    /* default */ CartViewModel() {}

    /**
     * The application is used only to look up string resources for comparisons and label
     * templates.
     */
    public CartViewModel(BankApplication application, CartModel model) {
        this.cartId = model.getCartId();
        this.relevantId = model.getRelevantId();
        this.teaName = model.getTeaName();
        this.teaType = model.getTeaTypeCn();
        this.type = model.getType();
        this.count = model.getCount();
        this.unitPrice = model.getOnlineGuidancePrice();
        this.picAddr = model.getPicAddr();
        // A null or empty standard compares unequal to the resource string, so isPiece becomes
        // false.
        this.isPiece = TextUtils.equals(model.getStandardEn(), application.getString(R.string.standard_en_piece));
        this.standardEn = model.getStandardEn();
        this.waitCountNumber = model.getWaitCount();
        // sumPrice stays null when either input is empty. count must be plain integer text and
        // unitPrice plain decimal text, or parsing throws.
        if(!TextUtils.isEmpty(count) && !TextUtils.isEmpty(unitPrice)) {
            // Values beyond the int range also make parseInt throw, even when they are digits
            // only.
            int c = Integer.parseInt(count);
            // The fractional part of the unit price is kept when multiplying. For example,
            // count "3" and unitPrice "12.50" give sumPrice "37.50".
            this.sumPrice = new BigDecimal(unitPrice).multiply(BigDecimal.valueOf(c)).toPlainString();
        }
        // price and waitCount are left null when the standard is empty.
        if(!TextUtils.isEmpty(model.getStandardEn())) {
            // With the piece standard, MoneyFormatter's text for unitPrice goes into the
            // unit_price_of_price template; any other standard uses unit_price_of_slice.
            this.price = TextUtils.equals(application.getString(R.string.standard_en_piece), model.getStandardEn())
                         ? String.format(application.getString(R.string.unit_price_of_price), MoneyFormatter.formatMoney(unitPrice))
                         : String.format(application.getString(R.string.unit_price_of_slice), MoneyFormatter.formatMoney(unitPrice));
            // waitCountNumber fills the storage_number template, and then the piece or slice
            // string is appended as the unit word.
            this.waitCount = TextUtils.equals(application.getString(R.string.standard_en_piece), model.getStandardEn())
                             ? String.format(application.getString(R.string.storage_number), waitCountNumber) + application.getString(R.string.piece)
                             : String.format(application.getString(R.string.storage_number), waitCountNumber) + application.getString(R.string.slice);
        }
        if(!TextUtils.isEmpty(model.getState())) {
            this.isInvalid = TextUtils.equals(application.getString(R.string.off), model.getState());
        }

        // The source model is not kept; callers reading getModel get an empty CartModel.
        this.model = new CartModel();
        this.isModifed = false;
        this.isDeleted = false;
        this.depotId = model.getDepotId();
        this.depotName = model.getDepotName();
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getRelevantId() {
        return relevantId;
    }

    public void setRelevantId(String relevantId) {
        this.relevantId = relevantId;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public String getCount() {
        return count;
    }

    /**
     * Changing the count does not recompute sumPrice; the total is only derived in the
     * constructor.
     */
    public void setCount(String count) {
        this.count = count;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    /**
     * Like setCount, this leaves sumPrice and price unchanged.
     */
    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getDepotId() {
        return depotId;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public String getDepotName() {
        return depotName;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public CartModel getModel() { return model; }

    public void setModel(CartModel model) { this.model = model; }

    public String getStandardEn() {
        return standardEn;
    }

    /**
     * The new value does not recompute isPiece, price or waitCount.
     */
    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public boolean isPiece() { return isPiece; }

    public void setPiece(boolean piece) { isPiece = piece; }

    public boolean isInadequate() { return isInadequate; }

    public void setInadequate(boolean inadequate) { isInadequate = inadequate; }

    public boolean isModifed() { return isModifed; }

    public void setModifed(boolean modifed) { isModifed = modifed; }

    public String getWaitCount() { return waitCount; }

    public void setWaitCount(String waitCount) { this.waitCount = waitCount; }

    public String getWaitCountNumber() { return waitCountNumber; }

    public void setWaitCountNumber(String waitCountNumber) { this.waitCountNumber = waitCountNumber; }

    public boolean isInvalid() { return isInvalid; }

    public void setInvalid(boolean invalid) { isInvalid = invalid; }

    public boolean isDeleted() { return isDeleted; }

    public void setDeleted(boolean deleted) { isDeleted = deleted; }

    public String getPrice() { return price; }

    public void setPrice(String price) { this.price = price; }

    public String getOnlyNumber() { return onlyNumber; }

    public void setOnlyNumber(String onlyNumber) { this.onlyNumber = onlyNumber; }
}
