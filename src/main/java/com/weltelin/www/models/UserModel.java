/*
 * Holds a user's profile and shop details as flat strings. It extends LitePalSupport, which is
 * LitePal's base class for stored models. UserModel$$Parcelable moves it through a Parcel using
 * only the getters and setters here. The User constructor flattens a server User and its nested
 * ShopDetail into one object. The no-argument constructor leaves every field null, and the parcel
 * reader then fills the fields through the setters.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.ShopDetail;
import com.weltelin.www.servermodels.User;

import org.litepal.crud.LitePalSupport;

/**
 * 用户信息Model
 */
public class UserModel extends LitePalSupport {

    private String nickName;
    private String idCardNumber;
    private String accountName;//开户名称
    private String headImg;//头像路径
    private String addressIdcard;
    private String realName;//真实姓名
    private String telephone;//手机
    /**
     * Filled from User.getId() in the User constructor, not from a getter named after userId.
     */
    private String userId;
    private String shopState;//店铺状态
    private String shopName;//店铺名称
    private String shopAddress;//店铺地址
    private String openHours;//开放时间
    private String shopIntroduction;//简介
    /**
     * Comes from the shop's ShopDetail.getTelephone(), while telephone above comes from
     * User.getTelephone(), so the two numbers can differ.
     */
    private String shopTelephone;//注册电话
    /**
     * Taken from ShopDetail.getRealName(), separate from realName, which is taken from the User
     * itself.
     */
    private String shopRealName;
    private String isVip;
    private String withdrawAsset;

    /**
     * Leaves all seventeen fields null. UserModel$$Parcelable.read calls it and then sets every
     * field in write order.
     */
    public UserModel() {
    }

    /**
     * user must be non-null, because it is dereferenced at once. Its ShopDetail may be null, as
     * handled below.
     */
    public UserModel(User user) {
        nickName = user.getNickName();
        idCardNumber = user.getIdCardNumber();
        accountName = user.getAccountName();
        headImg = user.getHeadImg();
        addressIdcard = user.getAddressIdcard();
        realName = user.getRealName();
        telephone = user.getTelephone();
        userId = user.getId();
        shopState = user.getShopState();

        // When the server sent no shop detail, a newly built ShopDetail is read instead. The six
        // shop fields then get whatever its getters return for an unset object, and no
        // NullPointerException is thrown.
        ShopDetail shopDetail;
        if (user.getShopDetail() != null) {
            shopDetail = user.getShopDetail();
        } else {
            shopDetail = new ShopDetail();
        }

        shopName = shopDetail.getShopName();
        shopAddress = shopDetail.getShopAddress();
        openHours = shopDetail.getOpenHours();
        shopIntroduction = shopDetail.getShopIntroduction();
        shopTelephone = shopDetail.getTelephone();
        shopRealName = shopDetail.getRealName();
        // isVip and withdrawAsset are read from user, not from shopDetail, even though they follow
        // the shop fields.
        isVip = user.getIsVip();
        withdrawAsset = user.getWithdrawAsset();
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAddressIdcard() {
        return addressIdcard;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenHours() {
        return openHours;
    }

    public String getRealName() {
        return realName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopIntroduction() {
        return shopIntroduction;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopRealName() {
        return shopRealName;
    }

    public String getShopState() {
        return shopState;
    }

    public String getShopTelephone() {
        return shopTelephone;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * Returns the server User's id copied in the constructor, or the value last passed to
     * setUserId.
     */
    public String getUserId() {
        return userId;
    }

    public String getWithdrawAsset() {
        return withdrawAsset;
    }

    /**
     * Setters store the value as given and make no checks. The parcel reader passes null through
     * unchanged for any string that was null when written.
     */
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAddressIdcard(String addressIdcard) {
        this.addressIdcard = addressIdcard;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenHours(String openHours) {
        this.openHours = openHours;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public void setShopIntroduction(String shopIntroduction) {
        this.shopIntroduction = shopIntroduction;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopRealName(String shopRealName) {
        this.shopRealName = shopRealName;
    }

    public void setShopState(String shopState) {
        this.shopState = shopState;
    }

    public void setShopTelephone(String shopTelephone) {
        this.shopTelephone = shopTelephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Changing userId affects only this object. A stored LitePal row keeps the old value until the
     * model is saved again.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWithdrawAsset(String withdrawAsset) {
        this.withdrawAsset = withdrawAsset;
    }
}
