/*
 * Describes one row of the electronic-contract list as Gson reads it from JSON: order and child
 * ids, shop, city, tea, specification, unit price, paid amount, count and creation time. All of
 * these are held as Strings. Each field name happens to equal its JSON key, but only the
 * annotation decides which key is read.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 电子合同列表
 */
public class EleContract {

    /**
     * actualPaid : string
     * city : string
     * count : string
     * createAt : string
     * orderChildId : string
     * orderId : string
     * shopId : string
     * shopName : string
     * standardEn : string
     * teaName : string
     * unitPrice : string
     */

    @SerializedName("actualPaid")
    private String actualPaid;  //实际支付
    @SerializedName("city")
    private String city;    //城市
    /**
     * count arrives as text, as unitPrice and actualPaid do, so deriving a total from them
     * requires parsing each one first.
     */
    @SerializedName("count")
    private String count;   //交易份数
    /**
     * createAt keeps whatever time format the server uses; no date parsing happens in this class.
     */
    @SerializedName("createAt")
    private String createAt;    //交易时间
    @SerializedName("orderChildId")
    private String orderChildId;    //订单子项id
    @SerializedName("orderId")
    private String orderId; //订单id
    @SerializedName("shopId")
    private String shopId;  //店铺id
    @SerializedName("shopName")
    private String shopName;    //店铺名称
    @SerializedName("standardEn")
    private String standardEn;  //规格英文
    @SerializedName("teaName")
    private String teaName; //茶叶名称
    @SerializedName("unitPrice")
    private String unitPrice;   //单价

    /**
     * Getters return the stored fields directly and setters overwrite them, so a parsed row can be
     * edited before display.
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

    /**
     * Returns the unit price string, or null if the key was absent; it is never checked against
     * actualPaid here.
     */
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
