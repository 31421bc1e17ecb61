/*
 * Display model for one shelf entry, filled from ShopShelvesList.ShopShelves. The constructor
 * copies the id and SKU fields. It then composes three labels that each end with the spec text:
 * the unit price, the on-sale count and the sold count. isChoose starts false and changes only
 * through setChoose.
 */
package com.weltelin.www.components.discovery.shopmarket.model;

import com.weltelin.www.app.BankApplication;
import com.weltelin.www.util.format.MoneyFormatter;

public class ShopShelvesViewModel {

    /**
     * 商品ID
     */
    private String id;

    /**
     * 茶叶名称
     */
    private String name;

    /**
     * 产品图片路径
     */
    private String picUrl;

    /**
     * Copied from the SKU's typeCn without change.
     */
    private String teaTypeCn;

    /**
     * 商品规格
     */
    private String standardCn;

    /**
     * 单价
     */
    private StringBuffer unitPrice;

    /**
     * Built as "上架：", the on-sale count, then the spec. A count "5" with spec "kg" gives "上架：5kg".
     */
    private StringBuffer onSell;

    /**
     * Same shape as onSell with the "已售：" prefix and the completed count. A count "3" with spec
     * "kg" gives "已售：3kg".
     */
    private StringBuffer completeSell;

    private boolean isChoose;

    /**
     * Leaves every label and field null and isChoose false, so views must tolerate nulls for items
     * made this way.
     */
    public ShopShelvesViewModel() {}

    public StringBuffer getCompleteSell() {
        return completeSell;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public StringBuffer getOnSell() {
        return onSell;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getStandardCn() {
        return standardCn;
    }

    public String getTeaTypeCn() {
        return teaTypeCn;
    }

    public StringBuffer getUnitPrice() {
        return unitPrice;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setCompleteSell(StringBuffer completeSell) {
        this.completeSell = completeSell;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnSell(StringBuffer onSell) {
        this.onSell = onSell;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStandardCn(String standardCn) {
        this.standardCn = standardCn;
    }

    public void setTeaTypeCn(String teaTypeCn) {
        this.teaTypeCn = teaTypeCn;
    }

    public void setUnitPrice(StringBuffer unitPrice) {
        this.unitPrice = unitPrice;
    }


    /**
     * Requires a non-null skuInfo: it is dereferenced immediately, and a missing block throws
     * NullPointerException.
     */
    public ShopShelvesViewModel(BankApplication app, ShopShelvesList.ShopShelves shopShelves) {

        this.id = shopShelves.getId();

        ShopShelvesList.ShopShelves.SkuInfo skuInfo = shopShelves.getSkuInfo();
        this.name = skuInfo.getName();
        this.picUrl = skuInfo.getPicUrl();
        this.teaTypeCn = skuInfo.getTypeCn();
        this.standardCn = skuInfo.getStandardCn();

        // The label is "¥", the cent-formatted price, "/", then the spec. The price is not checked
        // for null or empty first.
        this.unitPrice = new StringBuffer().append("\u00a5")
                .append(MoneyFormatter.formatMoneyWithCents(shopShelves.getUnitPrice())).append("/")
                .append(this.standardCn);

        this.onSell = new StringBuffer()
                .append("上架：")
                .append(shopShelves.getOnSellCount())
                .append(this.standardCn);

        this.completeSell = new StringBuffer()
                .append("已售：")
                .append(shopShelves.getCompleteCount())
                .append(this.standardCn);

        // Each new item starts unselected.
        this.isChoose = false;

    }
}
