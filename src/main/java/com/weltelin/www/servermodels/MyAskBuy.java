/*
 * Plain holder for one MyAskBuy entry: nine String fields, each with a getter and setter and no
 * logic between them.
 */
package com.weltelin.www.servermodels;

/**
 * Unlike the annotated models beside it, no field here carries SerializedName. When Gson parses it
 * under its default naming policy, each JSON key must equal the field name exactly as written, so
 * renaming a field also changes the key it reads.
 */
public class MyAskBuy {
    private String askBuyId;
    /**
     * count, hasCount and unitPrice are Strings, so any arithmetic on them needs parsing by the
     * caller, which must also allow for null when a key was absent.
     */
    private String count;
    private String depotName;
    private String hasCount;
    private String standardEn;
    private String teaName;
    private String teaType;
    private String unitPrice;
    private String userId;

    public String getAskBuyId() {
        return askBuyId;
    }

    public String getCount() {
        return count;
    }

    public String getDepotName() {
        return depotName;
    }

    public String getHasCount() {
        return hasCount;
    }

    public String getStandardEn() {
        return standardEn;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getTeaType() {
        return teaType;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getUserId() {
        return userId;
    }

    public void setAskBuyId(String askBuyId) {
        this.askBuyId = askBuyId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public void setHasCount(String hasCount) {
        this.hasCount = hasCount;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
