/*
 * Holds a contact's display fields copied from a ContactModel, keeps the source model, and orders
 * contacts by their pinyin text. The two constructors differ in one way. The constructor that
 * takes the application does not copy pinyin, so those contacts keep a null key and sort ahead of
 * every contact that has one. The other constructor copies pinyin from the model. Sorting a list
 * of these uses compareTo and needs no external comparator.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import com.weltelin.www.app.BankApplication;
import com.weltelin.www.models.ContactModel;

public class ContactViewModel implements Comparable<ContactViewModel> {
    private String uName; //  交易对象id
    private String showName;
    private String uNickname; // 昵称
    private String uPicture; // 头像
    private String uAlias; // 备注
    private String uPhone; // 电话
    private String uLastDealTime; // 最后交易时间
    /**
     * A null or empty value places the contact before all contacts with a non-empty value.
     */
    private String pinyin; // 用于排序
    private ContactModel contactModel;

    public ContactViewModel() { }

    /**
     * pinyin is not copied here and stays null until setPinyin is called.
     */
    public ContactViewModel(BankApplication application, ContactModel contactModel) {
        this.uName = contactModel.getuName();
        this.showName = contactModel.getShowName();
        this.uNickname = contactModel.getuNickname();
        this.uPicture = contactModel.getuPicture();
        this.uAlias = contactModel.getuAlias();
        this.uPhone = contactModel.getuPhone();
        this.uLastDealTime = contactModel.getuLastTradeTime();
        if(contactModel != null) {
            this.contactModel = contactModel;
        } else {
            this.contactModel = new ContactModel();
        }
    }

    /**
     * Unlike the other constructor, this one copies pinyin, so the contact sorts by its real key.
     */
    public ContactViewModel(ContactModel model) {
        this.uName = model.getuName();
        this.showName = model.getShowName();
        this.uNickname = model.getuNickname();
        this.uPicture = model.getuPicture();
        this.uPhone = model.getuPhone();
        this.uAlias = model.getuAlias();
        this.pinyin = model.getPinyin();
        this.uLastDealTime = model.getuLastTradeTime();
        this.contactModel = (model == null) ? new ContactModel() : model;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getuNickname() {
        return uNickname;
    }

    public void setuNickname(String uNickname) {
        this.uNickname = uNickname;
    }

    public String getuPicture() {
        return uPicture;
    }

    public void setuPicture(String uPicture) {
        this.uPicture = uPicture;
    }

    public String getuPhone() {
        return uPhone;
    }

    public void setuPhone(String uPhone) {
        this.uPhone = uPhone;
    }

    public String getuAlias() {
        return uAlias;
    }

    public void setuAlias(String uAlias) {
        this.uAlias = uAlias;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * A list sorted earlier does not reorder itself; sort again after changing the key.
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public ContactModel getContactModel() {
        return contactModel;
    }

    public void setContactModel(ContactModel contactModel) {
        this.contactModel = contactModel;
    }

    public String getuLastDealTime() {
        return uLastDealTime;
    }

    public void setuLastDealTime(String uLastDealTime) {
        this.uLastDealTime = uLastDealTime;
    }

    /**
     * For example, "li" against "wang" is negative. "Zhang" sorts before "li" because uppercase
     * letters have smaller code units. Two contacts with empty keys compare as 0, so their order
     * follows the sort's stability.
     */
    @Override
    public int compareTo(ContactViewModel another) {
        // Entries with an empty pinyin rank before all others and equal to each other.
        // Otherwise it uses String.compareTo, which is
        // case-sensitive and goes by UTF-16 code units.
        return TextUtils.isEmpty(pinyin)
               ? (TextUtils.isEmpty(another.getPinyin()) ? 0 : -1)
               : (!TextUtils.isEmpty(another.getPinyin())) ? pinyin.compareTo(another.getPinyin()) : 1;
    }
}
