/*
 * Gson model holding three fee totals for a bulk payment as the raw strings the server sends;
 * nothing here adds, parses or compares them, and absent keys leave fields null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class BulkPayChooseType {
    //        合计费用
    @SerializedName(value = "actualPaid")
    private String actualPaid;

    //        仓库总的手续费
    @SerializedName("depotTotalFee")
    private String depotTotalFee;
    //        仓库商品总费用
    @SerializedName(value = "teaTotalPrice")
    private String teaTotalPrice;

    public String getActualPaid() {
        return actualPaid;
    }

    public String getDepotTotalFee() {
        return depotTotalFee;
    }

    public String getTeaTotalPrice() {
        return teaTotalPrice;
    }

    /**
     * Setters only replace the stored string; no value is validated.
     */
    public void setActualPaid(String actualPaid) {
        this.actualPaid = actualPaid;
    }

    public void setDepotTotalFee(String depotTotalFee) {
        this.depotTotalFee = depotTotalFee;
    }

    public void setTeaTotalPrice(String teaTotalPrice) {
        this.teaTotalPrice = teaTotalPrice;
    }
}
