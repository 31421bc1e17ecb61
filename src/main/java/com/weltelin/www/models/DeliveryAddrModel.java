/*
 * Holds one delivery address as eight String properties for LitePal. It is copied from a server
 * DeliveryAddr, or left empty for DeliveryAddrModel$$Parcelable.read to fill through the setters.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.DeliveryAddr;

import org.litepal.crud.LitePalSupport;

public class DeliveryAddrModel extends LitePalSupport {

    private String addrUuid;
    private String province;
    private String city;
    private String region;
    private String details;
    private String userName;
    private String telephone;
    /**
     * Kept as the server's String; this class gives its value no meaning.
     */
    private String state;

    /**
     * Needed by DeliveryAddrModel$$Parcelable.read, which creates the instance first and sets the
     * fields afterwards.
     */
    public DeliveryAddrModel(){

    }

    /**
     * Copies all eight properties from the same-named DeliveryAddr getters. A null addr throws
     * NullPointerException.
     */
    public DeliveryAddrModel(DeliveryAddr addr){
        this.addrUuid=addr.getAddrUuid();
        this.userName=addr.getUserName();
        this.telephone=addr.getTelephone();
        this.region=addr.getRegion();
        this.details=addr.getDetails();
        this.province=addr.getProvince();
        this.city=addr.getCity();
        this.state=addr.getState();
    }

    public String getAddrUuid() {
        return addrUuid;
    }

    public String getCity() {
        return city;
    }

    public String getDetails() {
        return details;
    }

    public String getProvince() {
        return province;
    }

    public String getRegion() {
        return region;
    }

    public String getState() {
        return state;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddrUuid(String addrUuid) {
        this.addrUuid = addrUuid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Setters store any String, null or empty included, without checks.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
