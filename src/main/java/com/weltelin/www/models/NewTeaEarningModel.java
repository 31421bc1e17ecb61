/*
 * Holds one new-tea rebate entry as a LitePal-persistable entity, built either empty or from a
 * server-side NewTeaEarning. The copy constructor copies ten String values one to one and keeps
 * them unchanged, dates and the rebate included. A caller that compares periods or computes with
 * the rebate must therefore parse those strings itself. The rest of the class is getters and
 * setters that read and replace the stored strings.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.NewTeaEarning;

import org.litepal.crud.LitePalSupport;

/**
 * 新代售收益返点
 */
public class NewTeaEarningModel extends LitePalSupport {

    /**
     * Needed by LitePal to rebuild rows; all ten fields start null.
     */
    public NewTeaEarningModel() {
    }

    /**
     * A null newTeaEarning throws NullPointerException on the first getter call.
     */
    public NewTeaEarningModel(NewTeaEarning newTeaEarning){
        this.newTeaName = newTeaEarning.getNewTeaName();
        this.newTeaPicAddr = newTeaEarning.getNewTeaPicAddr();
        this.newTeaPeriod = newTeaEarning.getNewTeaPeriod();
        // The rebate is stored as the raw string from getNewTeaRation(), so a value like "0.05"
        // needs parsing before use.
        this.newTeaRation = newTeaEarning.getNewTeaRation();
        this.newTeaTime = newTeaEarning.getNewTeaTime();
        this.spuId = newTeaEarning.getSpuId();
        this.teaType = newTeaEarning.getTeaType();
        this.periodEn = newTeaEarning.getPeriodEn();
        // periodDateTo is assigned before periodDateFrom, but the two assignments are independent,
        // so the order does not matter.
        this.periodDateTo = newTeaEarning.getPeriodDateTo();
        this.periodDateFrom = newTeaEarning.getPeriodDateFrom();
    }

    /**
     *  茶叶名称
     */
    private String newTeaName;

    /**
     *  图片地址
     */
    private String newTeaPicAddr;

    /**
     *  阶
     */
    private String newTeaPeriod;

    /**
     *  返点
     */
    private String newTeaRation;

    /**
     *  阶期
     */
    private String periodEn;

    /**
     * Copied from getPeriodDateTo() as an unparsed string; the class does not check that it
     * follows periodDateFrom.
     */
    private String periodDateTo;

    /**
     * Copied from getPeriodDateFrom(); comparing it with periodDateTo requires parsing both in the
     * same format.
     */
    private String periodDateFrom;

    /**
     *  代售Id
     */
    private String spuId;

    /**
     *  上新时间
     */
    private String newTeaTime;

    /**
     *  茶叶类型
     */
    private String teaType;

    public String getNewTeaName() {
        return newTeaName;
    }

    public String getNewTeaPeriod() {
        return newTeaPeriod;
    }

    public String getNewTeaPicAddr() {
        return newTeaPicAddr;
    }

    public String getNewTeaRation() {
        return newTeaRation;
    }

    public String getNewTeaTime() {
        return newTeaTime;
    }

    /**
     * Returns the stored start string unchanged, or null if it was never set.
     */
    public String getPeriodDateFrom() {
        return periodDateFrom;
    }

    public String getPeriodDateTo() {
        return periodDateTo;
    }

    public String getPeriodEn() {
        return periodEn;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getTeaType() {
        return teaType;
    }

    public void setNewTeaName(String newTeaName) {
        this.newTeaName = newTeaName;
    }

    public void setNewTeaPeriod(String newTeaPeriod) {
        this.newTeaPeriod = newTeaPeriod;
    }

    public void setNewTeaPicAddr(String newTeaPicAddr) {
        this.newTeaPicAddr = newTeaPicAddr;
    }

    public void setNewTeaRation(String newTeaRation) {
        this.newTeaRation = newTeaRation;
    }

    public void setNewTeaTime(String newTeaTime) {
        this.newTeaTime = newTeaTime;
    }

    public void setPeriodDateFrom(String periodDateFrom) {
        this.periodDateFrom = periodDateFrom;
    }

    public void setPeriodDateTo(String periodDateTo) {
        this.periodDateTo = periodDateTo;
    }

    public void setPeriodEn(String periodEn) {
        this.periodEn = periodEn;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }
}
