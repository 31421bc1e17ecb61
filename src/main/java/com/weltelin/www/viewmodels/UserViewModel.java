/*
 * Copies a UserModel's profile and shop fields into a flat object read through getters, turns the
 * VIP flag into a boolean and keeps a reference to the source model. The account, email, userName,
 * picture and UserId fields are never set by the constructor and change only through their
 * setters. The copied fields and the stored model are separate, so later changes to one do not
 * reach the other.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import com.weltelin.www.R;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.models.UserModel;

public class UserViewModel {
    private UserModel model;
    /**
     * Separate from userUuid. The constructor fills userUuid from model.getUserId(), so this field
     * stays null until setUserId is called.
     */
    private String UserId;
    private String userUuid;
    private String account;
    private String email;
    private String userName;
    private String picture;
    private String nickName;
    private String telephone;
    private String idCardNumber;
    private String accountName;
    private String headImg;
    private String addressIdcard;
    private String realName;
    private String shopSate;
    private String shopName;
    private String shopAddress;
    private String openHours;
    private String shopIntroduction;
    private String shopTelephone;
    private String shopRealName;
    private boolean isVip;
    private String withdrawAsset;



    public UserViewModel() {
    }


    /**
     * The model is read on the first line, so a null model throws NullPointerException, and
     * application is needed for the VIP resource.
     */
    public UserViewModel(BankApplication application,UserModel model) {
        userUuid = model.getUserId();
        nickName = model.getNickName();
        telephone = model.getTelephone();
        idCardNumber = model.getIdCardNumber();
        accountName = model.getAccountName();
        headImg = model.getHeadImg();
        addressIdcard = model.getAddressIdcard();
        realName = model.getRealName();
        // The shop state is stored under the field name shopSate, which getShopSate and
        // setShopSate also use.
        shopSate = model.getShopState();
        shopName = model.getShopName();
        shopAddress = model.getShopAddress();
        openHours = model.getOpenHours();
        shopIntroduction = model.getShopIntroduction();
        shopTelephone = model.getShopTelephone();
        shopRealName = model.getShopRealName();
        idCardNumber = model.getIdCardNumber();
        // True only when the model's flag equals the is_vip resource text exactly; null or any
        // other text gives false.
        isVip = TextUtils.equals(application.getString(R.string.is_vip),model.getIsVip());
        withdrawAsset = model.getWithdrawAsset();
        // The reference itself is stored, so getModel returns the object the caller passed in.
        this.model = model != null? model : new UserModel();
    }


    public String getAccount() {
        return account;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAddressIdcard() {
        return addressIdcard;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public UserModel getModel() {
        return model;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenHours() {
        return openHours;
    }

    public String getPicture() {
        return picture;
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

    public String getShopSate() {
        return shopSate;
    }

    public String getShopTelephone() {
        return shopTelephone;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUserId() {
        return UserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public String getWithdrawAsset() {
        return withdrawAsset;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAddressIdcard(String addressIdcard) {
        this.addressIdcard = addressIdcard;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    /**
     * Replaces only the stored reference. The fields copied by the constructor keep their old
     * values.
     */
    public void setModel(UserModel model) {
        this.model = model;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenHours(String openHours) {
        this.openHours = openHours;
    }

    public void setPicture(String picture) {
        this.picture = picture;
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

    public void setShopSate(String shopSate) {
        this.shopSate = shopSate;
    }

    public void setShopTelephone(String shopTelephone) {
        this.shopTelephone = shopTelephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Writes UserId, not userUuid, so getUserUuid is unaffected.
     */
    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public void setWithdrawAsset(String withdrawAsset) {
        this.withdrawAsset = withdrawAsset;
    }
}
