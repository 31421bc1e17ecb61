/*
 * Flat Gson model for a bill detail reply: each key maps to one field, most kept as raw strings,
 * plus two nested DisPersonInfo objects, a list of ChildTea and a list of Quota. A reply fills
 * only the keys it carries, and every other field stays null. Nothing here parses amounts or
 * times, validates values or links fields to one another; getters and setters only read and
 * replace fields. The two nested classes describe the list items and follow the same pattern.
 */
package com.weltelin.www.servermodels;

import com.weltelin.www.components.distribute.model.DisPersonInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单详情
 */
public class BillDetail {
    /**
     * Bound to arrivalAccountTime, not to a key named accountTime; a reply using the shorter name
     * leaves it null.
     */
    @SerializedName(value = "arrivalAccountTime")
    private String accountTime;
    /**
     * The four actual* amounts come from separate keys and are never derived from one another
     * here, so each is null unless its own key is present.
     */
    @SerializedName("actualGet")
    private String actualGet;
    @SerializedName("actualMoney")
    private String actualMoney;
    @SerializedName("actualPaid")
    private String actualPaid;
    @SerializedName("actualPayMoney")
    private String actualPayMoney;
    /**
     * address, addressee, email and telephone are plain strings with no format check.
     */
    @SerializedName("address")
    private String address;
    @SerializedName("addressee")
    private String addressee;
    //    用户备注名
    @SerializedName("alias")
    private String alias;
    /**
     * Times such as applyTime, createAt, paidTime and endCancelTime keep the server's text as is;
     * compare them only after parsing.
     */
    @SerializedName("applyTime")
    private String applyTime;
    //    提现账户信息
    @SerializedName("bankCardInfo")
    private String bankCardInfo;
    @SerializedName("bonus")
    private String bonus;
    @SerializedName("buyUserGet")
    private String buyUserGet;
    /**
     * A string flag, not a boolean; code testing it must compare against the server's exact text.
     */
    @SerializedName("cancelFlag")
    private String cancelFlag;
    /**
     * Sent separately from the child list below, so it is not kept in step with that list's size.
     */
    @SerializedName("childNum")
    private String childNum;
    /**
     * Filled from the key getTeaChildList; Gson builds an ArrayList for this List field, and a
     * missing key leaves null rather than an empty list.
     */
    @SerializedName("getTeaChildList")
    private List<ChildTea> childTeas;
    @SerializedName("count")
    private String count;
    /**
     * createAt and the later time field come from separate keys; neither is copied into the other.
     */
    @SerializedName("createAt")
    private String createAt;
    /**
     * Read from the key nowTime; it is whatever text the reply carries, not the device clock.
     */
    @SerializedName("nowTime")
    private String currentTime;
    /**
     * Key depotFee maps to depoTFee, whose accessors are getDepoTFee and setDepoTFee.
     */
    @SerializedName("depotFee")
    private String depoTFee;
    @SerializedName("depotId")
    private String depotId;
    @SerializedName("depotName")
    private String depotName;
    /**
     * Nested object under distributeUser; Gson builds a DisPersonInfo from it, or leaves null when
     * the key is absent.
     */
    @SerializedName("distributeUser")
    private DisPersonInfo disUser;
    @SerializedName("distributeFee")
    private String distributeFee;
    @SerializedName("email")
    private String email;
    @SerializedName("endCancelTime")
    private String endCancelTime;
    //    手续费
    @SerializedName(value = "fee", alternate = {"serviceFee"})
    private String fee;
    /**
     * head and headImg come from two separate keys and are stored side by side; neither falls back
     * to the other.
     */
    @SerializedName("head")
    private String head;
    @SerializedName("headImg")
    private String headImg;
    /**
     * The three logistics fields hold fee, number and type as separate strings; none is derived
     * from the others.
     */
    @SerializedName("logisticsFee")
    private String logisticsFee;
    @SerializedName("logisticsNum")
    private String logisticsNum;
    @SerializedName("logisticsType")
    private String logisticsType;
    @SerializedName("money")
    private String money;
    @SerializedName("nickName")
    private String nickName;
    /**
     * The single-letter prefix gives accessors named getpCount and setpCount, the JavaBean form
     * for such a name.
     */
    @SerializedName("pCount")
    private String pCount;
    @SerializedName("packingFee")
    private String packingFee;
    @SerializedName("paidTime")
    private String paidTime;
    //    是否支持转账到别的店铺
    @SerializedName("payToOtherShop")
    private String payToOtherShop;
    /**
     * Stored as sent; no set of allowed pay types is enforced here.
     */
    @SerializedName("payType")
    private String payType;
    @SerializedName("period")
    private String period;
    //    quota list
    @SerializedName("quotaList")
    private ArrayList<Quota> quotas;
    @SerializedName("rechargeActual")
    private String rechargeActual;
    @SerializedName("rechargeTotal")
    private String rechargeTotal;
    /**
     * Same accessor naming as pCount: getsCount and setsCount.
     */
    @SerializedName("sCount")
    private String sCount;
    //    手续费
    @SerializedName("serviceCharge")
    private String serviceCharge;
    @SerializedName("showName")
    private String showName;
    @SerializedName("sliceCount")
    private String sliceCount;
    @SerializedName("spuId")
    private String spuId;
    @SerializedName("standard")
    private String standard;
    @SerializedName("standardEn")
    private String standardEn;
    /**
     * Free text from the server; no state values are checked or mapped.
     */
    @SerializedName("state")
    private String state;
    //    货品总片数
    @SerializedName("sliceCountStandard")
    private String sumSliceCount;
    /**
     * teaId and spuId are separate keys; nothing here links the two ids.
     */
    @SerializedName("teaId")
    private String teaId;
    @SerializedName("teaName")
    private String teaName;
    /**
     * Bound to pictureAdr; the string is kept as sent and is not checked as a URL or path.
     */
    @SerializedName("pictureAdr")
    private String teaPicAddr;
    @SerializedName("teaPrice")
    private String teaPrice;
    /**
     * Taken from its own key, not computed from teaPrice and a count.
     */
    @SerializedName("teaTotalPrice")
    private String teaTotalPrice;
    @SerializedName("teaType")
    private String teaType;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("time")
    private String time;
    /**
     * Second DisPersonInfo, from toUser; independent of disUser, so either may be null alone.
     */
    @SerializedName("toUser")
    private DisPersonInfo toUser;
    @SerializedName("totalCount")
    private String totalCount;
    @SerializedName("totalMoney")
    private String totalMoney;
    //    总计
    @SerializedName("totalPrice")
    private String totalPrice;
    /**
     * Not multiplied by any count here; only the raw value is stored.
     */
    @SerializedName("transportFeeEach")//运费
    private String transportFeeEach;
    @SerializedName("type")
    private String type;
    @SerializedName("unitNum")
    private String unitNum;
    @SerializedName("unitPrice")
    private String unitPrice;
    @SerializedName("userType")
    private String userType;
    /**
     * The keys differ in form, withdrawalsActual versus withdrawsTotal; each field matches its own
     * key exactly.
     */
    @SerializedName("withdrawalsActual")
    private String withdrawalsActual;
    @SerializedName("withdrawsTotal")
    private String withdrawsTotal;

    public String getAccountTime() {
        return accountTime;
    }

    public String getActualGet() {
        return actualGet;
    }

    public String getActualMoney() {
        return actualMoney;
    }

    public String getActualPaid() {
        return actualPaid;
    }

    public String getActualPayMoney() {
        return actualPayMoney;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressee() {
        return addressee;
    }

    public String getAlias() {
        return alias;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getBankCardInfo() {
        return bankCardInfo;
    }

    public String getBonus() {
        return bonus;
    }

    public String getBuyUserGet() {
        return buyUserGet;
    }

    public String getCancelFlag() {
        return cancelFlag;
    }

    public String getChildNum() {
        return childNum;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing items changes this detail.
     */
    public List<ChildTea> getChildTeas() {
        return childTeas;
    }

    public String getCount() {
        return count;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    /**
     * Returns the value read from depotFee.
     */
    public String getDepoTFee() {
        return depoTFee;
    }

    public String getDepotId() {
        return depotId;
    }

    public String getDepotName() {
        return depotName;
    }

    /**
     * May be null when the reply lacks distributeUser; callers must check before reading it.
     */
    public DisPersonInfo getDisUser() {
        return disUser;
    }

    public String getDistributeFee() {
        return distributeFee;
    }

    public String getEmail() {
        return email;
    }

    public String getEndCancelTime() {
        return endCancelTime;
    }

    /**
     * Returns whichever of fee or serviceFee the reply supplied.
     */
    public String getFee() {
        return fee;
    }

    public String getHead() {
        return head;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getLogisticsFee() {
        return logisticsFee;
    }

    public String getLogisticsNum() {
        return logisticsNum;
    }

    public String getLogisticsType() {
        return logisticsType;
    }

    public String getMoney() {
        return money;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPackingFee() {
        return packingFee;
    }

    public String getPaidTime() {
        return paidTime;
    }

    public String getPayToOtherShop() {
        return payToOtherShop;
    }

    public String getPayType() {
        return payType;
    }

    public String getPeriod() {
        return period;
    }

    /**
     * Same live list as stored; null when the reply had no quotaList.
     */
    public ArrayList<Quota> getQuotas() {
        return quotas;
    }

    public String getRechargeActual() {
        return rechargeActual;
    }

    public String getRechargeTotal() {
        return rechargeTotal;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getShowName() {
        return showName;
    }

    public String getSliceCount() {
        return sliceCount;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getStandard() {
        return standard;
    }

    public String getStandardEn() {
        return standardEn;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the sliceCountStandard value, not sliceCount.
     */
    public String getSumSliceCount() {
        return sumSliceCount;
    }

    public String getTeaId() {
        return teaId;
    }

    public String getTeaName() {
        return teaName;
    }

    /**
     * Returns the pictureAdr text.
     */
    public String getTeaPicAddr() {
        return teaPicAddr;
    }

    public String getTeaPrice() {
        return teaPrice;
    }

    public String getTeaTotalPrice() {
        return teaTotalPrice;
    }

    public String getTeaType() {
        return teaType;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTime() {
        return time;
    }

    /**
     * Null when toUser is absent.
     */
    public DisPersonInfo getToUser() {
        return toUser;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTransportFeeEach() {
        return transportFeeEach;
    }

    public String getType() {
        return type;
    }

    public String getUnitNum() {
        return unitNum;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getUserType() {
        return userType;
    }

    public String getWithdrawalsActual() {
        return withdrawalsActual;
    }

    public String getWithdrawsTotal() {
        return withdrawsTotal;
    }

    /**
     * Accessor for pCount; the lowercase p after get follows the field name as written.
     */
    public String getpCount() {
        return pCount;
    }

    public String getsCount() {
        return sCount;
    }

    public void setAccountTime(String accountTime) {
        this.accountTime = accountTime;
    }

    public void setActualGet(String actualGet) {
        this.actualGet = actualGet;
    }

    public void setActualMoney(String actualMoney) {
        this.actualMoney = actualMoney;
    }

    public void setActualPaid(String actualPaid) {
        this.actualPaid = actualPaid;
    }

    public void setActualPayMoney(String actualPayMoney) {
        this.actualPayMoney = actualPayMoney;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setBankCardInfo(String bankCardInfo) {
        this.bankCardInfo = bankCardInfo;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public void setBuyUserGet(String buyUserGet) {
        this.buyUserGet = buyUserGet;
    }

    public void setCancelFlag(String cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public void setChildNum(String childNum) {
        this.childNum = childNum;
    }

    /**
     * Stores the given list by reference; later changes to that list show through getChildTeas.
     */
    public void setChildTeas(List<ChildTea> childTeas) {
        this.childTeas = childTeas;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Changing this value is not reflected in any other fee field.
     */
    public void setDepoTFee(String depoTFee) {
        this.depoTFee = depoTFee;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public void setDisUser(DisPersonInfo disUser) {
        this.disUser = disUser;
    }

    public void setDistributeFee(String distributeFee) {
        this.distributeFee = distributeFee;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndCancelTime(String endCancelTime) {
        this.endCancelTime = endCancelTime;
    }

    /**
     * Setting fee leaves serviceCharge untouched; the two are never synced.
     */
    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setLogisticsFee(String logisticsFee) {
        this.logisticsFee = logisticsFee;
    }

    public void setLogisticsNum(String logisticsNum) {
        this.logisticsNum = logisticsNum;
    }

    public void setLogisticsType(String logisticsType) {
        this.logisticsType = logisticsType;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPackingFee(String packingFee) {
        this.packingFee = packingFee;
    }

    public void setPaidTime(String paidTime) {
        this.paidTime = paidTime;
    }

    public void setPayToOtherShop(String payToOtherShop) {
        this.payToOtherShop = payToOtherShop;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * Stores the list by reference, as setChildTeas does.
     */
    public void setQuotas(ArrayList<Quota> quotas) {
        this.quotas = quotas;
    }

    public void setRechargeActual(String rechargeActual) {
        this.rechargeActual = rechargeActual;
    }

    public void setRechargeTotal(String rechargeTotal) {
        this.rechargeTotal = rechargeTotal;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSliceCount(String sliceCount) {
        this.sliceCount = sliceCount;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Does not touch sliceCount.
     */
    public void setSumSliceCount(String sumSliceCount) {
        this.sumSliceCount = sumSliceCount;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setTeaPicAddr(String teaPicAddr) {
        this.teaPicAddr = teaPicAddr;
    }

    public void setTeaPrice(String teaPrice) {
        this.teaPrice = teaPrice;
    }

    public void setTeaTotalPrice(String teaTotalPrice) {
        this.teaTotalPrice = teaTotalPrice;
    }

    public void setTeaType(String teaType) {
        this.teaType = teaType;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setToUser(DisPersonInfo toUser) {
        this.toUser = toUser;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTransportFeeEach(String transportFeeEach) {
        this.transportFeeEach = transportFeeEach;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnitNum(String unitNum) {
        this.unitNum = unitNum;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setWithdrawalsActual(String withdrawalsActual) {
        this.withdrawalsActual = withdrawalsActual;
    }

    public void setWithdrawsTotal(String withdrawsTotal) {
        this.withdrawsTotal = withdrawsTotal;
    }

    public void setpCount(String pCount) {
        this.pCount = pCount;
    }

    public void setsCount(String sCount) {
        this.sCount = sCount;
    }

    /**
     * Static nested item for the getTeaChildList array: countCn and name map one to one and stay
     * raw strings; being static, it can be created without a BillDetail.
     */
    public static class ChildTea {
        @SerializedName("countCn")
        private String countCn;
        @SerializedName("name")
        private String name;

        public String getCountCn() {
            return countCn;
        }

        public String getName() {
            return name;
        }

        public void setCountCn(String countCn) {
            this.countCn = countCn;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Inner, non-static item for the quotaList array: code outside BillDetail can only create one
     * through an existing instance, as billDetail.new Quota().
     */
    public class Quota {
        @SerializedName("quotaNum")
        private String quotaNum;
        @SerializedName("shopName")
        private String shopName;
        /**
         * Same key name as BillDetail's own standardEn, but each class binds it separately from
         * its own JSON object.
         */
        @SerializedName("standardEn")
        private String standardEn;

        public String getQuotaNum() {
            return quotaNum;
        }

        public String getShopName() {
            return shopName;
        }

        public String getStandardEn() {
            return standardEn;
        }

        public void setQuotaNum(String quotaNum) {
            this.quotaNum = quotaNum;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setStandardEn(String standardEn) {
            this.standardEn = standardEn;
        }
    }


}
