/*
 * Stores one coupon record locally through LitePal, with seven string properties covering face
 * value, validity, title, state, UUID, usage conditions and content. The constructor that takes a
 * server Preferential copies each of these properties directly. The empty constructor is used by
 * the Parcelable reader, which then fills the fields through setters.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.Preferential;

import org.litepal.crud.LitePalSupport;

public class PreferentialModel extends LitePalSupport {
    /**
     * The face value is a string, so comparing or adding amounts requires parsing it first.
     */
    private String pCredits;//优惠券面额
    private String pValidity;//有效期
    private String pTitle;//优惠券标题
    private String pState;//优惠券状态
    private String pUuid;//优惠券Uuid
    private String pConditions;//优惠券使用条件
    private String content;//使用内容

    public PreferentialModel() {
    }

    /**
     * Copies all seven properties one to one from the server bean, with no conversion or default
     * values, so nulls pass through unchanged.
     */
    public PreferentialModel(Preferential bean) {
        this.pUuid = bean.getpUuid();
        this.pTitle = bean.getpTitle();
        this.pCredits = bean.getpCredits();
        this.pConditions = bean.getpConditions();
        this.pValidity = bean.getpValidity();
        this.pState = bean.getpState();
        this.content = bean.getContent();
    }

    public String getContent() {
        return content;
    }

    public String getpConditions() {
        return pConditions;
    }

    public String getpCredits() {
        return pCredits;
    }

    public String getpState() {
        return pState;
    }

    public String getpTitle() {
        return pTitle;
    }

    public String getpUuid() {
        return pUuid;
    }

    public String getpValidity() {
        return pValidity;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setpConditions(String pConditions) {
        this.pConditions = pConditions;
    }

    public void setpCredits(String pCredits) {
        this.pCredits = pCredits;
    }

    public void setpState(String pState) {
        this.pState = pState;
    }

    public void setpTitle(String pTitle) {
        this.pTitle = pTitle;
    }

    public void setpUuid(String pUuid) {
        this.pUuid = pUuid;
    }

    public void setpValidity(String pValidity) {
        this.pValidity = pValidity;
    }
}
