/*
 * Display model for one entry in the market list, built either from a ShopMarketModel.ShopMarket
 * or from an id alone. The id "-1" acts as a marker: both constructors set isBottom exactly when
 * the id equals it. The id-only constructor can therefore create a marker entry carrying no data.
 * Price fields are derived only when the source has a non-empty price.
 */
package com.weltelin.www.components.discovery.shopmarket.model;

import android.text.TextUtils;

import com.weltelin.www.app.BankApplication;
import com.weltelin.www.util.format.MoneyFormatter;

public class ShopMarketViewModel {

    private String id;

    private String teaSpuId;

    private String picUrl;

    private String teaName;

    private String teaTypeCn;

    private String standardCn;

    private String numberPrice;

    /**
     * Computed only in the constructors. setId does not update it, so changing the id afterwards
     * leaves isBottom unchanged.
     */
    private boolean isBottom;

    private StringBuffer unitPrice;

    public String getId() {
        return id;
    }

    public String getNumberPrice() {
        return numberPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getStandardCn() {
        return standardCn;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaSpuId() {
        return teaSpuId;
    }

    public String getTeaTypeCn() {
        return teaTypeCn;
    }

    public StringBuffer getUnitPrice() {
        return unitPrice;
    }

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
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

    public void setStandardCn(String standardCn) {
        this.standardCn = standardCn;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaSpuId(String teaSpuId) {
        this.teaSpuId = teaSpuId;
    }

    public void setTeaTypeCn(String teaTypeCn) {
        this.teaTypeCn = teaTypeCn;
    }

    public void setUnitPrice(StringBuffer unitPrice) {
        this.unitPrice = unitPrice;
    }

    public ShopMarketViewModel(BankApplication app, ShopMarketModel.ShopMarket shopMarket) {
        this.id = shopMarket.getId();
        this.teaSpuId = shopMarket.getTeaSpuId();
        // TextUtils.equals tolerates a null id, giving false.
        this.isBottom = TextUtils.equals(shopMarket.getId(), "-1");

        this.picUrl = shopMarket.getPicUrl();
        this.teaName = shopMarket.getName();
        this.teaTypeCn = shopMarket.getTypeCn();
        this.standardCn = shopMarket.getStandardCn();

        // A null or empty price leaves numberPrice and unitPrice null. Otherwise the label is "¥",
        // the cent-formatted price, "/", then the spec, for example "¥" + formatted price + "/kg".
        // A null spec appears as "null".
        if (!TextUtils.isEmpty(shopMarket.getPrice())) {
            this.numberPrice = MoneyFormatter.trimTrailingZeros(shopMarket.getPrice());
            this.unitPrice = new StringBuffer()
                    .append("\u00a5")
                    .append(MoneyFormatter.formatMoneyWithCents(shopMarket.getPrice()))
                    .append("/")
                    .append(standardCn);
        }
    }

    /**
     * Every field except id and isBottom stays null. isBottom is false for any id other than "-1".
     */
    public ShopMarketViewModel(String id) {
        this.id = id;
        this.isBottom = TextUtils.equals(id, "-1");
    }
}
