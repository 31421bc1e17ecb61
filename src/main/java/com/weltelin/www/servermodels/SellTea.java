/*
 * Gson model for one tea being sold, holding an id, a name, a picture address and two counts, all
 * read as strings. The picture comes from the key "picAddr" into teaPic, and the counts from
 * "pCount" and "sCount". Their getters keep a lower-case letter after get, as in getpCount.
 * Because Gson reads the fields directly, renaming those getters does not change parsing.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class SellTea {
    @SerializedName("spuId")
    private String spuId;
    @SerializedName("teaName")
    private String teaName;
    @SerializedName("picAddr")
    private String teaPic;
    @SerializedName("pCount")
    private String pCount;
    @SerializedName("sCount")
    private String sCount;

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public String getTeaPic() {
        return teaPic;
    }

    public void setTeaPic(String teaPic) {
        this.teaPic = teaPic;
    }

    public String getpCount() {
        return pCount;
    }

    public void setpCount(String pCount) {
        this.pCount = pCount;
    }

    public String getsCount() {
        return sCount;
    }

    public void setsCount(String sCount) {
        this.sCount = sCount;
    }
}
