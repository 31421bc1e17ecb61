/*
 * Holds one tea-custody record as a LitePal-persistable entity, filled either empty or from a
 * server-side MyPreTea. The copy constructor moves each value across unchanged, so prices, counts
 * and fees all stay Strings and must be parsed before any arithmetic. Two lists of Depot, depots
 * and shopDepots, are the only non-String state. The copy constructor swaps a null list for an
 * empty one, but the no-argument constructor and the list setters do not. Everything else is plain
 * getters and setters over the copied fields.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.servermodels.MyPreTea;

import java.util.ArrayList;

import org.litepal.crud.LitePalSupport;

/**
 * 我的茶叶代管
 */
public class MyPreTeaModel extends LitePalSupport {

    /**
     * Used by LitePal when it rebuilds rows; both Depot lists start null here, unlike after the
     * copy constructor.
     */
    public MyPreTeaModel() {
    }

    /**
     * A null myPreTea throws NullPointerException on the first getter call, and no field is set.
     */
    public MyPreTeaModel(MyPreTea myPreTea) {
        this.spuId = myPreTea.getSpuId();
        this.teaName = myPreTea.getTeaName();
        this.teaType = myPreTea.getTeaType();
        this.createAt = myPreTea.getCreateAt();
        this.period = myPreTea.getPeriod();
        this.message = myPreTea.getMessage();
        this.totalPrice = myPreTea.getTotalPrice();
        this.avgPrice = myPreTea.getAvgPrice();
        // sumSCount and sumPCount come from the matching getters; they stay strings such as "3",
        // not numbers.
        this.sumSCount = myPreTea.getSumSCount();
        this.sumPCount = myPreTea.getSumPCount();
        this.shopSumSliceCount = myPreTea.getShopSumSliceCount();
        this.shopSumPriceCount = myPreTea.getShopSumPriceCount();
        this.reserveType = myPreTea.getReserveType();
        this.actualPaid = myPreTea.getActualPaid();
        this.pieceCountOut = myPreTea.getPieceCountOut();
        this.sliceCountOut = myPreTea.getSliceCountOut();
        this.depotTotalFee = myPreTea.getDepotTotalFee();
        // getDepots() is called twice, once to test for null and once to assign, so a null from
        // the source becomes a new empty ArrayList and getDepots() on this object returns non-null
        // right after construction.
        this.depots = myPreTea.getDepots() != null ? myPreTea.getDepots() : new ArrayList<>();
        // Same null-to-empty rule as depots, applied separately, so one list can be empty while
        // the other holds entries.
        this.shopDepots = myPreTea.getShopDepots() != null ? myPreTea.getShopDepots() : new ArrayList<>();
    }


    /**
     *  代售Id
     */
    private String spuId;

    /**
     *  茶叶名称
     */
    private String teaName;

    /**
     *  茶叶类型
     */
    private String teaType;

    /**
     *  代管时间
     */
    private String createAt;

    /**
     *  批次
     */
    private String period;

    /**
     *  留言
     */
    private String message;

    /**
     *  总金额
     */
    private String totalPrice;

    /**
     *  均价
     */
    private String avgPrice;

    /**
     *  条数
     */
    private String sumSCount;

    /**
     *  饼数
     */
    private String sumPCount;

    /**
     *  门店存条
     */
    private String shopSumSliceCount;

    /**
     *  门店存克
     */
    private String shopSumPriceCount;

    /**
     *  储存方式
     */
    private String reserveType;

    /**
     *  服务金额
     */
    private String actualPaid;

    /**
     *  提走饼数(饼) PieceCountOut
     */
    private String pieceCountOut;

    /**
     *  提走条数(条)
     */
    private String sliceCountOut;

    /**
     *  物理存储费用
     */
    private String depotTotalFee;

    /**
     *  确定库存(仓库)
     */
    private ArrayList<Depot> depots;

    /**
     *  不确定库存(门店)
     */
    private ArrayList<Depot> shopDepots;

    public String getActualPaid() {
        return actualPaid;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getDepotTotalFee() {
        return depotTotalFee;
    }

    /**
     * Returns null if the object came from the no-argument constructor or after setDepots(null);
     * only the copy constructor guarantees a list.
     */
    public ArrayList<Depot> getDepots() {
        return depots;
    }

    public String getMessage() {
        return message;
    }

    public String getPeriod() {
        return period;
    }

    public String getPieceCountOut() {
        return pieceCountOut;
    }

    public String getReserveType() {
        return reserveType;
    }

    /**
     * Can be null in the same cases as getDepots, so callers that iterate should check first.
     */
    public ArrayList<Depot> getShopDepots() {
        return shopDepots;
    }

    public String getShopSumPriceCount() {
        return shopSumPriceCount;
    }

    public String getShopSumSliceCount() {
        return shopSumSliceCount;
    }

    public String getSliceCountOut() {
        return sliceCountOut;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getSumPCount() {
        return sumPCount;
    }

    public String getSumSCount() {
        return sumSCount;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    /**
     * Returned as the stored string; a caller summing prices must parse it and handle a null or
     * non-numeric value itself.
     */
    public String getTotalPrice() {
        return totalPrice;
    }

    public void setActualPaid(String actualPaid) {
        this.actualPaid = actualPaid;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setDepotTotalFee(String depotTotalFee) {
        this.depotTotalFee = depotTotalFee;
    }

    /**
     * Stores the given reference as is, including null, which undoes the empty-list guarantee of
     * the copy constructor.
     */
    public void setDepots(ArrayList<Depot> depots) {
        this.depots = depots;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPieceCountOut(String pieceCountOut) {
        this.pieceCountOut = pieceCountOut;
    }

    public void setReserveType(String reserveType) {
        this.reserveType = reserveType;
    }

    /**
     * Also accepts null without replacing it, the same as setDepots.
     */
    public void setShopDepots(ArrayList<Depot> shopDepots) {
        this.shopDepots = shopDepots;
    }

    public void setShopSumPriceCount(String shopSumPriceCount) {
        this.shopSumPriceCount = shopSumPriceCount;
    }

    public void setShopSumSliceCount(String shopSumSliceCount) {
        this.shopSumSliceCount = shopSumSliceCount;
    }

    public void setSliceCountOut(String sliceCountOut) {
        this.sliceCountOut = sliceCountOut;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setSumPCount(String sumPCount) {
        this.sumPCount = sumPCount;
    }

    public void setSumSCount(String sumSCount) {
        this.sumSCount = sumSCount;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
