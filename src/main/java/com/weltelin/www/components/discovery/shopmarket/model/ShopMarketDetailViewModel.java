/*
 * Turns one market listing detail and its nested SKU info into display fields, all copied once in
 * the constructor. That includes whether the listing belongs to the current user and two price
 * strings derived from the listing's unit price. The setters can overwrite any field afterwards.
 * No field is recomputed when another changes.
 */
package com.weltelin.www.components.discovery.shopmarket.model;

import android.text.TextUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.util.format.MoneyFormatter;

public class ShopMarketDetailViewModel {

    private String id;

    private String skuId;

    /**
     * The listing's count, copied verbatim as a string with no parsing, so any non-numeric value
     * passes straight through to the view.
     */
    private String hasCount;

    private String picUrl;

    private String teaName;

    private String teaTypeCn;

    private String standardCn;

    /**
     * The raw unit price run through MoneyFormatter.trimTrailingZeros for plain numeric display.
     * unitPrice below is the full label built from the same price.
     */
    private String numberPrice;

    private StringBuffer unitPrice;

    /**
     * True only when the server flag equals the app's R.string.yes text. TextUtils.equals is used,
     * so a null flag yields false instead of throwing.
     */
    private boolean isCurrentUser;

    public String getHasCount() {
        return hasCount;
    }

    public String getId() {
        return id;
    }

    public String getNumberPrice() {
        return numberPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getStandardCn() {
        return standardCn;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaTypeCn() {
        return teaTypeCn;
    }

    public StringBuffer getUnitPrice() {
        return unitPrice;
    }

    public boolean isCurrentUser() {
        return isCurrentUser;
    }

    public void setCurrentUser(boolean currentUser) {
        isCurrentUser = currentUser;
    }

    public void setHasCount(String hasCount) {
        this.hasCount = hasCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumberPrice(String numberPrice) {
        this.numberPrice = numberPrice;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setStandardCn(String standardCn) {
        this.standardCn = standardCn;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaTypeCn(String teaTypeCn) {
        this.teaTypeCn = teaTypeCn;
    }

    public void setUnitPrice(StringBuffer unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Both shopMarket and its skuInfo must be non-null: a null skuInfo throws NullPointerException
     * at skuInfo.getId(). The app is only used to look up the yes string.
     */
    public ShopMarketDetailViewModel(BankApplication app, ShopMarketDetail.Details shopMarket) {
        this.id = shopMarket.getId();
        // The flag is compared against a resource string, so the result depends on that resource's
        // text matching what the server sends.
        this.isCurrentUser = TextUtils.equals(app.getString(R.string.yes), shopMarket.getIsCurrentUser());
        this.hasCount = shopMarket.getCount();

        ShopMarketDetail.Details.SkuInfoBean skuInfo = shopMarket.getSkuInfo();
        skuId = skuInfo.getId();
        picUrl = skuInfo.getPicUrl();
        teaName = skuInfo.getName();
        teaTypeCn = skuInfo.getTypeCn();
        standardCn = skuInfo.getStandardCn();

        // When the listing's unit price is empty, numberPrice and unitPrice stay null, so views
        // must handle null.
        if (!TextUtils.isEmpty(shopMarket.getUnitPrice())) {
            numberPrice = MoneyFormatter.trimTrailingZeros(shopMarket.getUnitPrice());
            // The label is composed as "¥", the cent-formatted price, "/", then the spec. For a
            // spec "kg" it reads "¥" + formatted price + "/kg". A null standardCn is appended as
            // the literal text "null".
            unitPrice = new StringBuffer()
                    .append("\u00a5")
                    .append(MoneyFormatter.formatMoneyWithCents(shopMarket.getUnitPrice()))
                    .append("/")
                    .append(standardCn);
        }


    }
}
