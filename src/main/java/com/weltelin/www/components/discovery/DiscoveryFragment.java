/*
 * Drives the discovery home tab. It fetches the home page from the server, fills the top banner,
 * activity banner, big-client flipper and hot list from the reply, and routes each entry tile to
 * its screen. Server replies arrive in onSucceed, keyed by the what code: 0 or 1 for the home page
 * and 1125 for the version check. The parsed Homepage stays in a field that the shop entry points
 * read later. Entries that need an agreement open AgreementsDialog with request code 113, and
 * onActivityResult reads the returned flag to continue to the matching screen.
 */
package com.weltelin.www.components.discovery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.base.ItemClickListener;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.components.dialog.AgreementsDialog;
import com.weltelin.www.components.dialog.ForcedUpdateDialog;
import com.weltelin.www.components.dialog.OtherLoginDialog;
import com.weltelin.www.components.dialog.WarningDialog;
import com.weltelin.www.components.discovery.buy.BuyTeaActivity;
import com.weltelin.www.components.discovery.depotfee.ChargeDepotFeeActivity;
import com.weltelin.www.components.discovery.mineshop.BindShopActivity;
import com.weltelin.www.components.discovery.mineshop.MineShopOwnerActivity;
import com.weltelin.www.components.discovery.mineshop.MineShopUserActivity;
import com.weltelin.www.components.discovery.mineshop.MineShopUserSubActivity;
import com.weltelin.www.components.discovery.mineshop.SelectCurrentShopActivity;
import com.weltelin.www.components.discovery.pre.PreTeaActivity;
import com.weltelin.www.components.discovery.sell.SellTeaActivity;
import com.weltelin.www.components.discovery.shopmarket.ShopMarketActivity;
import com.weltelin.www.components.discovery.transportfee.ChargeTransportFeeActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.login.LoginActivity;
import com.weltelin.www.components.popup.DepotFreePopup;
import com.weltelin.www.components.popup.RechargeTipPopup;
import com.weltelin.www.components.popup.PopupDialog;
import com.weltelin.www.components.zxing.CaptureActivity;
import com.weltelin.www.permission.PermissionHelper;
import com.weltelin.www.servermodels.ActivityFlag;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.HomeBanner;
import com.weltelin.www.servermodels.Homepage;
import com.weltelin.www.servermodels.Shop;
import com.weltelin.www.servermodels.Version;
import com.weltelin.www.util.DeviceUtils;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.HotViewModel;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.helper.glide.GlideImageLoader;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.youth.banner.Banner;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Two listener roles share one instance: popups report clicks through onItemClick(int, Object),
 * and the hot list adapter reports clicks through onItemClick(View, int, Object, int).
 */
public class DiscoveryFragment extends BaseFragment implements
        BasePopupWindow.OnPopupItemClickListener,
        ItemClickListener {

    @BindView(R.id.home_top_banner)
    Banner topBanner;
    @BindView(R.id.home_act_banner)
    Banner actBanner;
    @BindView(R.id.iv_discovery_sell_tea)
    ImageView ivSellTea;
    @BindView(R.id.iv_discovery_new_tea)
    ImageView ivNewTea;
    @BindView(R.id.iv_discovery_buy_tea)
    ImageView ivBuyTea;
    @BindView(R.id.iv_discovery_my_shop)
    ImageView ivMineShop;
    @BindView(R.id.dis_ll_shop_market)
    LinearLayout ivShopMarket;
    @BindView(R.id.dis_rv_hot)
    RecyclerView rvHot;
    /**
     * Created lazily by updateHotAdapter the first time a non-empty hot list arrives, then reused
     * for later updates.
     */
    private HotAdapter hotAdapter;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.dis_iv_message_dot)
    ImageView ivMessageDot;

    @BindView(R.id.vf_big_client)
    ViewFlipper vfBigClient;

    private PopupDialog popupDialog;
    /**
     * The depot-fee popup; showPopup checks it so a second popup is not stacked over one that is
     * already showing.
     */
    private DepotFreePopup popupWindow;
    /**
     * Shared by showPopup and restoreWindowAlpha, which dims the window to 0.5 and later restores
     * it to 1 on the same params object.
     */
    private WindowManager.LayoutParams windowParams;
    /**
     * The home request and the version request both overwrite this field, so it holds only the
     * most recently sent request.
     */
    private Request<BasicBean> homeRequest;
    /**
     * Null until the first successful home reply; openShopSelector and openMineShop do nothing for
     * bound users while it is null.
     */
    private Homepage homepage;
    /**
     * Index-aligned with activityUrls; onActivityFlagClick looks up the clicked activity banner
     * position in this list.
     */
    private ArrayList<ActivityFlag> activityFlags;
    private ArrayList<String> bannerUrls;
    private ArrayList<String> activityUrls;
    private LayoutInflater inflater;
    private List<HotViewModel> hotModels;

    /**
     * The three lists are created once per fragment instance, while hotModels is recreated on
     * every initView.
     */
    public DiscoveryFragment() {
        activityFlags = new ArrayList<>();
        bannerUrls = new ArrayList<>();
        activityUrls = new ArrayList<>();
    }

    @Override
    public void initView(View contentView) {
        // Views must be bound before initHotList configures rvHot.
        ButterKnife.bind(this, contentView);
        // initView runs again each time the tab host re-attaches this page; register only once,
        // unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Kept for setupBigClients, which inflates one flipper page per big client.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        hotModels = new ArrayList<>();
        initHotList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    @Override
    public void initData() {
        super.initData();
        // Shows the locally cached hot list before any network reply, so the list is not blank
        // while the request runs.
        setHotList(viewModelManager.loadHots());
        // hideLoadingView sends the home page request, while the version check runs only for
        // logged-in users. With no network, only a toast is shown and nothing is requested.
        if (NetworkUtils.isNetworkAvailable(application)) {
            hideLoadingView();
            if (application.isLoggedIn()) {
                requestVisionCompare();
            }
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are acted on. Cancelled dialogs and screens return here with no
        // effect.
        if (resultCode != Activity.RESULT_OK) return;
        // Code 112 belongs to ForcedUpdateDialog, started from onSucceed, so confirming a forced
        // update exits the app.
        if (requestCode == 112) {
            application.exitApp();
            activity.finish();
        } else if (requestCode == 113) {
            if (data == null) return;
            String flag = data.getStringExtra(application.getString(R.string.agreement_flag));
            if (TextUtils.equals(flag, application.getString(R.string.agreement_pre_tea))) {
                startActivity(new Intent(activity, PreTeaActivity.class));
            }

            if (TextUtils.equals(flag, application.getString(R.string.agreement_buy_tea))) {
                startActivity(new Intent(activity, BuyTeaActivity.class));
            }

            if (TextUtils.equals(flag, application.getString(R.string.agreement_my_shop))) {
                openMineShop();
            }

            if (TextUtils.equals(flag, application.getString(R.string.agreement_shop_shop))) {
                openShopSelector();
            }

            // Runs only for the shop agreement flag and when shops exist. depot stays true only if
            // every shop's depot id equals "2". Any shop with an empty depot id returns from the
            // method at once. For example, depot ids "2" and "5" set depot to false, and if the
            // depot agreement is not yet accepted, a depot AgreementsDialog opens with code 113,
            // which comes back through this same branch.
            if (TextUtils.equals(flag, application.getString(R.string.agreement_shop)) && homepage.getShops() != null) {
                boolean depot = true;
                for (Shop shop : homepage.getShops()) {
                    if (TextUtils.isEmpty(shop.getDepotId())) return;
                    if (!TextUtils.equals(shop.getDepotId(), "2")) {
                        depot = false;
                        break;
                    }
                }

                if (!depot && !application.isDepotAgreed()) {
                    AgreementsDialog.start(this, 113, application.getString(R.string.agreement_depot));
                }
            }
        } else if (requestCode == 114) {
            // Code 114 is returned by MsgActivity, and its read_state extra decides whether the
            // unread dot stays visible.
            if (data != null) {
                boolean state = data.getBooleanExtra("read_state", false);
                ivMessageDot.setVisibility(state ? View.VISIBLE : View.GONE);
            }
        } else if (requestCode == 123) {
            // Codes 123 and 124 come from SelectCurrentShopActivity, started by openMineShop and
            // openShopSelector, after a current shop has been chosen.
            MineShopOwnerActivity.start(activity);
        } else if (requestCode == 124) {
            ShopMarketActivity.start(activity);
        } else if (requestCode == 2201) {
            // Code 2201 comes from BindShopActivity. Requesting the home page again refreshes the
            // binding and shop-owner state stored from the reply.
            hideLoadingView();
        }
    }

    @OnClick({R.id.dis_iv_scanning, R.id.dis_ll_sale_tea, R.id.dis_ll_new_tea,
            R.id.dis_ll_buy_tea, R.id.dis_ll_my_shop, R.id.dis_ll_shop_market,
            R.id.dis_iv_message, R.id.dis_rl_hot})
    public void onClick(View view) {
        // This local variable shadows the field. Each case sets it from this.application before
        // using it, and stringRes holds the agreement text passed to AgreementsDialog.
        BankApplication application;
        int stringRes;
        // Stays null when a case opens a dialog or starts a screen for a result itself; only a
        // non-null intent is started at the end.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.dis_ll_sale_tea:
                if (this.application.isLoggedIn()) {
                    intent = new Intent(activity, SellTeaActivity.class);
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                }
                break;
            case R.id.dis_ll_new_tea:
                // Pre-tea needs only the agreement and not a login. Without the agreement, the
                // dialog's OK result opens PreTeaActivity through the 113 branch.
                if (this.application.isPreTeaAgreed()) {
                    intent = new Intent(activity, PreTeaActivity.class);
                    break;
                }
                application = this.application;
                stringRes = R.string.agreement_pre_tea;

                AgreementsDialog.start(this, 113, application.getString(stringRes));
                break;
            case R.id.dis_ll_buy_tea:
                // Buying needs a login first and then the buy agreement, so a logged-out user goes
                // to login before any agreement is shown.
                if (this.application.isLoggedIn()) {
                    if (!this.application.isBuyTeaAgreed()) {
                        application = this.application;
                        stringRes = R.string.agreement_buy_tea;

                        AgreementsDialog.start(this, 113, application.getString(stringRes));
                    } else {
                        intent = new Intent(activity, BuyTeaActivity.class);
                    }
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                }
                break;
            case R.id.dis_ll_my_shop:
                if (this.application.isMyShopAgreed()) {
                    openMineShop();
                } else {
                    application = this.application;
                    stringRes = R.string.agreement_my_shop;

                    AgreementsDialog.start(this, 113, application.getString(stringRes));
                }
                break;
            case R.id.dis_ll_shop_market:
                if (this.application.isShopShopAgreed()) {
                    openShopSelector();
                } else {
                    application = this.application;
                    stringRes = R.string.agreement_shop_shop;

                    AgreementsDialog.start(this, 113, application.getString(stringRes));
                }
                break;
            case R.id.dis_iv_scanning:
                requestCameraPermission();
                break;
            case R.id.dis_iv_message:
                if (this.application.isLoggedIn()) {
                    // Started for a result so that MsgActivity can report back, under code 114,
                    // whether the unread dot should stay.
                    startActivityForResult(new Intent(activity, MsgActivity.class), 114);
                } else {
                    intent = new Intent(activity, LoginActivity.class);
                }
                break;
            case R.id.dis_rl_hot:
                intent = new Intent(activity, HotActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration in initView.
        EventBus.getDefault().unregister(this);
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
        // Stops the automatic flipping started in setupBigClients.
        if (vfBigClient != null) {
            vfBigClient.stopFlipping();
        }
    }

    @Subscribe
    public void onEventMainThread(ValueHolder valueHolder) {
        // Only String payloads are handled; other ValueHolder values are ignored.
        if (valueHolder.getValue() instanceof String) {
            String message = (String) valueHolder.getValue();
            if (TextUtils.isEmpty(message)) return;
            // Selecting the discovery tab reloads the home page and runs the version check. As in
            // initData, the version check runs only when logged in.
            if (TextUtils.equals(message, application.getString(R.string.tab_discovery_title))) {
                hideLoadingView();
                if (application.isLoggedIn()) {
                    requestVisionCompare();
                }
            } else if (TextUtils.equals(message, application.getString(R.string.notification_msg_action))) {
                // A notification only shows the dot. It is hidden again by a 114 result or by a
                // home reply whose message count is zero.
                ivMessageDot.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemClick(int position, Object obj) {
        // popup
        String flag = (String) obj;
        handleFeeCharge(position, flag);
    }

    public void handleFeeCharge(int position, String type) {
        // The position is compared with integer resources. depot_free_pay opens the depot fee
        // screen with the arrear type, transport_fee_pay opens the transport fee screen, and any
        // other position does nothing.
        if (position == resources.getInteger(R.integer.depot_free_pay)) {
            startActivity(new Intent(activity, ChargeDepotFeeActivity.class).putExtra(ChargeDepotFeeActivity.EXTRA_TYPE, getString(R.string.arrear)));
        } else if (position == resources.getInteger(R.integer.transport_fee_pay)) {
            startActivity(new Intent(activity, ChargeTransportFeeActivity.class));
        }
    }

    @Override
    public void onItemClick(View itemView, int flag, Object model, int position) {
        // The cast relies on HotAdapter always passing a HotViewModel as the model.
        onHotItemClick(itemView, flag, (HotViewModel) model, position);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        // An empty body is dropped without feedback, while a reply that reports failure shows its
        // server message as a toast.
        BasicBean b = response.get();
        if (b == null) {
            return;
        }
        if (b.isSuccess()) {
            // Both home commands, logged in (0) and logged out (1), reply with a Homepage.
            if (what == 0 || what == 1) {
                homepage = b.parseData(Homepage.class);
                if (homepage == null) {
                    return;
                }

                // Binding and shop-owner state is stored on the application before
                // refreshShopAndMessage, which reads isShopOwner. A user counts as a shop owner
                // only when the shops list is non-null and non-empty.
                application.setBindingShop(TextUtils.equals(homepage.getBindingShopFlag(),
                        activity.getString(R.string.has_binding_shop)));
                application.setShopOwner(homepage.getShops() != null && !homepage.getShops().isEmpty());

                application.saveArrears(homepage.getArrearsFlag());
                application.saveTransportFee(homepage.getTransportFeeFlag());

                refreshShopAndMessage();
                setHotList(viewModelManager.toHotViewModels(homepage.getHots()));
                // The other-login dialog shows when either the push-exists flag or the re-login
                // flag is the string "true".
                if (TextUtils.equals(homepage.getPushExstFlag(), String.valueOf(true))
                        || TextUtils.equals(homepage.getReLoginFlag(), String.valueOf(true))) {

                    OtherLoginDialog.start(activity, application.getString(R.string.login_other));
                }

                // The arrears popup takes precedence: the transport fee tip is shown only when
                // there are no arrears.
                if (TextUtils.equals(homepage.getArrearsFlag(), application.getString(R.string.depot_free_hasArrears))) {
                    showPopup();
                } else if (TextUtils.equals(homepage.getTransportFeeFlag(), String.valueOf(true))) {
                    // Transport fees owed: the tip's OK reports transport_fee_pay to handleFeeCharge.
                    RechargeTipPopup transportTip = new RechargeTipPopup(activity, llParent, "您有待支付的运费，请在截止时间前支付");
                    transportTip.setOnItemClickListener(this);
                    transportTip.showAtLocation(llParent, Gravity.CENTER, 0, 0);
                }

                // A forced re-login starts LoginActivity in a fresh task and then logs out. The
                // banner setup below still runs on this fragment.
                if (TextUtils.equals(homepage.getReLoginFlag(), String.valueOf(true))) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    application.logout();
                }

                // All three setups read homepage, which is non-null here because of the early
                // return above.
                setupTopBanner();
                setupActivityBanner();
                setupBigClients();
            } else if (what == 1125) {
                Version version = b.parseData(Version.class);
                if (version == null) return;
                String updateType = version.getUpdateState();
                if (TextUtils.isEmpty(updateType)) {
                    return;
                }
                // A forced update uses request code 112, so accepting it exits the app through
                // onActivityResult. A reminder shows a warning dialog that can be dismissed. Any
                // other update state does nothing.
                if (TextUtils.equals(updateType, application.getString(R.string.update))) {
                    ForcedUpdateDialog.start(this, 112, version.getVersionName(), version.getVersionDescribe(), version.getVersionPath());
                } else if (TextUtils.equals(updateType, application.getString(R.string.unUpdateRemind))) {
                    WarningDialog.startUpdate(activity, application.getString(R.string.warning_new_version),
                            version.getVersionName(), version.getVersionDescribe(), version.getVersionPath());
                }

            }
        } else {
            ToastUtil.showToast(b.getMsg());
        }
    }

    // Requests the home page data: what is 0 when logged in, 1 otherwise.
    private void hideLoadingView() {
        // A new request object is built on every call. Parameters are sent as the command, the
        // platform and the whole parameter object serialized to JSON.
        homeRequest = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        OrderQueryParameters homeParameters = new OrderQueryParameters();
        if (!application.isLoggedIn()) {
            homeParameters.setCommand(getString(R.string.command_unLoginHomePage));
            homeRequest.add(application.getString(R.string.command), homeParameters.getCommand());
            homeRequest.add(application.getString(R.string.platform), homeParameters.getPlatform());
            homeRequest.add(application.getString(R.string.data), new Gson().toJson(homeParameters));
            // Using the fragment's toString as the cancel sign ties the request to this instance.
            homeRequest.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(activity, homeRequest, this, 1, false, false, true);
        } else {
            homeParameters.setCommand(application.getString(R.string.command_loginHomePage));
            homeParameters.setUserId(application.getAccount());
            // The push id is the device id, or the account's telephone number when the device id
            // is empty.
            homeParameters.setJpushId(TextUtils.isEmpty(DeviceUtils.getDeviceId(application)) ? application.getTelephone() : DeviceUtils.getDeviceId(application));
            homeParameters.setVersionCode("" + application.getVersionCode());
            homeRequest.add(application.getString(R.string.command), homeParameters.getCommand());
            homeRequest.add(application.getString(R.string.platform), homeParameters.getPlatform());
            homeRequest.add(application.getString(R.string.data), new Gson().toJson(homeParameters));
            homeRequest.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(activity, homeRequest, this, 0, false, false, true);
        }
    }

    private void requestVisionCompare() {
        // Reuses the homeRequest field, so after this call the field no longer refers to any
        // pending home request.
        homeRequest = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        OrderQueryParameters versionParameters = new OrderQueryParameters();
        versionParameters.setCommand(application.getString(R.string.command_visionCompareWithUserId));
        versionParameters.setUserId(application.getAccount());
        homeRequest.add(application.getString(R.string.command), versionParameters.getCommand());
        homeRequest.add(application.getString(R.string.platform), versionParameters.getPlatform());
        homeRequest.add(application.getString(R.string.data), new Gson().toJson(versionParameters));
        homeRequest.setCancelSign(toString());
        RequestHelper.getInstance().addRequest(activity, homeRequest, this, 1125, false, false, true);
    }

    private void showPopup() {
        // A new popup is created only when none exists or the previous one is no longer showing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            final Window window = activity.getWindow();
            windowParams = window.getAttributes();
            // Dims the whole window behind the popup. The dismiss listener set below restores full
            // opacity through restoreWindowAlpha.
            windowParams.alpha = 0.5f;
            window.setAttributes(windowParams);
            popupWindow = new DepotFreePopup(activity, llParent);
            popupWindow.setOnItemClickListener(this);
            popupWindow.showAtLocation(llParent, Gravity.CENTER, 0, 0);
            popupWindow.setOnDismissListener(() -> restoreWindowAlpha(window));
        }
    }

    private void initHotList() {
        // Hot items are laid out in a vertical list with a fixed size and the default item
        // animations.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHot.setItemAnimator(new DefaultItemAnimator());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHot.setLayoutManager(linearLayoutManager);
        rvHot.setHasFixedSize(true);
    }

    private void updateHotAdapter() {
        // An empty list neither creates nor updates the adapter.
        if (!hotModels.isEmpty()) {
            if (hotAdapter == null) {
                // The adapter is created on the first non-empty list; later lists go through
                // updateData.
                hotAdapter = new HotAdapter(activity, hotModels, 1);
                rvHot.setAdapter(hotAdapter);
                hotAdapter.setOnItemClickListener(this);
            } else {
                hotAdapter.updateData(hotModels);
            }
        }
    }

    private void refreshShopAndMessage() {
        boolean isShopOwner = application.isShopOwner();
        ivShopMarket.setVisibility(isShopOwner ? View.VISIBLE : View.GONE);
        // An empty message count leaves the dot unchanged. Otherwise a count such as "3" shows it
        // and "0" hides it.
        if (!TextUtils.isEmpty(homepage.getMessageNum())) {
            if (Integer.parseInt(homepage.getMessageNum()) > 0) {
                ivMessageDot.setVisibility(View.VISIBLE);
            } else {
                ivMessageDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires login, then a bound shop. A bound user picks the current shop under code 124, which
     * then opens the shop market. An unbound user goes to BindShopActivity under code 2201, whose
     * OK result re-requests the home page.
     */
    private void openShopSelector() {
        if (application.isLoggedIn()) {
            if (application.isBindingShop()) {
                if (homepage != null) {
                    SelectCurrentShopActivity.start(this, 124, homepage.getShops());
                }
            } else {
                BindShopActivity.startFromFragment(this, 2201);
            }
        } else {
            startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    /**
     * Shop owners follow the same bind-then-select path as openShopSelector, but with code 123,
     * which then opens the owner screen. Non-owners go to MineShopUserActivity or
     * MineShopUserSubActivity, depending on isNotShopUser.
     */
    private void openMineShop() {
        if (application.isLoggedIn()) {
            if (application.isShopOwner()) {
                if (application.isBindingShop()) {
                    if (homepage != null) {
                        SelectCurrentShopActivity.start(this, 123, homepage.getShops());
                    }
                } else {
                    BindShopActivity.startFromFragment(this, 2201);
                }
            } else {
                if (!isNotShopUser()) {
                    MineShopUserActivity.start(activity);
                } else {
                    MineShopUserSubActivity.start(activity);
                }
            }
        } else {
            startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    private boolean isNotShopUser() {
        // True only when the user has no bound shop and has not clicked the no-bind-shop button.
        return !application.isBindingShop() && !application.isClickNoBindShopButton();
    }

    public void onHotItemClick(View view, int position, HotViewModel model, int id) {
        // Opens the detail page with the hot flag plus the model's title, picture and web address.
        startActivity(new Intent(activity, WebDetailActivity.class)
                .putExtra("extra_flag", application.getString(R.string.flag_hot))
                .putExtra("extra_title", model.getTitle())
                .putExtra("extra_pic_address", model.getPicAddr())
                .putExtra("extra_web_address", model.getWebAddr()));
    }

    private void restoreWindowAlpha(Window window) {
        // Writes alpha 1 back through the same params object that showPopup dimmed.
        windowParams.alpha = 1f;
        window.setAttributes(windowParams);
    }

    private void setHotList(List<HotViewModel> hotList) {
        // The current list is emptied first. A null list leaves it empty without touching the
        // adapter, while a non-null list replaces the reference and refreshes the adapter.
        hotModels.clear();
        if (hotList != null) {
            hotModels = hotList;
            updateHotAdapter();
        }
    }

    /**
     * data is the banner list captured when setupTopBanner registered its listener, so positions
     * match the images shown.
     */
    private void onBannerClick(ArrayList data, int position) {
        HomeBanner banner = (HomeBanner) data.get(position);
        if (banner == null) {
            return;
        }
        // A banner whose web address equals the zero string resource does nothing when clicked;
        // any other address opens the detail page.
        if (!TextUtils.equals(application.getString(R.string.zero), banner.getWebAddr())) {
            startActivity(new Intent(activity, WebDetailActivity.class)
                    .putExtra("extra_flag", "banner")
                    .putExtra("extra_pic_address", banner.getBannerAddr())
                    .putExtra("extra_web_address", banner.getWebAddr()));
        }
    }

    private void onActivityFlagClick(int position) {
        // The position indexes activityFlags, which setupActivityBanner keeps in step with the
        // images in activityUrls.
        ActivityFlag flag = activityFlags.get(position);
        startActivity(new Intent(activity, WebDetailActivity.class)
                .putExtra("extra_flag", "act")
                .putExtra("extra_title", flag.getTitle())
                .putExtra("extra_pic_address", flag.getPicAddr())
                .putExtra("extra_web_address", flag.getActivityAddr()));
    }

    private void requestCameraPermission() {
        // The permission listener receives a list that onCaptureClick does not read. The scanner
        // opens only through this callback.
        PermissionHelper.getInstance().setListener(this::onCaptureClick)
                .requestPermissions(activity, Manifest.permission.CAMERA);
    }

    private void onCaptureClick(List list) {
        if (application.isLoggedIn()) {
            // Even with camera permission, a logged-out user is sent to login instead of the
            // scanner.
            CaptureActivity.startCapture(this, 122, getString(R.string.type_capture_home));
        } else {
            startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    private void setupTopBanner() {
        // A null banner list leaves the top banner as it was. Otherwise one image URL is collected
        // per banner.
        if (homepage.getHomeBanners() != null) {
            ArrayList homeBanners = homepage.getHomeBanners();
            bannerUrls.clear();
            for (Object hb : homeBanners) {
                HomeBanner homeBanner = (HomeBanner) hb;
                bannerUrls.add(homeBanner.getBannerAddr());
            }
            // More than one image turns on the indicator style and auto-play. A single image, for
            // example, gets no auto-play and cannot be swiped.
            if (bannerUrls.size() > 1) {
                topBanner.setBannerStyle(1);
                topBanner.setIndicatorGravity(7);
            } else {
                topBanner.setIndicatorGravity(0);
                topBanner.setViewPagerIsScroll(false);
            }
            topBanner.isAutoPlay(bannerUrls.size() > 1);
            topBanner.setImages(bannerUrls).setImageLoader(new GlideImageLoader()).start();
            // The listener captures the banner list from this reply, so clicks resolve against the
            // banners that were just loaded.
            topBanner.setOnBannerListener(position -> onBannerClick(homeBanners, position));
        }
    }

    private void setupActivityBanner() {
        // The activity banner shows only when the activity flag equals home_has_activity.
        // Otherwise it is hidden, and both lists are cleared.
        if (TextUtils.equals(homepage.getActivityFlag(), activity.getString(R.string.home_has_activity))) {
            actBanner.setVisibility(View.VISIBLE);
            // If the flag is on but the list is null, the earlier flags and images stay in place.
            if (homepage.getActivityFlags() != null) {
                activityFlags = homepage.getActivityFlags();
                activityUrls.clear();
                for (ActivityFlag flag : activityFlags) {
                    activityUrls.add(flag.getPicAddr());
                }
                actBanner.setImages(activityUrls);
            }

            // As with the top banner, auto-play and swiping are enabled only for more than one
            // image.
            if (activityUrls.size() > 1) {
                actBanner.setBannerStyle(1);
                actBanner.setIndicatorGravity(7);
                actBanner.isAutoPlay(true);
            } else {
                actBanner.setIndicatorGravity(0);
                actBanner.setViewPagerIsScroll(false);
                actBanner.isAutoPlay(false);
            }
            actBanner.setImageLoader(new GlideImageLoader()).start();
            actBanner.setOnBannerListener(this::onActivityFlagClick);
        } else {
            actBanner.setVisibility(View.GONE);
            activityFlags.clear();
            activityUrls.clear();
        }
    }

    private void setupBigClients() {
        // The flipper shows only when the middle-components state equals the on string resource.
        if (TextUtils.equals(application.getString(R.string.on),
                homepage.getHomePageMiddleComponentsState())) {
            vfBigClient.setVisibility(View.VISIBLE);
            if (homepage.getBigClients() != null) {
                // Removing the old pages first keeps repeated home replies from adding duplicate
                // pages.
                vfBigClient.removeAllViews();
                for (final Homepage.BigClient client : homepage.getBigClients()) {
                    // Passing llParent with attachToRoot false gives the item its layout params
                    // without adding it to llParent; the flipper adds it below.
                    View itemView = inflater.inflate(R.layout.item_big_client, llParent, false);
                    ((RelativeLayout) itemView.findViewById(R.id.rl_big_client)).setOnClickListener(v
                            -> onBigClientClick(client, v));

                    ((TextView) itemView.findViewById(R.id.tv_big_client_title)).setText(client.getTitle());
                    vfBigClient.addView(itemView);
                }
            }
            // Flipping starts even when the client list is null, running over whatever pages the
            // flipper already holds.
            vfBigClient.startFlipping();
        } else {
            vfBigClient.setVisibility(View.GONE);
        }
    }

    private void onBigClientClick(Homepage.BigClient client, View view) {
        // Each flipper page opens the detail page with the big_client flag and that client's title
        // and URL.
        WebDetailActivity.startWebDetail(activity, "big_client",
                client.getTitle(), client.getUrl());
    }
}
