/*
 * Carries a JSON record mapped through Gson and, being Serializable, can also be passed as a
 * Java-serialized object. Every field except tphtrxid is a String.
 */
package com.weltelin.www.servermodels.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TradeNo implements Serializable {

    @SerializedName("sign")
    private String sign;
    @SerializedName("tphtrxcrtime")
    private String tphtrxcrtime;
    /**
     * As a primitive int this reads as 0, not null, when the JSON omits the key, so an explicit 0
     * cannot be told apart from a missing value. A JSON number too large for int makes Gson reject
     * it.
     */
    @SerializedName("tphtrxid")
    private int tphtrxid;
    @SerializedName("trxflag")
    private String trxflag;
    @SerializedName("trxsn")
    private String trxsn;

    public String getSign() {
        return sign;
    }

    public String getTphtrxcrtime() {
        return tphtrxcrtime;
    }

    public int getTphtrxid() {
        return tphtrxid;
    }

    public String getTrxflag() {
        return trxflag;
    }

    public String getTrxsn() {
        return trxsn;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTphtrxcrtime(String tphtrxcrtime) {
        this.tphtrxcrtime = tphtrxcrtime;
    }

    public void setTphtrxid(int tphtrxid) {
        this.tphtrxid = tphtrxid;
    }

    public void setTrxflag(String trxflag) {
        this.trxflag = trxflag;
    }

    public void setTrxsn(String trxsn) {
        this.trxsn = trxsn;
    }

    /**
     * Lists every field, sign included. tphtrxid prints unquoted because it is an int, for example
     * tphtrxid=0 when it was never set.
     */
    @Override
    public String toString() {
        return "TradeNo{" +
                "sign='" + sign + '\'' +
                ", tphtrxcrtime='" + tphtrxcrtime + '\'' +
                ", tphtrxid=" + tphtrxid +
                ", trxflag='" + trxflag + '\'' +
                ", trxsn='" + trxsn + '\'' +
                '}';
    }
}
