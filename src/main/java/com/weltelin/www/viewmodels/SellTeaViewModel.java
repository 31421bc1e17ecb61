/*
 * Builds a sale row from a SellTeaModel. It copies the id, name, picture and the two counts, then
 * joins the counts into one count label that leaves out a zero part. The label is computed once in
 * the constructor, and the setters for pCount and sCount do not recompute it.
 */
package com.weltelin.www.viewmodels;

import android.text.TextUtils;

import com.weltelin.www.models.SellTeaModel;

public class SellTeaViewModel {
    private String spuId;
    private String teaName;
    private String sCount;
    private String pCount;
    private String count;
    private String teaPic;

    public SellTeaViewModel() {
    }

    public SellTeaViewModel(SellTeaModel model) {
        this.spuId = model.getSpuId();
        this.teaName = model.getTeaName();
        this.sCount = model.getsCount();
        this.pCount = model.getpCount();
        this.teaPic = model.getTeaPic();
        // For example, sCount "0" with pCount "4" gives "4件", pCount "0" with sCount "2" gives
        // "2片", and 4 and 2 give "4件2片". When both are "0", the result is "0件".
        if (TextUtils.equals(sCount, "0")) {
            this.count = pCount + "件";
        } else {
            this.count = (TextUtils.equals(pCount, "0") ? "" : (pCount + "件")) + sCount + "片";
        }
    }

    public String getCount() {
        return count;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaPic() {
        return teaPic;
    }

    public String getpCount() {
        return pCount;
    }

    public String getsCount() {
        return sCount;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaPic(String teaPic) {
        this.teaPic = teaPic;
    }

    public void setpCount(String pCount) {
        this.pCount = pCount;
    }

    public void setsCount(String sCount) {
        this.sCount = sCount;
    }
}
