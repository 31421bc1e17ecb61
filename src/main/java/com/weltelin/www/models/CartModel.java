/*
 * Holds one cart entry as fourteen String properties. It is filled either by the constructor that
 * copies from a server Cart, or empty through the setters when CartModel$$Parcelable.read rebuilds
 * it. Extending LitePalSupport makes it a LitePal model whose fields LitePal stores. Counts,
 * prices and states stay Strings here, and nothing in this class parses them.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.Cart;

import org.litepal.crud.LitePalSupport;

public class CartModel extends LitePalSupport {
    /**
     * Filled from Cart.getId(), the server model's name for this value.
     */
    private String cartId;
    private String teaType;
    private String teaTypeCn;
    private String type;
    private String depotId;
    private String relevantId;
    private String teaName;
    private String standardEn;
    private String state;
    private String picAddr;
    /**
     * Filled from Cart.getUnitPrice(), so the local and server names differ for the same value.
     */
    private String onlineGuidancePrice;
    private String depotName;
    private String waitCount;
    private String count;

    /**
     * Needed by CartModel$$Parcelable.read, which creates an empty instance and then sets each
     * field from the parcel.
     */
    public CartModel(){}


    /**
     * Copies every field from the server Cart one-to-one, so the result holds the Cart's values as
     * they were at construction. A null cart throws NullPointerException at the first getter.
     */
    public CartModel(Cart cart){
        this.cartId = cart.getId();
        this.relevantId=cart.getRelevantId();
        this.teaName=cart.getTeaName();
        this.teaType=cart.getTeaType();
        this.teaTypeCn=cart.getTeaTypeCn();
        this.type=cart.getType();
        this.count=cart.getCount();
        this.waitCount=cart.getWaitCount();
        this.standardEn=cart.getStandardEn();
        this.state=cart.getState();
        this.picAddr=cart.getPicAddr();
        this.onlineGuidancePrice= cart.getUnitPrice();
        this.depotId=cart.getDepotId();
        this.depotName=cart.getDepotName();

    }


    /**
     * Getters return the stored reference as is; a field never set is null.
     */
    public String getCartId() {
        return cartId;
    }

    public String getCount() {
        return count;
    }

    public String getDepotId() {
        return depotId;
    }

    public String getDepotName() {
        return depotName;
    }

    public String getOnlineGuidancePrice() {
        return onlineGuidancePrice;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public String getRelevantId() {
        return relevantId;
    }

    public String getStandardEn() {
        return standardEn;
    }

    public String getState() {
        return state;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    public String getTeaTypeCn() {
        return teaTypeCn;
    }

    public String getType() {
        return type;
    }

    public String getWaitCount() {
        return waitCount;
    }

    /**
     * Setters store whatever String they are given, null or empty included, with no check. They
     * are the path CartModel$$Parcelable.read uses to refill an instance.
     */
    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public void setOnlineGuidancePrice(String onlineGuidancePrice) {
        this.onlineGuidancePrice = onlineGuidancePrice;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public void setRelevantId(String relevantId) {
        this.relevantId = relevantId;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setTeaTypeCn(String teaTypeCn) {
        this.teaTypeCn = teaTypeCn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWaitCount(String waitCount) {
        this.waitCount = waitCount;
    }
}
