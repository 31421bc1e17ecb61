/*
 * Holds one order as a LitePal-backed record whose twelve properties are all strings, including
 * quantities, prices and the creation time. A second constructor turns a server-side Order into
 * this local form. Getters and setters for every property let the Parcelable wrapper copy them in
 * its fixed order. Because the class extends LitePalSupport, instances can be saved and queried
 * through LitePal.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.Order;

import org.litepal.crud.LitePalSupport;

/**
 * 订单实体类
 */
public class OrderModel extends LitePalSupport {
    private String orderUuid;//订单Uuid
    private String orderType;//订单类型
    private String teaUuid;//产品Uuid
    private String teaName;//产品名
    private String teaType;//产品类型
    private String wareHouse;//仓库
    /**
     * Quantities, prices and time are kept as strings, so arithmetic needs parsing first, and
     * sorting them as text ranks "10" before "9".
     */
    private String currentNumber;//剩余订单量
    private String totalNumber;//下单总量
    private String singlePrice;//单价
    private String totalPrice;//总价格
    private String createTime;//下单时间
    private String unit;//单位

    /**
     * The Parcelable reader uses this empty constructor and then fills every field through
     * setters.
     */
    public OrderModel() {
    }

    /**
     * Copies the server order property by property without conversion, so a null on the server
     * side stays null here.
     */
    public OrderModel(Order order) {
        this.orderUuid = order.getOrderUuid();
        this.orderType = order.getOrderType();
        this.teaUuid = order.getTeaUuid();
        this.teaName = order.getTeaName();
        this.teaType = order.getTeaType();
        // The local wareHouse is filled from the order's depot name, because the two types name
        // this property differently.
        this.wareHouse = order.getDepotName();
        this.currentNumber = order.getCurrentNumber();
        this.totalNumber = order.getTotalNumber();
        this.singlePrice = order.getSinglePrice();
        this.createTime = order.getCreateTime();
        this.unit = order.getUnit();
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrentNumber() {
        return currentNumber;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderUuid() {
        return orderUuid;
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

    public String getTeaUuid() {
        return teaUuid;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getUnit() {
        return unit;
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

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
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

    public void setTeaUuid(String teaUuid) {
        this.teaUuid = teaUuid;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWareHouse(String wareHouse) {
        this.wareHouse = wareHouse;
    }
}
