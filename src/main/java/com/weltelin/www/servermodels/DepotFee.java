/*
 * Holds depot fee rates for one, three, six and twelve month terms, read by Gson from keys
 * matching the field names. Rates are strings, so callers must parse them before any arithmetic; a
 * missing term leaves its field null. The fields and keys match DepotFeeRatio, so one JSON object
 * fills either class.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class DepotFee {
    @SerializedName("oneMonthRate")
    private String oneMonthRate;
    @SerializedName("sixMonthRate")
    private String sixMonthRate;
    @SerializedName("threeMonthRate")
    private String threeMonthRate;
    @SerializedName("twelveMonthRate")
    private String twelveMonthRate;

    public String getOneMonthRate() {
        return oneMonthRate;
    }

    public String getSixMonthRate() {
        return sixMonthRate;
    }

    public String getThreeMonthRate() {
        return threeMonthRate;
    }

    public String getTwelveMonthRate() {
        return twelveMonthRate;
    }

    public void setOneMonthRate(String oneMonthRate) {
        this.oneMonthRate = oneMonthRate;
    }

    public void setSixMonthRate(String sixMonthRate) {
        this.sixMonthRate = sixMonthRate;
    }

    public void setThreeMonthRate(String threeMonthRate) {
        this.threeMonthRate = threeMonthRate;
    }

    public void setTwelveMonthRate(String twelveMonthRate) {
        this.twelveMonthRate = twelveMonthRate;
    }
}
