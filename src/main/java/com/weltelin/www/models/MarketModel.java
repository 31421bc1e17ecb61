/*
 * Holds one market listing as thirteen strings that LitePal can persist, since the class extends
 * LitePalSupport. It can be built empty for the Parcelable wrapper to fill through setters, or
 * copied from a server-side Market object plus a separately supplied spuId.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.Market;

import org.litepal.crud.LitePalSupport;

public class MarketModel extends LitePalSupport {

    /**
     * marketId is the listing's own id; teaId and depotId name the tea and the depot it refers to.
     */
    private String marketId;

    private String teaId;
    private String teaName;
    private String teaType;
    private String depotId;
    private String depotName;
    private String standardEn;
    /**
     * Prices, totals and counts are all Strings, so any arithmetic needs parsing first.
     */
    private String unitPrice;
    private String waitTotalPrice;
    private String waitCount;
    private String sliceOfPrice;
    private String spuId;
    /**
     * isCurrentUser is a String, not a boolean, so callers compare its text.
     */
    private String isCurrentUser;

    /**
     * The Parcelable wrapper's read creates the object here, then sets all thirteen fields.
     */
    public MarketModel() {
    }

    /**
     * Copies twelve fields from the Market. spuId comes from the argument instead, so the same
     * Market copied with two different spuId values gives two models that differ only in that
     * field.
     */
    public MarketModel(Market market, String spuId) {
        marketId = market.getMarketId();
        teaId = market.getTeaId();
        teaName = market.getTeaName();
        teaType = market.getTeaType();
        depotId = market.getDepotId();
        depotName = market.getDepotName();
        standardEn = market.getStandardEn();
        unitPrice = market.getUnitPrice();
        waitTotalPrice = market.getWaitTotalPrice();
        waitCount = market.getWaitCount();
        sliceOfPrice = market.getSliceOfPrice();
        // Only spuId is assigned through this., since the parameter has the same name as the field
        // and would otherwise shadow it.
        this.spuId = spuId;
        isCurrentUser = market.getIsCurrentUser();
    }

    /**
     * The accessors below only read or assign their field, with no checks.
     */
    public String getDepotId() {
        return depotId;
    }

    public String getDepotName() {
        return depotName;
    }

    public String getIsCurrentUser() {
        return isCurrentUser;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getSliceOfPrice() {
        return sliceOfPrice;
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

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getWaitCount() {
        return waitCount;
    }

    public String getWaitTotalPrice() {
        return waitTotalPrice;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public void setIsCurrentUser(String isCurrentUser) {
        this.isCurrentUser = isCurrentUser;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setSliceOfPrice(String sliceOfPrice) {
        this.sliceOfPrice = sliceOfPrice;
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

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setWaitCount(String waitCount) {
        this.waitCount = waitCount;
    }

    public void setWaitTotalPrice(String waitTotalPrice) {
        this.waitTotalPrice = waitTotalPrice;
    }
}
