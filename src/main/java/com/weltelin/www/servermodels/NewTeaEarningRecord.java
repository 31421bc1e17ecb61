/*
 * Carries one commission entry tied to an order line, as Gson reads it from server JSON: each
 * field is bound to a JSON key by @SerializedName, and the getters and setters only read and write
 * the matching field with no checks or conversion. Many Java names differ from their keys
 * (bonusMoney fills incomeFee, orderTime fills time, distributeFee fills poundage, orderCount
 * fills count, orderMoney fills shouldPayFee, headImg fills userPicAddr, nickName fills
 * userNickName, type fills state), so trace server data by key, not by field name. Every value is
 * a String, and a key missing from the JSON leaves its field null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class NewTeaEarningRecord {
    @SerializedName("distributeId")
    private String distributeId;//红包id

    /**
     * Gson reads a JSON number here as its text, for example 12.5 becomes "12.5", so parse it
     * before doing sums with poundage or shouldPayFee.
     */
    @SerializedName("bonusMoney")
    private String incomeFee;//收入的佣金 红包金额

    @SerializedName("orderChildId")
    private String orderChildId;//红包的关联id 就是订单详情的id

    @SerializedName("orderTime")
    private String time;//下单时间 红包时间就是订单时间

    @SerializedName("distributeFee")
    private String poundage;//手续费

    @SerializedName("orderCount")
    private String count;//订单数量,购买的普洱茶数量,

    @SerializedName("alias")
    private String alias;//茶叶别名

    @SerializedName("standard")
    private String standard;//茶叶规格

    @SerializedName("orderMoney")
    private String shouldPayFee;//订单金额 应付款

    /**
     * The codes arrive as text such as "1" or "2", so test them with equals on strings, not as
     * ints.
     */
    @SerializedName("userType")
    private String userType;//用户类型：1.E客，2顾客



    @SerializedName("headImg")
    private String userPicAddr;//用户的头像地址

    @SerializedName("nickName")
    private String userNickName;//用户的昵称

    /**
     * Bound to the key type, not state; renaming the Java field is harmless, but the annotation
     * string must keep matching the server key.
     */
    @SerializedName("type")
    private String state;//最上面一行的状态文字："等待支付"、 "等待发货"、 "等待收货"、"交易完成"、 "支付失败"、 "全部"

    @SerializedName("showName")
    private String showName;//最下部自定义

    public String getAlias() {
        return alias;
    }

    public String getCount() {
        return count;
    }

    public String getDistributeId() {
        return distributeId;
    }

    public String getIncomeFee() {
        return incomeFee;
    }

    public String getOrderChildId() {
        return orderChildId;
    }

    public String getPoundage() {
        return poundage;
    }

    public String getShouldPayFee() {
        return shouldPayFee;
    }

    public String getShowName() {
        return showName;
    }

    public String getStandard() {
        return standard;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserPicAddr() {
        return userPicAddr;
    }

    public String getUserType() {
        return userType;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDistributeId(String distributeId) {
        this.distributeId = distributeId;
    }

    public void setIncomeFee(String incomeFee) {
        this.incomeFee = incomeFee;
    }

    public void setOrderChildId(String orderChildId) {
        this.orderChildId = orderChildId;
    }

    public void setPoundage(String poundage) {
        this.poundage = poundage;
    }

    public void setShouldPayFee(String shouldPayFee) {
        this.shouldPayFee = shouldPayFee;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserPicAddr(String userPicAddr) {
        this.userPicAddr = userPicAddr;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
