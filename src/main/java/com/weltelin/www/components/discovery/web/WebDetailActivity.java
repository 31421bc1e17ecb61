/*
 * Hosts a ProgressWebView that loads webAddress under a title bar, and reacts to callbacks from
 * the page. Contract and pay password callbacks send server queries with request codes 11 and 12.
 * Starting payment polling runs a periodic task that posts handler messages, and each message
 * sends a pay result query with code 13; onSucceed routes every reply by its code. payCheckCount
 * is shared by the polling path and the result handling: each tick raises it, queries stop at 3,
 * and final pay states set it to 3 before a result screen opens and this activity finishes. For
 * bank card and zfb channels, back presses open a cancel popup; the page can also share to WeChat
 * and pick an image from the album.
 */
package com.weltelin.www.components.discovery.web;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.PreferenceStore;
import com.weltelin.www.app.TaskScheduler;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.base.WeakHandler;
import com.weltelin.www.components.discovery.mineshop.MineShopUserBuySc;
import com.weltelin.www.components.discovery.shopmarket.ShopMarketBuySc;
import com.weltelin.www.components.popup.SharePopup;
import com.weltelin.www.components.popup.TongLianCancelPw;
import com.weltelin.www.components.profile.account.WithdrawActivity;
import com.weltelin.www.components.result.BuyTeaResultActivity;
import com.weltelin.www.components.result.DepotFeePayResult;
import com.weltelin.www.components.result.PayResultActivity;
import com.weltelin.www.components.result.RechargeResultActivity;
import com.weltelin.www.components.result.SetPaySuccess;
import com.weltelin.www.components.result.TakeTeaResultActivity;
import com.weltelin.www.components.result.TransportFeeResult;
import com.weltelin.www.permission.PermissionHelper;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.account.TongLian;
import com.weltelin.www.servermodels.account.TongLianResult;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.ImageSaver;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.views.ProgressWebView;
import com.weltelin.www.wechat.WxApiHelper;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.BankCardPayParams;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.nohttp.rest.Response;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 网页详情页
 */

public class WebDetailActivity extends BaseWebActivity implements WeakHandler.MessageListener, BasePopupWindow.OnPopupItemClickListener {

    @BindView(R.id.tv_title_of_webView)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_parent)
    LinearLayout mParent;
    @BindView(R.id.web_view)
    ProgressWebView mWebView;
    @BindView(R.id.rl_web_details_navigation)
    RelativeLayout rvNavigation;

    /**
     * Bottom share sheet; kept so a second tap while it is showing does not open another, and
     * dismissed in onDestroy.
     */
    private SharePopup bottomPopup;
    /**
     * Window attributes shared by both popups: alpha is set to 0.5 when one opens and back to 1 on
     * dismiss, using whichever popup last wrote them.
     */
    private WindowManager.LayoutParams windowParams;
    /**
     * Cancel popup shown for payment channels when the user tries to leave; any click on it closes
     * the page.
     */
    private TongLianCancelPw topPopup;
    /**
     * Local path of the downloaded share image handed to WeChat; it stays null until share
     * permission is granted.
     */
    private String shareImagePath;
    private TaskScheduler pollTimer;
    /**
     * Poll ticks so far; polling and queries run only while it is below 3, and final pay states
     * set it to 3 directly to stop them.
     */
    private int payCheckCount = 0;
    /**
     * Pending file chooser callback from the page; it gets one onReceiveValue, on a pick or a
     * cancel, and is then cleared.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Delivers poll messages to onMessage, this activity being its MessageListener.
     */
    private Handler messageHandler = new WeakHandler<>(this);
    /**
     * Runs on every poll tick; it only posts a message, so the query itself is sent through the
     * handler.
     */
    private Runnable pollRunnable = () -> schedulePoll();

    /**
     * 上传图片-相册已经成功获取
     */
    private void onAlbumResult(int requestCode, ArrayList<AlbumFile> result) {
        // Only the first pick is used; selectCount(1) in openAlbum limits the choice to one, and
        // an empty list would throw here.
        String uploadImagePath = result.get(0).getPath();
        Uri mCapturedImageURI = Uri.fromFile(new File(uploadImagePath));

        if (mCapturedImageURI != null) {
            // Hands the chosen file to the page's file input; openFileChooser stores
            // filePathCallback before the album opens.
            filePathCallback.onReceiveValue(new Uri[]{mCapturedImageURI});
        } else {
            filePathCallback.onReceiveValue(new Uri[0]);
        }

        // Cleared so the next chooser request starts fresh and this callback is not answered
        // twice.
        this.filePathCallback = null;
    }

    /**
     * 恢复基础配置
     */
    private void restoreWindowAlpha(Window window) {
        // Restores full opacity after the share popup closes, through the shared windowParams.
        windowParams.alpha = 1;
        window.setAttributes(windowParams);
    }

    /**
     * 处理结果状态
     */
    private void handlePayState(TongLianResult tongLianResult, String msg) {
        String paidState = tongLianResult.getState();
        String paidType = tongLianResult.getType();

        // A null or empty state changes nothing, so polling continues until it reaches its tick
        // limit.
        if (!TextUtils.isEmpty(paidState)) {
            if (TextUtils.equals(paidState, application.getString(R.string.pa_paid))) {
                showPayResultPage(tongLianResult, msg, paidType);
            } else if (paidState.equals(application.getString(R.string.pa_off))) {
                // Closed order: forcing the count to 3 stops further polls before the failure page
                // opens.
                payCheckCount = 3;
                showPayFailedPage(tongLianResult, msg, paidState, paidType);
            } else if (paidState.equals(application.getString(R.string.pa_un_paid))) {
                // Still unpaid: treated as failed only once the tick count passes the
                // R.integer.two threshold; before that, the next tick queries again.
                if (payCheckCount > resources.getInteger(R.integer.two)) {
                    showPayFailedPage(tongLianResult, msg, paidState, paidType);
                }
            } else if (TextUtils.equals(paidState, application.getString(R.string.pa_un_enough_num))) {
                // Opens the result page with the paid label as its state and closes; setting the
                // count to 3 first ends polling.
                payCheckCount = 3;
                SetPaySuccess.start(this, getString(R.string.pa_paid), msg);
                finish();
            } else if (paidState.equals(application
                    .getString(R.string.pa_dealing))) {
                handlePaying(tongLianResult, msg, paidState, paidType);
            }
        }
    }

    /**
     * 展示支付成功页面
     */
    private void showPayResultPage(TongLianResult tongLianResult, String msg, String paidType) {
        // Setting the count to 3 stops any queued poll tick from querying again before this page
        // closes.
        payCheckCount = 3;

        Intent intentDetail;
        // The order type picks the result screen: tea pickup, tea pre-order, depot fee, transport
        // fee, recharge, two shop orders, or the tea purchase page for anything else.
        if (TextUtils.equals(paidType, application.getString(R.string.pay_get_tea))) {
            intentDetail = new Intent(WebDetailActivity.this, TakeTeaResultActivity.class);
            startActivity(intentDetail);
        } else if (TextUtils.equals(paidType, application.getString(R.string.pay_pre_tea))) {
            intentDetail = new Intent(WebDetailActivity.this, PayResultActivity.class);
            startActivity(intentDetail);
        } else if (TextUtils.equals(paidType, application.getString(R.string.pay_depot_fee))) {
            intentDetail = new Intent(WebDetailActivity.this, DepotFeePayResult.class);
            startActivity(intentDetail);
        } else if (TextUtils.equals(paidType, application.getString(R.string.pay_transport_fee))) {
            intentDetail = new Intent(WebDetailActivity.this, TransportFeeResult.class);
            startActivity(intentDetail);
        } else if (TextUtils.equals(paidType, application.getString(R.string.recharge))) {
            // The recharge page gets the amount and creation time from the result, plus the server
            // message.
            RechargeResultActivity.startWithDetails(this, getString(R.string.recharge_result_sc), tongLianResult.getAmount(), tongLianResult.getCreateAt(), msg);
        } else {
            // The two shop order types open their own pages and return before finish(), so this
            // activity stays open beneath them.
            if (TextUtils.equals(paidType, getString(R.string.myShopOrder))) {
                MineShopUserBuySc.start(this);
                return;
            } else if (TextUtils.equals(paidType, getString(R.string.shopShopOrder))) {
                ShopMarketBuySc.start(this);
                return;
            }

            intentDetail = new Intent(WebDetailActivity.this, BuyTeaResultActivity.class);
            // The fallback purchase page receives AppConfig.lastSelected as extra_type.
            intentDetail.putExtra("extra_type", AppConfig.lastSelected);

            startActivity(intentDetail);
        }

        // Every branch that did not return ends here and closes the web page after its result
        // screen has started.
        finish();
    }

    /**
     * 处理支付中状态
     */
    private void handlePaying(TongLianResult tongLianResult, String msg, String paidState, String paidType) {
        // Below the threshold nothing happens and the next tick queries again; past it, the order
        // is shown as still in progress and the page closes.
        if (payCheckCount > resources.getInteger(R.integer.two)) {
            if (TextUtils.equals(paidType, application.getString(R.string.recharge))) {
                RechargeResultActivity.startWithDetails(this, getString(R.string.recharge_result_ing), tongLianResult.getAmount(), tongLianResult.getCreateAt(), msg);
            } else {
                SetPaySuccess.start(this, paidState, msg);
            }

            finish();
        }
    }

    /**
     * 展示支付失败页面
     */
    private void showPayFailedPage(TongLianResult tongLianResult, String msg, String paidState, String paidType) {
        // Recharge orders get the recharge page labelled as failed; other types get SetPaySuccess
        // with the raw state string.
        if (TextUtils.equals(paidType, application.getString(R.string.recharge))) {
            RechargeResultActivity.startWithDetails(this, getString(R.string.recharge_result_fail), tongLianResult.getAmount(), tongLianResult.getCreateAt(), msg);
        } else {
            SetPaySuccess.start(this, paidState, msg);
        }

        finish();
    }

    /**
     * 分享权限已申请
     */
    private void onSharePermissionGranted(List<String> strings) {
        // Prepares the cache directory, then downloads picAddress as hot_share.jpg; the returned
        // path is what onShareResult shares.
        PreferenceStore.getInstance().initCacheDirectory();
        shareImagePath = ImageSaver.getInstance().downloadImage(picAddress, "hot_share.jpg");

        // Prevents a second share popup from stacking on one that is already showing.
        if (bottomPopup == null || !bottomPopup.isShowing()) {
            showSharePopup();
        }
    }

    /**
     * PopupWindow被点击了
     */
    private void onPopupCancel(int requestCode, String item) {
        // Any item of the cancel popup closes the page; neither the code nor the item is checked.
        finish();
    }

    /**
     * 存储权限已获取
     */
    private void onStoragePermissionGranted(List<String> strings) {
        openAlbum();
    }

    /**
     * 是否是支付渠道
     */
    private boolean isPaymentChannel() {
        // True only for the bank card and zfb channels, the two cases where leaving goes through
        // the cancel popup.
        return TextUtils.equals(flag, getString(R.string.channel_bank_card))
                || TextUtils.equals(flag, getString(R.string.channel_zfb));
    }

    /**
     * 展示撤销窗口
     */
    private void showAdPopup() {
        Window window = getWindow();
        windowParams = window.getAttributes();
        // Dims the page to half opacity while the popup is up.
        windowParams.alpha = 0.5F;
        window.setAttributes(windowParams);

        // Built with the application context and shown centred over the root layout.
        topPopup = new TongLianCancelPw(application, mParent);
        topPopup.setOnItemClickListener((BasePopupWindow.OnPopupItemClickListener<String>) (requestCode, item) -> onPopupCancel(requestCode, item));
        topPopup.showAtLocation(mParent, Gravity.CENTER, 0, 0);

        // Opacity is restored however the popup closes, including after an item click.
        topPopup.setOnDismissListener(() -> restoreWindowAlphaAfterDismiss(window));
    }

    /**
     * 展示分享对话框
     */
    private void showSharePopup() {
        Window window = getWindow();
        windowParams = window.getAttributes();
        windowParams.alpha = 0.5F;
        window.setAttributes(windowParams);

        bottomPopup = new SharePopup(this, mParent);
        bottomPopup.setOnItemClickListener(this);
        // Anchored at the bottom centre of the root layout.
        bottomPopup.showAtLocation(mParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        bottomPopup.setOnDismissListener(() -> restoreWindowAlpha(window));
    }

    /**
     * 恢复配置
     */
    private void restoreWindowAlphaAfterDismiss(Window window) {
        windowParams.alpha = 1;
        window.setAttributes(windowParams);
    }

    /**
     * 查询支付密码结果
     */
    private void queryPayPassword(String urlStr) {
        // Without a network only a toast is shown and no request is queued.
        if (NetworkUtils.isNetworkAvailable(this)) {
            BasicBeanRequest request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameter = new ProfileParameters();

            parameter.setCommand(getString(R.string.command_queryPayPasswordResult));
            parameter.setUserId(application.getUserId());
            // The URL reported by the page goes into the JSON data field together with the user
            // id.
            parameter.setJumpUrl(urlStr);

            request.add(getString(R.string.command), parameter.getCommand());
            request.add(getString(R.string.platform), parameter.getPlatform());
            // Command and platform are sent as separate fields as well as inside the JSON data.
            request.add(getString(R.string.data), new Gson().toJson(parameter));
            // Tags the request with this activity's identity so requests can be cancelled under
            // that key.
            request.setCancelSign(toString());

            // Request code 12 routes the reply to the pay password branch of onSucceed.
            RequestHelper.getInstance().addRequest(this, request, this, 12, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // Single image picker with a camera option, 3 columns and request code 200; results come
        // back through onAlbumResult or onAlbumCancel.
        Album.image(this)
                .multipleChoice()
                .requestCode(200)
                .camera(true)
                .columnCount(3)
                .selectCount(1)
                .widget(
                        Widget.newDarkBuilder(this)
                                .title("图片")
                                .statusBarColor(ContextCompat.getColor(application, R.color.colorNavigation))
                                .toolBarColor(ContextCompat.getColor(application, R.color.colorNavigation))
                                .navigationBarColor(ContextCompat.getColor(application, R.color.colorNavigation))
                                .mediaItemCheckSelector(Color.WHITE, Color.GREEN)
                                .bucketItemCheckSelector(ContextCompat.getColor(application, R.color.colorPrimary), ContextCompat.getColor(application, R.color.colorPrimary))
                                .build()
                )
                .onResult((requestCode, result) -> onAlbumResult(requestCode, result))
                .onCancel((requestCode, result) -> onAlbumCancel(requestCode, result))
                .start();
    }

    /**
     * 相册取消
     */
    private void onAlbumCancel(int requestCode, String result) {
        if (filePathCallback != null) {
            // Passing null tells the web view the chooser was cancelled, and clearing the field
            // lets a later chooser open.
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * 处理签订合同结果
     */
    private void signContract(String urlStr) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            BasicBeanRequest request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameter = new ProfileParameters();

            parameter.setCommand(getString(R.string.command_signContractResultJudge));
            parameter.setUserId(application.getUserId());
            // Uses setJumpUrlAndParameter, where the pay password query uses setJumpUrl.
            parameter.setJumpUrlAndParameter(urlStr);

            request.add(getString(R.string.command), parameter.getCommand());
            request.add(getString(R.string.platform), parameter.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameter));
            request.setCancelSign(toString());

            // Request code 11 routes the reply to the contract branch of onSucceed.
            RequestHelper.getInstance().addRequest(this, request, this, 11, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 查询支付结果
     */
    private void queryPayResult() {
        // No query is sent once the count reaches 3, which also covers ticks already queued when a
        // final state set it.
        if (payCheckCount < 3) {
            if (NetworkUtils.isNetworkAvailable(application)) {
                BasicBeanRequest request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
                BankCardPayParams parameter = new BankCardPayParams();

                parameter.setCommand(getString(R.string.command_payResult));
                // The order number num comes from the base activity; the reply arrives under
                // request code 13.
                parameter.setNum(num);

                request.add(getString(R.string.command), parameter.getCommand());
                request.add(getString(R.string.platform), parameter.getPlatform());
                request.add(getString(R.string.data), new Gson().toJson(parameter));
                request.setCancelSign(toString());

                RequestHelper.getInstance().addRequest(this, request, this, 13, true, false, true);

            } else {
                ToastUtil.showToast(getString(R.string.network_error));
            }
        }
    }

    /**
     * 判断是否签署了合同
     */
    @Override
    public void onSignContractResult(String urlStr) {
        // Posts the check to the UI thread, whatever thread the page callback runs on.
        runOnUiThread(() -> onSignContract(urlStr));
    }

    /**
     * 处理轮询消息并查询支付结果
     */
    @Override
    public void onMessage(Message message) {
        // what is 1 only for messages from schedulePoll.
        if (message.what == 1) {
            runOnUiThread(() -> queryPayResult());
            // The count rises on every tick. Since schedulePoll and queryPayResult both stop at 3,
            // at most three queries go out: ticks 1, 2 and 3 take it to 1, 2 and 3, and the fourth
            // tick sends nothing.
            payCheckCount++;
        }
    }

    /**
     * 展示文件选择框
     */
    @Override
    public void openFileChooser(ValueCallback<Uri[]> valueCallback) {
        // Stored before the permission request so that onAlbumResult or onAlbumCancel can answer
        // it later.
        this.filePathCallback = valueCallback;

        PermissionHelper.getInstance()
                .setListener(strings -> onStoragePermissionGranted(strings))
                .requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 即将开始支付轮询
     */
    @Override
    public void startPayPolling(String checkedNum) {
        // Starts a periodic task with arguments 1 and 5; each tick runs pollRunnable, and queries
        // use the field num.
        pollTimer = new TaskScheduler();
        pollTimer.schedulePeriodic(pollRunnable, 1L, 5L);
    }

    /**
     * 初始化数据
     */
    private void loadExtras() {
        // Pages flagged hot show the share icon in place of the title; INVISIBLE keeps the space
        // of the hidden view in the layout.
        if (TextUtils.equals(flag, getString(R.string.flag_hot))) {
            ivShare.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.INVISIBLE);
        } else {
            ivShare.setVisibility(View.INVISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
        }

        tvTitle.setText(title);

        // GONE removes the navigation bar from the layout entirely when showNavigation is false.
        rvNavigation.setVisibility(showNavigation ? View.VISIBLE : View.GONE);
        // Registers this activity for page callbacks and sets the page type before the URL loads.
        mWebView.setJsListener(this);
        mWebView.setType(flag);
        mWebView.loadUrl(webAddress);
    }

    /**
     * 关闭窗口
     */
    @Override
    public void closeWindow() {
        // Finishes on the UI thread, whatever thread the page calls from.
        runOnUiThread(this::finish);
    }

    /**
     * 执行查询支付密码
     */
    @Override
    public void onQueryPayPasswordResult(String webAddress) {
        runOnUiThread(() -> onQueryPayPassword(webAddress));
    }

    @Override
    public void onBackPressed() {
        // Payment channels first step back through web history, and show the cancel popup only on
        // the first page instead of finishing.
        if (isPaymentChannel()) {
            // 拦截返回键
            if (!mWebView.canGoBack()) {
                // Only one cancel popup is shown at a time.
                if (null == topPopup || !topPopup.isShowing()) {
                    showAdPopup();
                }
            } else {
                mWebView.goBackPage();
            }
        } else {
            // Other pages close directly and skip their web history.
            finish();
        }
    }

    /**
     * 注册点击事件
     */
    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onClick(View view) {
        int vid = view.getId();

        // Sharing needs read and write storage permission because the image is saved to the cache
        // before the popup opens.
        if (vid == R.id.iv_share) {
            PermissionHelper.getInstance()
                    .setListener(strings -> onSharePermissionGranted(strings))
                    .requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (vid == R.id.iv_back) {
            // The back icon on payment channels always shows the cancel popup, even with web
            // history, unlike the system back key.
            if (isPaymentChannel()) {
                if (null == topPopup || !topPopup.isShowing()) {
                    showAdPopup();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * 检查是否完成了合同签署
     *
     * @param urlStr 地址
     */
    private void onSignContract(String urlStr) {
        signContract(urlStr);
    }

    /**
     * 查询支付密码结果
     *
     * @param urlStr 地址
     */
    private void onQueryPayPassword(String urlStr) {
        queryPayPassword(urlStr);
    }

    /**
     * Order matters: the layout is set and bound by ButterKnife before loadExtras, which uses the
     * bound views and loads the page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 开启硬件加速
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // 设置内容-填充式样
        setContentView(R.layout.activity_web_detail);

        // 设置注解式样
        ButterKnife.bind(this);

        // 初始化数据
        loadExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The web view is torn down first, then detached from its parent and cleared.
        mWebView.destroyWebView();
        if (mWebView != null) {
            mParent.removeView(mWebView);
            mWebView.removeAllViews();
        }

        // 分享底部弹窗
        if (null != bottomPopup) {
            // Both popups are dismissed so no popup window outlives the activity.
            bottomPopup.dismiss();
            bottomPopup = null;
        }

        // 通联撤销窗
        if (null != topPopup) {
            topPopup.dismiss();
            topPopup = null;
        }

        if (null != pollRunnable) {
            // Only drops the reference; the timer shutdown below is what stops the ticks.
            pollRunnable = null;
        }

        if (pollTimer != null) {
            pollTimer.shutdown();
        }

        if (messageHandler != null) {
            // Drops pending poll messages so onMessage does not query after destroy.
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Any code other than share_friend_result passes true as the first argument; the page address,
     * title and downloaded image go to WeChat.
     */
    public void onShareResult(int shareSuc, String shareErr) {
        // 分享到朋友圈或好友
        if (shareSuc == resources.getInteger(R.integer.share_friend_result)) {
            WxApiHelper.getInstance().shareWebpage(false, webAddress, title, "示例应用", shareImagePath);
        } else {
            WxApiHelper.getInstance().shareWebpage(true, webAddress, title, "示例应用", shareImagePath);
        }
    }

    @Override
    public void onItemClick(int requestCode, Object item) {
        // item must be a String, or the cast throws.
        onShareResult(requestCode, (String) item);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean responseBean = response.get();

        // A reply without a body is ignored.
        if (responseBean == null) return;
        if (responseBean.isSuccess()) {
            TongLian tongLian = responseBean.parseData(TongLian.class);
            // A successful reply goes further only if it parses as TongLian, even for code 13,
            // which also parses TongLianResult.
            if (tongLian == null) return;

            // The jump URL of every parsed successful reply is stored globally before dispatch on
            // the request code.
            AppConfig.contractJumpKey = tongLian.getJumpUrl();

            if (what == 11) {
                // A signed contract opens the withdraw page and closes; otherwise the page reloads
                // so signing can continue.
                if (TextUtils.equals(tongLian.getStatus(), getString(R.string.tong_lian_ok))) {
                    WithdrawActivity.start(this);
                    finish();

                } else {
                    mWebView.loadUrl(webAddress);
                }
            } else if (what == 13) {
                TongLianResult tongLianResult = responseBean.parseData(TongLianResult.class);
                if (tongLianResult != null) {
                    handlePayState(tongLianResult, responseBean.getMsg());
                }

            } else if (what == 12) {
                // A set pay password opens the success page with the ok label; otherwise the page
                // reloads.
                if (TextUtils.equals(tongLian.getResult(), getString(R.string.tong_lian_success))) {
                    SetPaySuccess.start(this, getString(R.string.ok), responseBean.getMsg());
                    finish();
                } else {
                    mWebView.loadUrl(webAddress);
                }
            }
        } else {
            // Failed replies only show the server message.
            ToastUtil.showToast(responseBean.getMsg());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user returns to this screen, polling restarts for the zfb channel.
        runOnUiThread(() -> resumePayPolling());
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Notification-type pages post the update key on stop so EventBus subscribers can refresh
        // the notification list.
        if (TextUtils.equals(flag, getString(R.string.noti_type_diy))) {
            EventBus.getDefault().post(new ValueHolder<>(getString(R.string.update_notification_list)));
        }
    }

    // 支付宝渠道返回页面时重新开始轮询
    private void resumePayPolling() {
        // Only for zfb: the old timer is shut down first so only one timer runs, and payCheckCount
        // is not reset, so polling stays idle once it has reached 3.
        if (TextUtils.equals(flag, getString(R.string.channel_zfb))) {
            if (pollTimer != null) {
                pollTimer.shutdown();
            }
            pollTimer = new TaskScheduler();
            pollTimer.schedulePeriodic(pollRunnable, 1L, 5L);
        }
    }

    // 开始轮询
    private void schedulePoll() {
        if (payCheckCount < 3) {
            // Message.obtain takes a message from the shared pool rather than allocating a new
            // one.
            Message message = Message.obtain();
            message.what = 1;

            // Sent to the handler rather than querying directly; onMessage does the query and the
            // counting.
            messageHandler.sendMessage(message);
        }
    }
}
