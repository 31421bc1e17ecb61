/*
 * Holds one stock entry: an SPU id, a tea's name, type and specification, frozen and total
 * quantities, a state and a picture path, all as strings. It extends LitePalSupport so LitePal can
 * store it. WareHouseModel$$Parcelable reads and writes it through the accessors here. The
 * WareHouse constructor copies a server record into these fields.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.WareHouse;

import org.litepal.crud.LitePalSupport;

public class WareHouseModel extends LitePalSupport {

    private String spuId;
    private String teaName;
    private String teaType;
    /**
     * freezeContent and totalContent are kept as the server's strings, and no arithmetic is done
     * on them here.
     */
    private String freezeContent;
    private String totalContent;
    private String standard;
    private String state;
    private String picAddr;

    /**
     * Used by WareHouseModel$$Parcelable.read() and by LitePal when it reads rows back, so it
     * stays public.
     */
    public WareHouseModel() {
    }

    /**
     * wareHouse must be non-null. Note that teaName comes from getName() and teaType from
     * getTeaTypeCn(), so the names do not line up one to one.
     */
    public WareHouseModel(WareHouse wareHouse) {
        spuId = wareHouse.getSpuId();
        teaName = wareHouse.getName();
        teaType = wareHouse.getTeaTypeCn();
        freezeContent = wareHouse.getFreezeContent();
        totalContent = wareHouse.getTotalContent();
        standard = wareHouse.getStandard();
        state = wareHouse.getState();
        picAddr = wareHouse.getPicAddr();
    }

    public String getFreezeContent() {
        return freezeContent;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getStandard() {
        return standard;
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

    public String getTotalContent() {
        return totalContent;
    }

    /**
     * Setters store values as given without checks, and the parcel reader calls all eight of them.
     */
    public void setFreezeContent(String freezeContent) {
        this.freezeContent = freezeContent;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setStandard(String standard) {
        this.standard = standard;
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

    public void setTotalContent(String totalContent) {
        this.totalContent = totalContent;
    }
}
