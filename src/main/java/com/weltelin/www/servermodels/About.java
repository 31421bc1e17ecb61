/*
 * Holds four contact strings that Gson reads from JSON, filling each field from the key named in
 * its @SerializedName. The Java field names can change freely, but the annotation strings must
 * keep matching the server's keys. The getters and setters only read and write the fields, and
 * toString lists all four.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class About {
    /**
     * The key carries an "official" prefix that the field name drops. If the key is absent, the
     * field stays null.
     */
    @SerializedName("officialEmail")
    private String email;
    @SerializedName("officialTelephone")
    private String telephone;
    @SerializedName("officialWebAddr")
    private String webAddr;
    @SerializedName("officialWx")
    private String wx;

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getWebAddr() {
        return webAddr;
    }

    public String getWx() {
        return wx;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setWebAddr(String webAddr) {
        this.webAddr = webAddr;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    @Override
    public String toString() {
        return "About{" +
                "webAddr='" + webAddr + '\'' +
                ", wx='" + wx + '\'' +
                ", email='" + email + '\'' +
                ", telephone='" + telephone + '\'' +
                '}';
    }
}
