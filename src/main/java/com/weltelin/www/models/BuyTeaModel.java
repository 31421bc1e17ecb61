/*
 * Holds one purchasable tea listing as a LitePal-persisted record. It is built either from a
 * server BuyTea or empty, for the parcel reader to fill through setters. Most fields are strings
 * copied as is. depotTeas is a list whose null handling differs between the two ways of building
 * it.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.DepotTea;
import com.weltelin.www.servermodels.buy.BuyTea;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * Extending LitePalSupport lets LitePal persist these fields; BuyTeaModel$$Parcelable also depends
 * on every getter and setter pair, in its fixed field order.
 */
public class BuyTeaModel extends LitePalSupport {

    private String teaType;
    private String period;
    private String preTime;
    private String title;
    private String isAttention;
    private String isNewTea;
    private String teaName;
    private String pictureAddr;
    private String price;
    private String standardEn;
    /**
     * May be null on a model rebuilt from a Parcel, but never null on one built from BuyTea.
     */
    private List<DepotTea> depotTeas;
    private String teaId;
    private String spuId;

    /**
     * Used by BuyTeaModel$$Parcelable.read; every field, depotTeas included, starts null until its
     * setter runs.
     */
    public BuyTeaModel() {
    }

    /**
     * Copies each field from the server object; a null buyTea throws NullPointerException at the
     * first getter.
     */
    public BuyTeaModel(BuyTea buyTea) {
        spuId = buyTea.getSpuId();
        teaId = buyTea.getTeaId();
        teaName = buyTea.getTeaName();
        // teaType is filled from the server's getTypeCn rather than from a field with the same
        // name.
        teaType = buyTea.getTypeCn();
        pictureAddr = buyTea.getPictureAddr();
        price = buyTea.getPrice();
        standardEn = buyTea.getStandardEn();
        isNewTea = buyTea.getIsNewTea();
        preTime = buyTea.getPreTime();
        isAttention = buyTea.getIsAttention();
        period = buyTea.getPeriod();
        // A null server list becomes a new empty ArrayList, so callers of a model built here can
        // iterate depotTeas without a null check.
        depotTeas = buyTea.getDepotTeas() != null ? buyTea.getDepotTeas() : new ArrayList<>();
        title = buyTea.getTitle();
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this model too.
     */
    public List<DepotTea> getDepotTeas() {
        return depotTeas;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public String getIsNewTea() {
        return isNewTea;
    }

    public String getPeriod() {
        return period;
    }

    public String getPictureAddr() {
        return pictureAddr;
    }

    public String getPreTime() {
        return preTime;
    }

    public String getPrice() {
        return price;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getStandardEn() {
        return standardEn;
    }

    public String getTeaId() {
        return teaId;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Accepts null, which the parcel reader passes when the written count was negative.
     */
    public void setDepotTeas(List<DepotTea> depotTeas) {
        this.depotTeas = depotTeas;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public void setIsNewTea(String isNewTea) {
        this.isNewTea = isNewTea;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPictureAddr(String pictureAddr) {
        this.pictureAddr = pictureAddr;
    }

    public void setPreTime(String preTime) {
        this.preTime = preTime;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
