/*
 * Sets up the app once per process and then acts as a process-wide holder of login state, user
 * flags, agreement flags and cached strings. onCreate stores the singleton in every process. It
 * runs the database, preference, HTTP, push, WeChat, customer-service, album and leak-watcher
 * setup only when the process name equals the package name. Nearly all other methods read or write
 * the PreferenceStore under fixed keys, and each getter passes its own default: true for the
 * first-launch flag, false for other flags, "0" for the current shop id and "" for other strings.
 * logout resets the session keys and drops the local database tables.
 */
package com.weltelin.www.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.weltelin.www.R;
import com.weltelin.www.components.publish.album.loader.GlideAlbumLoader;
import com.weltelin.www.data.DatabaseManager;
import com.weltelin.www.data.ViewModelMapper;
import com.weltelin.www.servermodels.Address;
import com.weltelin.www.util.ProcessUtil;
import com.weltelin.www.webserver.helper.image.PicassoUnicornImageLoader;
import com.weltelin.www.wechat.WxApiHelper;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

public class BankApplication extends LitePalApplication {

    /**
     * Assigned in onCreate before the main-process check, so getInstance returns this object in
     * every process once onCreate has started, and null before that.
     */
    private static BankApplication instance;
    /**
     * Created lazily by each of the four string accessors below, so it stays null until one of
     * them runs. getStringList hands out this same list, so changes made by callers show up here.
     */
    private List<String> stringCache;

    /**
     * Filled by LeakCanary.install in the main process only; in other processes it stays null and
     * getRefWatcher returns null.
     */
    private RefWatcher refWatcher;

    /**
     * Both stores are set only inside the main-process branch of onCreate, so every method that
     * reads prefs or addressStore expects to run in the main process after onCreate.
     */
    private PreferenceStore prefs;
    private AddressSettings addressStore;

    /**
     * Static so that other classes can reach the same options object that is handed to
     * Unicorn.init. It is null until createYsfOptions runs during main-process startup.
     */
    public static YSFOptions ysfOptions;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, which is before onCreate, so classes
        // from secondary dex files can load during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // ProcessUtil gives the current process name. Only the default process, whose name is the
        // package name, gets the SDK and storage setup below; extra processes started for the app
        // skip it.
        if (isMainProcess()){

            addressStore = AddressSettings.getInstance();
            LitePal.initialize(instance);
            DatabaseManager.getInstance();
            prefs = PreferenceStore.getInstance();

            // Both timeouts are 30 * 1000 = 30000 milliseconds. Requests go through an OkHttp
            // executor, and a failed request is retried up to 2 times.
            NoHttp.initialize(InitializationConfig.newBuilder(this)
                    .connectionTimeout(30*1000)
                    .readTimeout(30*1000)
                    .networkExecutor(new OkHttpNetworkExecutor())
                    .retry(2)
                    .build());
            Logger.setDebug(false);
            Logger.setTag("BankApplication");

            // 初始化极光推送组件
            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);
            // Every device joins the single push tag "BankApplication", so pushes addressed to
            // that tag can reach it. The 0 is the sequence number that identifies this tag
            // operation in JPush callbacks.
            Set<String> tagSet = new HashSet<>();
            tagSet.add("BankApplication");
            JPushInterface.setTags(BankApplication.this, 0, tagSet);

            initWeChat();
            initUnicorn();

            // An empty VmPolicy builder enables no checks, so this replaces any VM policy with one
            // that detects nothing.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

            Album.initialize(AlbumConfig.newBuilder(instance)
                    .setAlbumLoader(new GlideAlbumLoader())
                    .setLocale(Locale.getDefault())
                    .build());

            // The returned watcher is kept so that getRefWatcher can hand it out.
            refWatcher = LeakCanary.install(this);
        }
    }

    private void initUnicorn() {
        // The options come from createYsfOptions, which also stores them in the static ysfOptions
        // before Unicorn.init receives them.
        Unicorn.init(this, getString(R.string.qy_app_key), createYsfOptions(), new PicassoUnicornImageLoader());
    }

    private YSFOptions createYsfOptions() {
        ysfOptions = new YSFOptions();
        ysfOptions.statusBarNotificationConfig = new StatusBarNotificationConfig();
        // Status-bar notifications from the customer-service SDK use the activity_service_title
        // string as their title.
        ysfOptions.statusBarNotificationConfig.contentTitle = getResources().getString(R.string.activity_service_title);
        return ysfOptions;
    }

    private void initWeChat() {
        // The true argument asks the WeChat SDK to check the app signature. The same app id is
        // then registered, and the API object is shared through WxApiHelper.
        IWXAPI wxAPI = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
        wxAPI.registerApp(getString(R.string.wx_app_id));
        WxApiHelper.getInstance().setApi(wxAPI);
    }

    public static BankApplication getInstance() {
        return instance;
    }

    public void clearStrings(){
        if(stringCache == null){
            stringCache = com.google.common.collect.Lists.newArrayList();
        }
        stringCache.clear();
    }

    public RefWatcher getRefWatcher(Context context) {
        // Reads the watcher from the application object reached through the given context rather
        // than from this, so the result is the same on whichever reference the call is made.
        BankApplication application = (BankApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    public void removeString(int index){
        if(stringCache == null){
            stringCache = com.google.common.collect.Lists.newArrayList();
        }

        // Out-of-range indexes are ignored: with three entries, index 3 or -1 changes nothing.
        if(index >= 0 && index < stringCache.size()){
            stringCache.remove(index);
        }
    }

    public void addString(String content){
        if(stringCache == null){
            stringCache = com.google.common.collect.Lists.newArrayList();
        }
        // TextUtils.isEmpty is true for both null and "", so neither is ever added.
        if(!TextUtils.isEmpty(content)){
            stringCache.add(content);
        }
    }

    public List<String> getStringList(){
        if(stringCache == null){
            stringCache = com.google.common.collect.Lists.newArrayList();
        }
        return stringCache;
    }

    /**
     * Copies each server-supplied address into AddressSettings, using the addressStore set up in
     * main-process onCreate. Getter and setter names do not always match: for example,
     * getNewTeabookingInstructions fills setPreTeaAddress. Any new field therefore has to be
     * paired here by hand.
     */
    public void saveAddressConfig(Address address){
        addressStore.setAddress(address.getAddress());
        addressStore.setHeadAddress(address.getHeadAddress());
        addressStore.setPreTeaAddress(address.getNewTeabookingInstructions());
        addressStore.setLogisticsIntroductionAddress(address.getOgisticsRulesAndIntroduction());
        addressStore.setEleContractAddress(address.getPreAndNowTeaContract());
        addressStore.setRegisterAgreementAddress(address.getRegistrationAgreement());
        addressStore.setShareAppAddress(address.getShareDownloadAddr());
        addressStore.setDepotFeeStandardAddress(address.getStorageCharges());
        addressStore.setUploadAddress(address.getUploadImageAddress());
        addressStore.setDepotIntroductionAddress(address.getWarehouseIntroduction());
        addressStore.setDepotLogisticsAddress(address.getWarehousingLogisticsServiceAgreement());
        addressStore.setNewYearLaunchPage(address.getNewYearLaunchPage());
        addressStore.setShopAddress(address.getShopAppAddress());
        addressStore.setShopQrAddress(address.getShopQrAddress());
        addressStore.setTransportFeeStandardAddress(address.getTransportFeeStandard());
        addressStore.setPackageChargesAddress(address.getPackagingCharges());
        addressStore.setAddCardDescriptionAddress(address.getAddCardDescription());
        addressStore.setMyAccountDescriptionAddress(address.getMyAccountDescription());
        addressStore.setInvoiceInstructionAddress(address.getInvoiceInstruction());
        addressStore.setShopServiceRulesAddress(address.getShopServiceRules());
        addressStore.setPreTeaDealContract(address.getPreTeaDealContract());
        addressStore.setNowTeaDealContract(address.getNowTeaDealContract());
        addressStore.setMyShopContract(address.getMyShopOrderDealContract());
        addressStore.setShopShopContract(address.getShopShopOrderDealContract());
    }

    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install reports a first launch until setFirstLaunch(false)
        // is called.
        return prefs.getBoolean("is_first_v47", true);
    }

    public void setFirstLaunch(boolean isFirstLaunch) {
        prefs.putBoolean("is_first_v47", isFirstLaunch);
    }

    public boolean isMainProcess(){
        return getPackageName().equals(ProcessUtil.getProcessName(this));
    }

    public void exitApp() {
        // All tracked activities are finished before System.exit(0) ends the process, so no code
        // after this call runs.
        ActivityStack.getInstance().finishAll();
        System.exit(0);
    }

    public void setLoggedIn(boolean isLoggedIn) {
        prefs.putBoolean("is_login", isLoggedIn);
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("is_login", false);
    }

    public void setAuthenticated(boolean hasAuthentication) {
        prefs.putBoolean("has_authentication", hasAuthentication);
    }

    public boolean isAuthenticated() {
        return prefs.getBoolean("has_authentication", false);
    }

    public void setBindCard(boolean hasBindCard) {
        prefs.putBoolean("has_bind_card", hasBindCard);
    }

    public void setShopOwner(boolean isShopOwner) {
        prefs.putBoolean("is_shop_owner", isShopOwner);
    }

    public void setBindingShop(boolean hasBindingShop) {
        prefs.putBoolean("has_binding_shop", hasBindingShop);
    }

    public void setClickNoBindShopButton(boolean isClickNoBindShopButton) {
        prefs.putBoolean("is_click_no_bind_shop_button", isClickNoBindShopButton);
    }

    public void setVip(boolean isVip) {
        prefs.putBoolean("is_vip", isVip);
    }

    public boolean isVip() {
        return prefs.getBoolean("is_vip", false);
    }

    public boolean isShopOwner() {
        return prefs.getBoolean("is_shop_owner", false);
    }

    public boolean isBindingShop() {
        return prefs.getBoolean("has_binding_shop", false);
    }

    public boolean isClickNoBindShopButton() {
        return prefs.getBoolean("is_click_no_bind_shop_button", false);
    }

    public void setDepotAgreement(boolean isAgreed) {
        prefs.putBoolean("agreement_depot", isAgreed);
    }

    public boolean isDepotAgreed() {
        return prefs.getBoolean("agreement_depot", false);
    }

    public void setPreTeaAgreement(boolean isAgreed) {
        prefs.putBoolean("agreement_pre_tea", isAgreed);
    }

    public boolean isPreTeaAgreed() {
        return prefs.getBoolean("agreement_pre_tea", false);
    }

    public void setBuyTeaAgreement(boolean isAgreed) {
        prefs.putBoolean("agreement_buy_tea", isAgreed);
    }

    public boolean isBuyTeaAgreed() {
        return prefs.getBoolean("agreement_buy_tea", false);
    }

    public void setMyShopAgreement(boolean isAgreed) {
        prefs.putBoolean("agreement_my_shop", isAgreed);
    }

    public boolean isMyShopAgreed() {
        return prefs.getBoolean("agreement_my_shop", false);
    }

    public void setShopShopAgreement(boolean isAgreed) {
        prefs.putBoolean("agreement_shop_shop", isAgreed);
    }

    public boolean isShopShopAgreed() {
        return prefs.getBoolean("agreement_shop_shop", false);
    }

    public void setSysNotificationEnabled(boolean enabled) {
        // These four notification keys come from string resources rather than literals, so any
        // code reading them must look them up through the same resources.
        prefs.putBoolean(getString(R.string.is_sys_noti), enabled);
    }

    public void setShopNotificationEnabled(boolean enabled) {
        prefs.putBoolean(getString(R.string.is_shop_noti), enabled);
    }

    public void setNewTeaOrderNotify(boolean enabled) {
        prefs.putBoolean(getString(R.string.is_new_tea_order), enabled);
    }

    public void setOldTeaTradeNotify(boolean enabled) {
        prefs.putBoolean(getString(R.string.is_old_tea_trade), enabled);
    }

    public void saveTelephone(String telephone) {
        prefs.putString("telephone", telephone);
    }

    public void saveAccount(String account) {
        prefs.putString("account", account);
    }

    public String getTelephone() {
        // The stored preference wins over the database user. With "111" in the user row and "222"
        // in prefs, the result is "222". With prefs empty it is "111", and if both are empty it is
        // "".
        String result = "";
        if (!TextUtils.isEmpty(ViewModelMapper.getInstance(this).loadUser().getTelephone())) {
            result = ViewModelMapper.getInstance(this).loadUser().getTelephone();
        }
        if (!TextUtils.isEmpty(prefs.getString("telephone", ""))) {
            result = prefs.getString("telephone", "");
        }
        return result;
    }

    /**
     * The account the server knows the signed-in user by: the user id from the login reply, which
     * callers send as userId. Nothing stores a separate "account" value.
     */
    public String getAccount() {
        return getUserId();
    }

    /**
     * The server user id from the login reply (MyLoginInfo.userId), sent as userId in requests.
     */
    public void setUserId(String userId) {
        prefs.putString("user_id", userId);
    }

    public String getUserId() {
        return prefs.getString("user_id", "");
    }

    public void saveToken(String token) {
        prefs.putString("token", token);
    }


    private void clearAgreements() {
        SharedPreferences.Editor edit = prefs.getPreferences().edit();
        // The five agreement keys are removed in one editor batch. apply updates memory at once
        // and writes to disk in the background, and afterwards each agreement getter returns its
        // false default.
        edit.remove("agreement_depot").remove("agreement_pre_tea").remove("agreement_buy_tea").remove("agreement_my_shop").remove("agreement_shop_shop").apply();
    }

    /**
     * 退出登录：清空登录用户相关信息
     */
    public void logout() {
        // Clears the push session, login flag, token, account, user id, customer-service identity,
        // agreement flags and local tables. The telephone, VIP, shop flags and current shop id are
        // kept.
        JPushInterface.stopPush(this);
        setLoggedIn(false);
        saveToken("");
        saveAccount("");
        setUserId("");
        Unicorn.setUserInfo(null);
        clearAgreements();
        setClickNoBindShopButton(false);
        // Tables are deleted before the database is closed, both through the same DatabaseManager
        // instance.
        DatabaseManager.getInstance().deleteAllTables();
        DatabaseManager.getInstance().close();
    }

    public int getVersionCode() {

        try {
            PackageManager packManager = this.getPackageManager();
            // Looks up this app's own package, with flag 0 asking for no extra info. If the lookup
            // throws NameNotFoundException, -1 is returned instead.
            PackageInfo packInfo = packManager.getPackageInfo(this.getPackageName(), 0);
            int versionCode = packInfo.versionCode;
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public void saveArrears(String arrears) {
        prefs.putString("has_arrears", arrears);
    }

    public String getArrears() {
        return prefs.getString("has_arrears", "");
    }

    public void saveTransportFee(String transportFee) {
        prefs.putString("has_transport_fee", transportFee);
    }

    /**
     * There is no dedicated setter for the rate keys here. putString with the same key name fills
     * them, and until then each returns "".
     */
    public String getOneMonthRate() {
        return prefs.getString("one_month_rate", "");
    }

    public String getThreeMonthRate() {
        return prefs.getString("three_month_rate", "");
    }

    public String getSixMonthRate() {
        return prefs.getString("six_month_rate", "");
    }

    public String getTwelveMonthRate() {
        return prefs.getString("twelve_month_rate", "");
    }

    public void putString(String key, String value) {
        prefs.putString(key, value);
    }

    public String getStringValue(String key) {
        return prefs.getString(key, "");
    }

    public void saveCurrentShopId(String shopId) {
        prefs.putString("current_shop_id", shopId);
    }

    /**
     * 获取当前店铺ID号
     */
    public String getCurrentShopId() {
        // Unlike the other string getters, this one returns "0" rather than "" when no shop id was
        // saved.
        return prefs.getString("current_shop_id", "0");
    }
}
