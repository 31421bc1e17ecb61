/*
 * Gathers many server-supplied strings (addresses, contract texts and descriptions) into one
 * object that Gson fills field by field from the keys in the @SerializedName annotations. Nothing
 * here is derived or checked. Every getter returns the stored string, which is null when its key
 * was absent, and every setter overwrites it, so callers must test for null before use. Several
 * fields have names unlike their keys, so search by the annotation strings rather than the field
 * names.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class Address {
    /**
     * Gson matches on the annotation string, not the field name. A key the server spells
     * differently leaves the field null without any error.
     */
    @SerializedName("addCardDescription")
    private String addCardDescription;
    /**
     * Filled from the key appAddress, although the field and its accessors are named just address.
     */
    @SerializedName("appAddress")
    private String address;
    /**
     * Filled from the key headImg. Its getter and setter sit right below, ahead of the other
     * fields, but behave like the rest.
     */
    @SerializedName("headImg")
    private String headAddress;

    public String getHeadAddress() {
        return headAddress;
    }

    public void setHeadAddress(String headAddress) {
        this.headAddress = headAddress;
    }

    /**
     * Declaration order here has no effect on parsing, since Gson maps by key, so moving fields
     * does not change what they receive.
     */
    @SerializedName("invoiceInstruction")
    private String invoiceInstruction;
    @SerializedName("myAccountDescription")
    private String myAccountDescription;
    @SerializedName("myShopOrderDealContract")
    private String myShopOrderDealContract;
    /**
     * Key, field and accessors all spell newTeabookingInstructions with a lower-case b, so the
     * accessors are getNewTeabookingInstructions and setNewTeabookingInstructions.
     */
    @SerializedName("newTeabookingInstructions")
    private String newTeabookingInstructions;
    @SerializedName("newYearBanner")
    private String newYearBanner;
    @SerializedName("newYearLaunchPage")
    private String newYearLaunchPage;
    @SerializedName("nowTeaDealContract")
    private String nowTeaDealContract;
    /**
     * Key, field and accessors all use the spelling ogisticsRulesAndIntroduction. Changing the
     * annotation string to anything else stops the value from being read.
     */
    @SerializedName("ogisticsRulesAndIntroduction")
    private String ogisticsRulesAndIntroduction;
    @SerializedName("packagingCharges")
    private String packagingCharges;
    /**
     * Filled from the key contactContractTemplate, which shares no wording with the field name
     * peContractAddress.
     */
    @SerializedName("contactContractTemplate")
    private String peContractAddress;
    @SerializedName("preAndNowTeaContract")
    private String preAndNowTeaContract;
    @SerializedName("preTeaDealContract")
    private String preTeaDealContract;
    @SerializedName("registrationAgreement")
    private String registrationAgreement;
    /**
     * The key is shareDownloadlAddr, with an extra l that the field name lacks. The annotation
     * must keep the server's spelling.
     */
    @SerializedName("shareDownloadlAddr")
    private String shareDownloadAddr;
    @SerializedName("shopAppAddress")
    private String shopAppAddress;
    @SerializedName("shopQrAddress")
    private String shopQrAddress;
    @SerializedName("shopServiceRules")
    private String shopServiceRules;
    /**
     * shopShopOrderDealContract and myShopOrderDealContract are separate keys with separate
     * fields, and the class never copies one into the other.
     */
    @SerializedName("shopShopOrderDealContract")
    private String shopShopOrderDealContract;
    @SerializedName("storageCharges")
    private String storageCharges;
    /**
     * Filled from the key transportationFeeRules and exposed as transportFeeStandard.
     */
    @SerializedName("transportationFeeRules")
    private String transportFeeStandard;
    @SerializedName("uploadImageAddress")
    private String uploadImageAddress;
    @SerializedName("warehouseIntroduction")
    private String warehouseIntroduction;
    @SerializedName("warehousingLogisticsServiceAgreement")
    private String warehousingLogisticsServiceAgreement;

    /**
     * None of the getters below trims or validates, so an empty or null value from the server
     * reaches the caller as sent.
     */
    public String getAddCardDescription() {
        return addCardDescription;
    }

    public String getAddress() {
        return address;
    }

    public String getInvoiceInstruction() {
        return invoiceInstruction;
    }

    public String getMyAccountDescription() {
        return myAccountDescription;
    }

    public String getMyShopOrderDealContract() {
        return myShopOrderDealContract;
    }

    public String getNewTeabookingInstructions() {
        return newTeabookingInstructions;
    }

    public String getNewYearBanner() {
        return newYearBanner;
    }

    public String getNewYearLaunchPage() {
        return newYearLaunchPage;
    }

    public String getNowTeaDealContract() {
        return nowTeaDealContract;
    }

    public String getOgisticsRulesAndIntroduction() {
        return ogisticsRulesAndIntroduction;
    }

    public String getPackagingCharges() {
        return packagingCharges;
    }

    public String getPeContractAddress() {
        return peContractAddress;
    }

    public String getPreAndNowTeaContract() {
        return preAndNowTeaContract;
    }

    public String getPreTeaDealContract() {
        return preTeaDealContract;
    }

    public String getRegistrationAgreement() {
        return registrationAgreement;
    }

    public String getShareDownloadAddr() {
        return shareDownloadAddr;
    }

    public String getShopAppAddress() {
        return shopAppAddress;
    }

    public String getShopQrAddress() {
        return shopQrAddress;
    }

    public String getShopServiceRules() {
        return shopServiceRules;
    }

    public String getShopShopOrderDealContract() {
        return shopShopOrderDealContract;
    }

    public String getStorageCharges() {
        return storageCharges;
    }

    public String getTransportFeeStandard() {
        return transportFeeStandard;
    }

    public String getUploadImageAddress() {
        return uploadImageAddress;
    }

    public String getWarehouseIntroduction() {
        return warehouseIntroduction;
    }

    public String getWarehousingLogisticsServiceAgreement() {
        return warehousingLogisticsServiceAgreement;
    }

    /**
     * Setters change only this in-memory object. Nothing here sends the change back to the server.
     */
    public void setAddCardDescription(String addCardDescription) {
        this.addCardDescription = addCardDescription;
    }

    /**
     * Overwrites the value Gson read from appAddress.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setInvoiceInstruction(String invoiceInstruction) {
        this.invoiceInstruction = invoiceInstruction;
    }

    public void setMyAccountDescription(String myAccountDescription) {
        this.myAccountDescription = myAccountDescription;
    }

    public void setMyShopOrderDealContract(String myShopOrderDealContract) {
        this.myShopOrderDealContract = myShopOrderDealContract;
    }

    public void setNewTeabookingInstructions(String newTeabookingInstructions) {
        this.newTeabookingInstructions = newTeabookingInstructions;
    }

    public void setNewYearBanner(String newYearBanner) {
        this.newYearBanner = newYearBanner;
    }

    public void setNewYearLaunchPage(String newYearLaunchPage) {
        this.newYearLaunchPage = newYearLaunchPage;
    }

    public void setNowTeaDealContract(String nowTeaDealContract) {
        this.nowTeaDealContract = nowTeaDealContract;
    }

    public void setOgisticsRulesAndIntroduction(String ogisticsRulesAndIntroduction) {
        this.ogisticsRulesAndIntroduction = ogisticsRulesAndIntroduction;
    }

    public void setPackagingCharges(String packagingCharges) {
        this.packagingCharges = packagingCharges;
    }

    /**
     * Overwrites the value Gson read from contactContractTemplate.
     */
    public void setPeContractAddress(String peContractAddress) {
        this.peContractAddress = peContractAddress;
    }

    public void setPreAndNowTeaContract(String preAndNowTeaContract) {
        this.preAndNowTeaContract = preAndNowTeaContract;
    }

    public void setPreTeaDealContract(String preTeaDealContract) {
        this.preTeaDealContract = preTeaDealContract;
    }

    public void setRegistrationAgreement(String registrationAgreement) {
        this.registrationAgreement = registrationAgreement;
    }

    /**
     * Overwrites the value Gson read from shareDownloadlAddr.
     */
    public void setShareDownloadAddr(String shareDownloadAddr) {
        this.shareDownloadAddr = shareDownloadAddr;
    }

    public void setShopAppAddress(String shopAppAddress) {
        this.shopAppAddress = shopAppAddress;
    }

    public void setShopQrAddress(String shopQrAddress) {
        this.shopQrAddress = shopQrAddress;
    }

    public void setShopServiceRules(String shopServiceRules) {
        this.shopServiceRules = shopServiceRules;
    }

    public void setShopShopOrderDealContract(String shopShopOrderDealContract) {
        this.shopShopOrderDealContract = shopShopOrderDealContract;
    }

    public void setStorageCharges(String storageCharges) {
        this.storageCharges = storageCharges;
    }

    public void setTransportFeeStandard(String transportFeeStandard) {
        this.transportFeeStandard = transportFeeStandard;
    }

    public void setUploadImageAddress(String uploadImageAddress) {
        this.uploadImageAddress = uploadImageAddress;
    }

    public void setWarehouseIntroduction(String warehouseIntroduction) {
        this.warehouseIntroduction = warehouseIntroduction;
    }

    public void setWarehousingLogisticsServiceAgreement(String warehousingLogisticsServiceAgreement) {
        this.warehousingLogisticsServiceAgreement = warehousingLogisticsServiceAgreement;
    }
}
