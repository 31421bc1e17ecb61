/*
 * Holds the choices and stock text for one tea in piece, slice and bucket forms, each with its own
 * id, price and stock, plus a delivery address and a depot list, as Gson reads them from server
 * JSON. Gson fills each field by its @SerializedName key; most keys match the field name, but
 * bucketNum fills tiNum, bucketId fills bucketTeaId and stateBuyBucket fills isCanTi. Getters and
 * setters only read and write the fields. PreTeaChooseSize$$Parcelable copies all 24 fields one by
 * one through these getters and setters, so it must change whenever a field is added or removed
 * here.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PreTeaChooseSize {
    /**
     * Field declaration order has no effect on Gson or on the parcel; the parcel's order is set in
     * PreTeaChooseSize$$Parcelable.
     */
    @SerializedName("showStockContent")
    private String showStockContent;//普洱茶的选择规格列表的库存显示语
    @SerializedName("pieceCount")
    private String pieceCount;//普洱茶的库存

    @SerializedName("picAddr")
    private String picAddr;//普洱茶的照片地址

    @SerializedName("teaName")
    private String teaName;//普洱茶的名字 无炒茶 散茶 散大儿茶等

    @SerializedName("teaType")
    private String teaType;//普洱茶的类型

    @SerializedName("sliceCount")
    private String sliceCount;//散大儿茶的库存

    /**
     * A null here carries meaning, so do not default it to an empty string; Android Parcel
     * writeString and readString keep null as null.
     */
    @SerializedName("sliceNum")
    private String sliceNum;//散大儿茶选择的规格,如果为null说明未选择

    /**
     * Filled from the key bucketNum, not tiNum.
     */
    @SerializedName("bucketNum")
    private String tiNum;//提茶的库存

    @SerializedName("bucketCount")
    private String bucketCount;//选择的提茶的规格,如果为null说明未选择

    public String getAddress() {
        return address;
    }

    public String getAddressFlag() {
        return addressFlag;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressee() {
        return addressee;
    }

    public String getBucketCount() {
        return bucketCount;
    }

    public String getBucketPrice() {
        return bucketPrice;
    }

    public String getBucketTeaId() {
        return bucketTeaId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this object.
     */
    public ArrayList<Depot> getDepotList() {
        return depotList;
    }

    public String getIsCanTi() {
        return isCanTi;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public String getPieceCount() {
        return pieceCount;
    }

    public String getPiecePrice() {
        return piecePrice;
    }

    public String getPieceTeaId() {
        return pieceTeaId;
    }

    public String getShowBucketStockContent() {
        return showBucketStockContent;
    }

    public String getShowSliceStockContent() {
        return showSliceStockContent;
    }

    public String getShowStockContent() {
        return showStockContent;
    }

    public String getSliceCount() {
        return sliceCount;
    }

    public String getSliceNum() {
        return sliceNum;
    }

    public String getSlicePrice() {
        return slicePrice;
    }

    public String getSliceTeaId() {
        return sliceTeaId;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTiNum() {
        return tiNum;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressFlag(String addressFlag) {
        this.addressFlag = addressFlag;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public void setBucketCount(String bucketCount) {
        this.bucketCount = bucketCount;
    }

    public void setBucketPrice(String bucketPrice) {
        this.bucketPrice = bucketPrice;
    }

    public void setBucketTeaId(String bucketTeaId) {
        this.bucketTeaId = bucketTeaId;
    }

    /**
     * Stores the given list reference; later edits to that list show through getDepotList.
     */
    public void setDepotList(ArrayList<Depot> depotList) {
        this.depotList = depotList;
    }

    public void setIsCanTi(String isCanTi) {
        this.isCanTi = isCanTi;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public void setPieceCount(String pieceCount) {
        this.pieceCount = pieceCount;
    }

    public void setPiecePrice(String piecePrice) {
        this.piecePrice = piecePrice;
    }

    public void setPieceTeaId(String pieceTeaId) {
        this.pieceTeaId = pieceTeaId;
    }

    public void setShowBucketStockContent(String showBucketStockContent) {
        this.showBucketStockContent = showBucketStockContent;
    }

    public void setShowSliceStockContent(String showSliceStockContent) {
        this.showSliceStockContent = showSliceStockContent;
    }

    public void setShowStockContent(String showStockContent) {
        this.showStockContent = showStockContent;
    }

    public void setSliceCount(String sliceCount) {
        this.sliceCount = sliceCount;
    }

    public void setSliceNum(String sliceNum) {
        this.sliceNum = sliceNum;
    }

    public void setSlicePrice(String slicePrice) {
        this.slicePrice = slicePrice;
    }

    public void setSliceTeaId(String sliceTeaId) {
        this.sliceTeaId = sliceTeaId;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTiNum(String tiNum) {
        this.tiNum = tiNum;
    }

    @SerializedName("sliceTeaId")
    private String sliceTeaId;//散大儿茶的id,这里的散大儿茶相当于下架的散茶




    @SerializedName("pieceTeaId")
    private String pieceTeaId;//茶饼的id

    /**
     * Filled from the key bucketId.
     */
    @SerializedName("bucketId")
    private String bucketTeaId;//提茶的id


    @SerializedName("piecePrice")
    private String piecePrice;//茶饼的价格

    @SerializedName("slicePrice")
    private String slicePrice;//散大儿茶的价格

    @SerializedName("bucketPrice")
    private String bucketPrice;//提茶的价格

    /**
     * Holds the text as sent, so compare against the exact strings in the note rather than
     * treating it as a boolean.
     */
    @SerializedName("addressFlag")
    private String addressFlag;//“有常用地址”,"无常用地址"

    @SerializedName("addressee")
    private String addressee;//收货商户名

    @SerializedName("telephone")
    private String telephone;//收货商户的电话号码

    @SerializedName("address")
    private String address;//收货商户的收货地址


    @SerializedName("addressId")
    private String addressId;//收货地址的id

    /**
     * Filled from stateBuyBucket; Gson turns a JSON true or false into the text "true" or "false",
     * so test with "true".equals(...).
     */
    @SerializedName("stateBuyBucket")
    private String isCanTi;//是否能提：true能 false 不能


    @SerializedName("showBucketStockContent")
    private String showBucketStockContent;//提茶文字显示（提茶规格选择列表）

    @SerializedName("showSliceStockContent")
    private String showSliceStockContent;//散大儿茶文字显示

    /**
     * Each element is built as a Depot; when the key is absent the list is null, and the parcel
     * wrapper writes -1 to keep that null distinct from an empty list.
     */
    @SerializedName("depotList")
    private ArrayList<Depot> depotList;//用于展示仓库信息的


}
