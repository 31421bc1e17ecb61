package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * 功能：收货地址。The keys follow ConfirmOrder.AddressInfo: id is stored as addrUuid and
 * addressee as userName. Every value is the server's raw string, null when absent.
 */
public class DeliveryAddr {
    @SerializedName("id")
    private String addrUuid;
    @SerializedName("addressee")
    private String userName;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    @SerializedName("region")
    private String region;
    @SerializedName("details")
    private String details;
    @SerializedName("state")
    private String state;

    public String getAddrUuid() {
        return addrUuid;
    }

    public String getUserName() {
        return userName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getDetails() {
        return details;
    }

    public String getState() {
        return state;
    }
}
