/*
 * Holds a take-tea request or response that Gson maps from JSON. It has a DeliveryAddr, an address
 * flag, a DepotTea list and a remark. An absent key leaves its field null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TakeTeaInterface {

    /**
     * The address key must hold a JSON object, because it is read as a single DeliveryAddr.
     */
    @SerializedName(value = "address")
    private DeliveryAddr addr;
    /**
     * Kept as raw text, and no values are checked here.
     */
    @SerializedName(value = "addressFlag")
    private String addressFlag;
    @SerializedName(value = "teaList")
    private ArrayList<DepotTea> depotTeas;
    @SerializedName(value = "remark")
    private String remark;

    public DeliveryAddr getAddr() {
        return addr;
    }

    public String getAddressFlag() {
        return addressFlag;
    }

    public ArrayList<DepotTea> getDepotTeas() {
        return depotTeas;
    }

    public String getRemark() {
        return remark;
    }

    public void setAddr(DeliveryAddr addr) {
        this.addr = addr;
    }

    public void setAddressFlag(String addressFlag) {
        this.addressFlag = addressFlag;
    }

    public void setDepotTeas(ArrayList<DepotTea> depotTeas) {
        this.depotTeas = depotTeas;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
