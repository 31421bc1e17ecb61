/*
 * Holds one contact as ten String properties. It is built either from a server Contact or empty,
 * and then filled through the setters by ContactModel$$Parcelable.read. As a LitePalSupport
 * subclass it is a LitePal model whose fields LitePal stores.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.Contact;

import org.litepal.crud.LitePalSupport;

public class ContactModel extends LitePalSupport {
    private String uuid;
    private String showName;
    private String pinyin;
    private String uName;
    private String uAlias;
    private String uNickname;
    private String uPicture;
    private String uPhone;

    /**
     * Kept as the String from Contact.getLastDealTime(); no date parsing happens here.
     */
    private String uLastTradeTime;

    private String shopId;

    /**
     * Used by ContactModel$$Parcelable.read to create the instance before it sets the fields.
     */
    public ContactModel() {
    }


    /**
     * Maps server names onto local ones: getUserUuid to uuid, getUserTele to uPhone, getPicAddr to
     * uPicture and getLastDealTime to uLastTradeTime. A null contact throws NullPointerException.
     */
    public ContactModel(Contact contact) {
        this.uuid = contact.getUserUuid();
        this.uName = contact.getUserName();
        this.showName = contact.getShowName();
        this.uNickname = contact.getUserNickname();
        this.uPicture = contact.getPicAddr();
        this.uPhone = contact.getUserTele();
        this.uAlias = contact.getAlias();
        this.pinyin=contact.getPinyin();
        this.uLastTradeTime = contact.getLastDealTime();
        this.shopId = contact.getShopId();
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShowName() {
        return showName;
    }

    public String getUuid() {
        return uuid;
    }

    public String getuAlias() {
        return uAlias;
    }

    public String getuLastTradeTime() {
        return uLastTradeTime;
    }

    public String getuName() {
        return uName;
    }

    public String getuNickname() {
        return uNickname;
    }

    public String getuPhone() {
        return uPhone;
    }

    public String getuPicture() {
        return uPicture;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setuAlias(String uAlias) {
        this.uAlias = uAlias;
    }

    public void setuLastTradeTime(String uLastTradeTime) {
        this.uLastTradeTime = uLastTradeTime;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public void setuNickname(String uNickname) {
        this.uNickname = uNickname;
    }

    /**
     * Setters store whatever String they are given, null or empty included, with no check.
     */
    public void setuPhone(String uPhone) {
        this.uPhone = uPhone;
    }

    public void setuPicture(String uPicture) {
        this.uPicture = uPicture;
    }
}
