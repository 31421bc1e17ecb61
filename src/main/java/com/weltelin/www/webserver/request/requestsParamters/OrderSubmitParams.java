/*
 * Gathers many optional request values under fixed JSON keys on top of the BaseParameters fields.
 * Callers use setters only, and Gson reads the values by reflection. A field left unset stays
 * null, and default Gson omits it, so a request carries only the keys a caller has set. Cart lines
 * go in the list field as CartItemParams objects, each written as a nested JSON object.
 */
package com.weltelin.www.webserver.request.requestsParamters;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderSubmitParams extends BaseParameters {
    @SerializedName("userId")
    private String userId;
    @SerializedName("shopId")
    private String shopId;
    /**
     * id is a key of its own, separate from spuId, teaSpuId and teaSkuId, so setting one never
     * fills another.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("spuId")
    private String spuId;
    /**
     * Each element serializes as an object with id and count keys. An empty list gives "list": []
     * while a null list drops the key.
     */
    @SerializedName("list")
    private List<CartItemParams> list;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("addressId")
    private String addressId;
    @SerializedName("typeEn")
    private String typeEn;
    @SerializedName("year")
    private String year;
    @SerializedName("teaSpuId")
    private String teaSpuId;
    @SerializedName("teaSkuId")
    private String teaSkuId;
    @SerializedName("count")
    private String count;
    /**
     * unitPrice and count are strings whose format the caller decides, e.g. "35.00" and "2" are
     * sent exactly as given.
     */
    @SerializedName("unitPrice")
    private String unitPrice;
    @SerializedName("myShopSellId")
    private String myShopSellId;
    @SerializedName("shopShopSellId")
    private String shopShopSellId;
    @SerializedName("role")
    private String role;
    @SerializedName("content")
    private String content;
    @SerializedName("priceSort")
    private String priceSort;
    @SerializedName("relevantId")
    private String relevantId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to it before serialization show up
     * in the JSON.
     */
    public void setList(List<CartItemParams> list) {
        this.list = list;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setTypeEn(String typeEn) {
        this.typeEn = typeEn;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setTeaSpuId(String teaSpuId) {
        this.teaSpuId = teaSpuId;
    }

    public void setTeaSkuId(String teaSkuId) {
        this.teaSkuId = teaSkuId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setMyShopSellId(String myShopSellId) {
        this.myShopSellId = myShopSellId;
    }

    public void setShopShopSellId(String shopShopSellId) {
        this.shopShopSellId = shopShopSellId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPriceSort(String priceSort) {
        this.priceSort = priceSort;
    }

    public void setRelevantId(String relevantId) {
        this.relevantId = relevantId;
    }

    /**
     * Being a static nested class, it can be created without an OrderSubmitParams instance. Like
     * the outer class it has setters only and is read by Gson via reflection.
     */
    public static class CartItemParams {

        @SerializedName("id")
        private String id;

        @SerializedName("count")
        private String count;

        public void setId(String id) {
            this.id = id;
        }

        public void setCount(String count) {
            this.count = count;
        }

    }

}
