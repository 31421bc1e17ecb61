/*
 * Stores server and web-page addresses as strings in PreferenceStore, one preference key per
 * address, so a value set once survives restarts. Each setter writes its key and the getter with
 * the same key reads it back, defaulting to an empty string, except the head address, which
 * defaults to "default". Setters and getters of different keys are interleaved, so pair them by
 * key, not by position.
 */
package com.weltelin.www.app;

public class AddressSettings {
	/**
	 * Created lazily by getInstance; volatile makes the fully built instance visible to other
	 * threads.
	 */
	private static volatile AddressSettings instance;

	/**
	 * Shares the key "shop_shop_contract" with getShopShopContract; the URL is stored exactly as
	 * given.
	 */
	public void setShopShopContract(String contract_url) {
		PreferenceStore.getInstance().putString("shop_shop_contract", contract_url);
	}

	public String getShopShopContract() {
		return PreferenceStore.getInstance().getString("shop_shop_contract", "");
	}

	/**
	 * Private, so the only instance is the one getInstance creates.
	 */
	private AddressSettings() {
	}

	/**
	 * The outer check skips locking once the instance exists; the inner one stops two threads that
	 * both saw null from each creating an instance.
	 */
	public static AddressSettings getInstance() {
		if (instance == null) {
			synchronized (AddressSettings.class) {
				if (instance == null) {
					instance = new AddressSettings();
				}
			}
		}
		return instance;
	}

	public void setAddress(String baseAddress) {
		StringBuilder builder = new StringBuilder();
		StringBuilder append = builder.append(baseAddress).append("/").append("service");
		// String.valueOf on the builder yields its current text, the same as toString.
		PreferenceStore.getInstance().putString("address", String.valueOf(append));
	}

	/**
	 * Returns the full service address including the "/service" suffix, or an empty string if
	 * setAddress was never called.
	 */
	public String getAddress() {
		return PreferenceStore.getInstance().getString("address", "");
	}

	public void setHeadAddress(String s) {
		PreferenceStore.getInstance().putString("head_address", s);
	}

	/**
	 * Unlike the other getters, an unset head address reads as the literal "default", not as an
	 * empty string.
	 */
	public String getHeadAddress() {
		return PreferenceStore.getInstance().getString("head_address", "default");
	}

	/**
	 * Stored exactly as given, with no suffix added, unlike setAddress and setShopAddress.
	 */
	public void setUploadAddress(String s) {
		PreferenceStore.getInstance().putString("upload_address", s);
	}

	public String getUploadAddress() {
		return PreferenceStore.getInstance().getString("upload_address", "");
	}

	// 分享app
	public void setShareAppAddress(String s) {
		PreferenceStore.getInstance().putString("share_app_address", s);
	}

	public String getContractAddress() {
		return PreferenceStore.getInstance().getString("contract_address", "");
	}

	public void setDepotFeeStandardAddress(String s) {
		PreferenceStore.getInstance().putString("depot_fee_standard_address", s);
	}

	/**
	 * Reads the key written by setShareAppAddress.
	 */
	public String getShareAppAddress() {
		return PreferenceStore.getInstance().getString("share_app_address", "");
	}

	public void setDepotIntroductionAddress(String s) {
		PreferenceStore.getInstance().putString("depot_introduction_address", s);
	}

	public String getDepotFeeStandardAddress() {
		return PreferenceStore.getInstance().getString("depot_fee_standard_address", "");
	}

	public void setDepotLogisticsAddress(String s) {
		PreferenceStore.getInstance().putString("depot_logistics_address", s);
	}

	public String getDepotIntroductionAddress() {
		return PreferenceStore.getInstance().getString("depot_introduction_address", "");
	}

	public void setEleContractAddress(String s) {
		PreferenceStore.getInstance().putString("ele_contract_address", s);
	}

	public String getDepotLogisticsAddress() {
		return PreferenceStore.getInstance().getString("depot_logistics_address", "");
	}

	public void setLogisticsIntroductionAddress(String s) {
		PreferenceStore.getInstance().putString("logistics_introduction_address", s);
	}

	public String getEleContractAddress() {
		return PreferenceStore.getInstance().getString("ele_contract_address", "");
	}

	public void setPreTeaAddress(String s) {
		PreferenceStore.getInstance().putString("pre_tea_address", s);
	}

	public String getLogisticsIntroductionAddress() {
		return PreferenceStore.getInstance().getString("logistics_introduction_address", "");
	}

	public void setRegisterAgreementAddress(String s) {
		PreferenceStore.getInstance().putString("register_agreement_address", s);
	}

	public String getPreTeaAddress() {
		return PreferenceStore.getInstance().getString("pre_tea_address", "");
	}

	public void setNewYearLaunchPage(String s) {
		PreferenceStore.getInstance().putString("new_year_launch_page", s);
	}

	public String getRegisterAgreementAddress() {
		return PreferenceStore.getInstance().getString("register_agreement_address", "");
	}

	public void setShopAddress(String s) {
		PreferenceStore.getInstance().putString("shop_address", s + "/service");
	}

	public String getNewYearLaunchPage() {
		return PreferenceStore.getInstance().getString("new_year_launch_page", "");
	}

	public void setQrAddress(String s) {
		PreferenceStore.getInstance().putString("qr_address", s);
	}

	/**
	 * Already includes the "/service" suffix; an empty string means setShopAddress has not stored
	 * a value.
	 */
	public String getShopAddress() {
		return PreferenceStore.getInstance().getString("shop_address", "");
	}

	public void setShopQrAddress(String s) {
		PreferenceStore.getInstance().putString("shop_qr_address", s);
	}

	public String getQrAddress() {
		return PreferenceStore.getInstance().getString("qr_address", "");
	}

	// 设置运费计算标准
	public void setTransportFeeStandardAddress(String s) {
		PreferenceStore.getInstance().putString("transport_fee_standard_address", s);
	}

	public String getShopQrAddress() {
		return PreferenceStore.getInstance().getString("shop_qr_address", "");
	}

	// 包装费用
	public void setPackageChargesAddress(String s) {
		PreferenceStore.getInstance().putString("package_charges_address", s);
	}

	public String getTransportFeeStandardAddress() {
		return PreferenceStore.getInstance().getString("transport_fee_standard_address", "");
	}

	// 添加银行卡说明
	public void setAddCardDescriptionAddress(String s) {
		PreferenceStore.getInstance().putString("add_card_description_address", s);
	}

	public String getPackageChargesAddress() {
		return PreferenceStore.getInstance().getString("package_charges_address", "");
	}

	// 我的账户说明
	public void setMyAccountDescriptionAddress(String s) {
		PreferenceStore.getInstance().putString("my_account_description_address", s);
	}

	public String getAddCardDescriptionAddress() {
		return PreferenceStore.getInstance().getString("add_card_description_address", "");
	}

	//发票说明
	public void setInvoiceInstructionAddress(String s) {
		// The key "invoiceinstruction_address" has no underscore between its first two words;
		// getInvoiceInstructionAddress uses the same spelling, so the two must change together.
		PreferenceStore.getInstance().putString("invoiceinstruction_address", s);
	}

	public String getMyAccountDescriptionAddress() {
		return PreferenceStore.getInstance().getString("my_account_description_address", "");
	}

	public void setShopServiceRulesAddress(String s) {
		PreferenceStore.getInstance().putString("shop_service_rules_address", s);
	}

	public String getInvoiceInstructionAddress() {
		return PreferenceStore.getInstance().getString("invoiceinstruction_address", "");
	}

	public void setPreTeaDealContract(String s) {
		PreferenceStore.getInstance().putString("pre_tea_deal_contract", s);
	}

	public String getShopServiceRulesAddress() {
		return PreferenceStore.getInstance().getString("shop_service_rules_address", "");
	}

	/**
	 * Kept under its own key, separate from the "pre_tea_deal_contract" entry written by
	 * setPreTeaDealContract.
	 */
	public void setNowTeaDealContract(String s) {
		PreferenceStore.getInstance().putString("now_tea_deal_contract", s);
	}

	public String getPreTeaDealContract() {
		return PreferenceStore.getInstance().getString("pre_tea_deal_contract", "");
	}

	public void setMyShopContract(String s) {
		PreferenceStore.getInstance().putString("my_shop_contract", s);
	}

	public String getNowTeaDealContract() {
		return PreferenceStore.getInstance().getString("now_tea_deal_contract", "");
	}

	/**
	 * Empty string until setMyShopContract has stored a value.
	 */
	public String getMyShopContract() {
		return PreferenceStore.getInstance().getString("my_shop_contract", "");
	}
}
