/*
 * Holds one contract order line as eleven string fields stored through LitePal, since it extends
 * LitePalSupport. It is built either empty, for the Parcelable wrapper to fill through setters, or
 * by copying every field of a server-side EleContract.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.EleContract;

import org.litepal.crud.LitePalSupport;

public class EleContractModel extends LitePalSupport {

    /**
     * Amounts, counts and the creation time are all stored as Strings, so any numeric or date use
     * has to parse them first.
     */
    private String actualPaid;
    private String count;
    private String createAt;
    private String orderId;
    private String standardEn;
    private String teaName;
    private String unitPrice;
    private String shopId;
    private String shopName;
    /**
     * orderChildId sits beside orderId.
     */
    private String orderChildId;
    private String city;


    /**
     * The Parcelable wrapper's read calls this constructor, then fills all eleven fields through
     * the setters.
     */
    public EleContractModel() {
    }

    /**
     * Copies all eleven fields one for one from the EleContract. Null values come across as null.
     */
    public EleContractModel(EleContract eleContract) {
        actualPaid = eleContract.getActualPaid();
        count = eleContract.getCount();
        createAt = eleContract.getCreateAt();
        orderId = eleContract.getOrderId();
        standardEn = eleContract.getStandardEn();
        teaName = eleContract.getTeaName();
        unitPrice = eleContract.getUnitPrice();
        shopId = eleContract.getShopId();
        shopName = eleContract.getShopName();
        orderChildId = eleContract.getOrderChildId();
        city = eleContract.getCity();
    }

    /**
     * Getters and setters below only read or assign their field, with no checks or conversion.
     */
    public String getActualPaid() {
        return actualPaid;
    }

    public String getCity() {
        return city;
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

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getStandardEn() {
        return standardEn;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setActualPaid(String actualPaid) {
        this.actualPaid = actualPaid;
    }

    public void setCity(String city) {
        this.city = city;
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

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
