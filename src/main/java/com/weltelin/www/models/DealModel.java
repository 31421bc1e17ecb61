/*
 * Holds one deal record as twelve String properties for LitePal. It is filled either from a server
 * Deal, or empty through the setters by DealModel$$Parcelable.read.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.Deal;

import org.litepal.crud.LitePalSupport;

public class DealModel extends LitePalSupport {
    private String dealId;
    private String type;
    private String realName;
    private String alias;
    private String showName;
    private String nickName;
    private String userId;
    private String teaName;
    private String standardEn;
    private String count;

    /**
     * This getter sits among the field declarations; content and createAt below it are ordinary
     * fields of the class all the same.
     */
    public String getShowName() {
        return showName;
    }

    private String content;
    /**
     * createAt keeps the server's String; no date parsing happens in this class.
     */
    private String createAt;

    /**
     * Needed by DealModel$$Parcelable.read, which starts from an empty instance.
     */
    public DealModel(){}

    /**
     * Copies every property from the same-named Deal getter, so the fields hold the Deal's values
     * as they were at construction. A null deal throws NullPointerException.
     */
    public DealModel(Deal deal){
        this.dealId=deal.getDealId();
        this.type=deal.getType();
        this.userId=deal.getUserId();
        this.realName=deal.getRealName();
        this.showName=deal.getShowName();
        this.alias=deal.getAlias();
        this.nickName=deal.getNickName();
        this.content=deal.getContent();
        this.createAt=deal.getCreateAt();
        this.standardEn=deal.getStandardEn();
        this.teaName=deal.getTeaName();
        this.count=deal.getCount();
    }
    public String getAlias() {
        return alias;
    }

    public String getContent() {
        return content;
    }

    public String getCount() {
        return count;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getDealId() {
        return dealId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getStandardEn() {
        return standardEn;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Setters accept any String, null or empty included, without checks.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
