/*
 * Holds one JSON record that Gson reads or writes, with every value kept as a String. Fields that
 * look numeric, such as amount, count, num and unitPrice, arrive unparsed and the caller must
 * convert them. Each field's JSON key matches its Java name. The getters and setters read and
 * write the fields with no checks, and a key missing from the JSON leaves its field null.
 */
package com.weltelin.www.servermodels.account;

import com.google.gson.annotations.SerializedName;

public class TongLianResult {

    /**
     * Each annotation here repeats the field name, so if a Java field is renamed it keeps its JSON
     * key only while its annotation stays unchanged.
     */
    @SerializedName("address")
    private String address;
    @SerializedName("amount")
    private String amount;
    @SerializedName("bizOrderNo")
    private String bizOrderNo;
    @SerializedName("count")
    private String count;
    @SerializedName("createAt")
    private String createAt;
    @SerializedName("num")
    private String num;
    @SerializedName("serialNo")
    private String serialNo;
    @SerializedName("state")
    private String state;
    @SerializedName("teaName")
    private String teaName;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("type")
    private String type;
    @SerializedName("unitPrice")
    private String unitPrice;

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public String getCount() {
        return count;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getNum() {
        return num;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getState() {
        return state;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getType() {
        return type;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    /**
     * Prints only type and state and leaves out the other ten fields, so logs of this object show
     * neither amounts nor address or telephone. For example, type "1" with state never set prints
     * TongLianResult{type='1', state='null'}.
     */
    @Override
    public String toString() {
        return "TongLianResult{" +
                "type='" + type + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
