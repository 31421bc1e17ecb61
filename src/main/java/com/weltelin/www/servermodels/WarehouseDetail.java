/*
 * Models a nested JSON reply for Gson. The top object holds depotList, each DepotBean in that list
 * carries its own totals and a sellList, and each SellBean is one row of that list. Gson builds
 * the whole tree in one pass, using the implicit no-argument constructors of all three classes.
 * The nested types are static, so they can be built without a WarehouseDetail instance. Every
 * scalar is a String, so sums and prices reach callers as text, and a list whose key is absent
 * stays null rather than empty.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WarehouseDetail {

    /**
     * Gson reads the generic type from the field and fills it as a List<DepotBean>. It stays null
     * when the key is missing, so callers that iterate over it need a null check.
     */
    @SerializedName("depotList")
    private List<DepotBean> depotList;

    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * show up in this object.
     */
    public List<DepotBean> getDepotList() {
        return depotList;
    }

    public void setDepotList(List<DepotBean> depotList) {
        this.depotList = depotList;
    }

    /**
     * One entry of depotList. Its several totals are separate strings kept as sent, and this class
     * computes no relation between them; sellList holds the rows nested under the entry.
     */
    public static class DepotBean {

        @SerializedName("teaTypeCn")
        private String teaTypeCn;
        @SerializedName("remark")
        private String remark;
        @SerializedName("depotName")
        private String depotName;
        @SerializedName("onSellSumContent")
        private String onSellSumContent;
        @SerializedName("name")
        private String name;
        @SerializedName("canSellSumContent")
        private String canSellSumContent;
        @SerializedName("withdrawSumContent")
        private String withdrawSumContent;
        @SerializedName("totalContent")
        private String totalContent;
        @SerializedName("depotId")
        private String depotId;
        @SerializedName("canGetTeaSumContent")
        private String canGetTeaSumContent;
        /**
         * Follows the same rule as depotList: a missing or null sellList key gives null, while an
         * empty JSON array gives an empty list.
         */
        @SerializedName("sellList")
        private List<SellBean> sellList;

        public String getTeaTypeCn() {
            return teaTypeCn;
        }

        public String getRemark() {
            return remark;
        }

        public String getDepotName() {
            return depotName;
        }

        public String getOnSellSumContent() {
            return onSellSumContent;
        }

        public String getName() {
            return name;
        }

        public String getCanSellSumContent() {
            return canSellSumContent;
        }

        public String getWithdrawSumContent() {
            return withdrawSumContent;
        }

        public String getTotalContent() {
            return totalContent;
        }

        public String getDepotId() {
            return depotId;
        }

        public String getCanGetTeaSumContent() {
            return canGetTeaSumContent;
        }

        public List<SellBean> getSellList() {
            return sellList;
        }

        public void setTeaTypeCn(String teaTypeCn) {
            this.teaTypeCn = teaTypeCn;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setDepotName(String depotName) {
            this.depotName = depotName;
        }

        public void setOnSellSumContent(String onSellSumContent) {
            this.onSellSumContent = onSellSumContent;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCanSellSumContent(String canSellSumContent) {
            this.canSellSumContent = canSellSumContent;
        }

        public void setWithdrawSumContent(String withdrawSumContent) {
            this.withdrawSumContent = withdrawSumContent;
        }

        public void setTotalContent(String totalContent) {
            this.totalContent = totalContent;
        }

        public void setDepotId(String depotId) {
            this.depotId = depotId;
        }

        public void setCanGetTeaSumContent(String canGetTeaSumContent) {
            this.canGetTeaSumContent = canGetTeaSumContent;
        }

        public void setSellList(List<SellBean> sellList) {
            this.sellList = sellList;
        }

        /**
         * One row of a depot's sellList. sellCount, soldCount, sumContent and totalPrice are all
         * text, so any arithmetic needs parsing first: "10" and "4" must become 10 and 4 before a
         * subtraction can give 6.
         */
        public static class SellBean {

            @SerializedName("id")
            private String id;
            @SerializedName("sellCount")
            private String sellCount;
            @SerializedName("soldCount")
            private String soldCount;
            @SerializedName("sumContent")
            private String sumContent;
            @SerializedName("totalPrice")
            private String totalPrice;

            public String getId() {
                return id;
            }

            public String getSellCount() {
                return sellCount;
            }

            public String getSoldCount() {
                return soldCount;
            }

            public String getSumContent() {
                return sumContent;
            }

            public String getTotalPrice() {
                return totalPrice;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSellCount(String sellCount) {
                this.sellCount = sellCount;
            }

            public void setSoldCount(String soldCount) {
                this.soldCount = soldCount;
            }

            public void setSumContent(String sumContent) {
                this.sumContent = sumContent;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }
        }
    }
}
