/*
 * Holds one deposit-record transaction for an electronic contract, parsed by Gson into Strings:
 * name, address, bank name, card number, service auth code, transaction number and date.
 * JxObject$$Parcelable writes it to a Parcel through these getters and rebuilds it through the
 * no-argument constructor and the setters.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 电子合同存证流水pojo
 */
public class JxObject {
    /**
     * address : string
     * bankName : string
     * cardNo : string
     * name : string
     * srvAuthCode : string
     * tranceNum : string
     * transDate : string
     */

    @SerializedName("address")
    private String address;

    @SerializedName("bankName")
    private String bankName;

    @SerializedName("cardNo")
    private String cardNo;

    @SerializedName("name")
    private String name;

    @SerializedName("srvAuthCode")
    private String srvAuthCode;

    /**
     * The tranceNum key spelling comes from the server, so the annotation must keep it even if the
     * field is renamed.
     */
    @SerializedName("tranceNum")
    private String tranceNum;

    @SerializedName("transDate")
    private String transDate;

    public String getAddress() {
        return address;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getName() {
        return name;
    }

    public String getSrvAuthCode() {
        return srvAuthCode;
    }

    public String getTranceNum() {
        return tranceNum;
    }

    public String getTransDate() {
        return transDate;
    }

    /**
     * JxObject$$Parcelable.read fills a new instance only through these setters, so removing or
     * renaming one breaks reading from a Parcel.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSrvAuthCode(String srvAuthCode) {
        this.srvAuthCode = srvAuthCode;
    }

    public void setTranceNum(String tranceNum) {
        this.tranceNum = tranceNum;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }
}
