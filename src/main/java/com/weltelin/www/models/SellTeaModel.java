/*
 * Keeps one sell-tea entry as a LitePal record with five string properties: a sub-order UUID, the
 * tea name, a picture and two counts. The constructor that takes a server SellTea copies all five
 * properties directly. The empty constructor lets the Parcelable reader fill the fields through
 * setters.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.SellTea;

import org.litepal.crud.LitePalSupport;

public class SellTeaModel extends LitePalSupport {
    private String spuId;//子单Uuid
    private String teaName;//产品名
    private String teaPic;//产品图片
    /**
     * Both counts are strings, so compare them numerically only after parsing, because a text
     * comparison ranks "9" above "10".
     */
    private String sCount;//入仓消耗订单
    private String pCount;//剩余订单量

    public SellTeaModel() {
    }

    /**
     * Values are copied without conversion, so a missing value on the server bean stays null here.
     */
    public SellTeaModel(SellTea bean) {
        this.spuId = bean.getSpuId();
        this.teaName = bean.getTeaName();
        this.sCount = bean.getsCount();
        this.pCount = bean.getpCount();
        this.teaPic = bean.getTeaPic();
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
