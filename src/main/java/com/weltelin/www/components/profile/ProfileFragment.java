/*
 * Builds the profile tab: it shows the nickname and avatar, sends each row tap to its screen,
 * shows a QR-code dialog and shares the app to WeChat. Server calls go through RequestHelper with
 * this fragment as listener, and the what code tells onSucceed which reply arrived: 4 for user
 * info, 5 for the bound shop, 6 for the QR code. onResume first redraws from the cached view
 * model, then fetches 4 and 6 when a user is logged in. The replies update AddressSettings,
 * shopUrl and the view model, which later taps and the dialog read.
 */
package com.weltelin.www.components.profile;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.PreferenceStore;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.components.discovery.mineshop.BindShopActivity;
import com.weltelin.www.components.discovery.mineshop.ShopDetailActivity;
import com.weltelin.www.components.discovery.userbill.BillActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.popup.SharePopup;
import com.weltelin.www.components.popup.SimpleDismissPw;
import com.weltelin.www.components.profile.account.MyAccountActivity;
import com.weltelin.www.components.profile.bankcard.BankcardActivity;
import com.weltelin.www.components.profile.buytea.BuyTeaRecordActivity;
import com.weltelin.www.components.profile.fortea.ForTeaActivity;
import com.weltelin.www.components.profile.invoice.OpenInvoiceActivity;
import com.weltelin.www.permission.PermissionHelper;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.QrCodeInfo;
import com.weltelin.www.servermodels.ShopSomeInfo;
import com.weltelin.www.servermodels.User;
import com.weltelin.www.util.ImageSaver;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.helper.image.ImageLoader2;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.weltelin.www.wechat.WxApiHelper;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.parceler.Parcels;

import java.util.List;

public class ProfileFragment extends BaseFragment implements BasePopupWindow.OnPopupItemClickListener {


    @BindView(R.id.iv_user_avatar) ImageView ivAvatar;
    @BindView(R.id.ll_profile) LinearLayout llProfile;
    @BindView(R.id.tv_nick_name) TextView tvNickName;

    private SharePopup popup;
    private WindowManager.LayoutParams windowParams;
    private SimpleDismissPw sharePopup;
    /**
     * Filled from the what 4 reply, so it stays null until that reply arrives and an owner's shop
     * tap does nothing before then.
     */
    private String shopUrl;
    /**
     * Created in initView, so the QR refresh tap and the what 6 reply can set its visibility
     * without a null check.
     */
    private ProgressBar progressBar;
    /**
     * Non-null only while the QR dialog is open: set when the dialog is built and cleared when it
     * is dismissed. A what 6 reply loads into it only then.
     */
    private ImageView ivDialogQrCode;

    @Override public void initView(View view) {
        // Fills the @BindView fields from the inflated view; they are null before this call.
        ButterKnife.bind(this, view);
        hideLoadingView();
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_profile;
    }

    /**
     * Every listed id is routed to this one method; an id missing from the list never reaches the
     * switch.
     */
    @OnClick({
            R.id.ll_edit_nick_name,
            R.id.iv_qr_code,
            R.id.ll_user_help,
            R.id.ll_my_account,
            R.id.iv_apply_vip,
            R.id.ll_contract_agreement,
            R.id.ll_my_invoice,
            R.id.ll_bank_card,
            R.id.ll_attach_us,
            R.id.ll_bind_shop,
            R.id.ll_buy_tea_record,
            R.id.iv_user_avatar,
            R.id.ll_obtain_tea,
            R.id.ll_share_app,
            R.id.ll_user_bill,
    })
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_user_help:
                intent = new Intent(activity, UserHelpActivity.class);
                break;
            case R.id.ll_contract_agreement:
                intent = new Intent(activity, ContractAndAgreementActivity.class);
                break;
            case R.id.iv_apply_vip:
                // The VIP flag set from the last what 4 reply decides between the VIP page and the
                // application page.
                intent = application.isVip() ? new Intent(activity, VipActivity.class) : new Intent(activity, ApplyPlusVActivity.class);
                break;
            case R.id.ll_bind_shop:
                // A user who owns no shop sees the shop he is bound to (what 5 opens ShopDetail,
                // noBindShop opens binding); an owner sees his shop's page.
                if (!application.isShopOwner()) {
                    // break leaves intent null, so nothing starts here; the what 5 reply opens the
                    // shop detail or the binding screen.
                    loadUserInfo(5);
                    break;
                }
                Logger.i("My shop url : " + shopUrl);
                // An owner gets the shop's web page only once shopUrl has arrived; an empty URL
                // makes the tap do nothing.
                if (!TextUtils.isEmpty(shopUrl)) {
                    WebDetailActivity.startWebDetail(activity, "", activity.getString(R.string.mine_shop), shopUrl);
                }
                break;
            case R.id.ll_my_invoice:
                intent = new Intent(activity, OpenInvoiceActivity.class);
                break;
            case R.id.ll_edit_nick_name:
            case R.id.iv_user_avatar:
                intent = new Intent(activity, ProfileActivity.class);
                break;
            case R.id.ll_buy_tea_record:
                intent = new Intent(activity, BuyTeaRecordActivity.class);
                break;
            case R.id.ll_my_account:
                intent = new Intent(activity, MyAccountActivity.class);
                break;
            case R.id.ll_user_bill:
                // Screens with their own start helpers return here, skipping the shared
                // startActivity.
                BillActivity.start(activity);
                return;
            case R.id.ll_bank_card:
                BankcardActivity.start(activity, 22, true);
                return;
            case R.id.ll_obtain_tea:
                intent = new Intent(activity, ForTeaActivity.class);
                break;
            case R.id.ll_attach_us:
                intent = new Intent(activity, AttachUsActivity.class);
                break;
            case R.id.iv_qr_code:
                showQrCodeDialog();
                return;
            case R.id.ll_share_app:
                // Sharing first requests storage access; the share popup opens from the permission
                // listener.
                checkStoragePermission();
                return;
        }
        // intent is still null for the bind-shop case and for an id with no case.
        if (null != intent) {
            startActivity(intent);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Dismissing the popups with the fragment avoids leaking their windows.
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        if (sharePopup != null) {
            sharePopup.dismiss();
            sharePopup = null;
        }
    }

    @Override public void onResume() {
        super.onResume();
        // The view model may still be null before the first what 4 reply, and refreshUserProfile
        // reads it without a check.
        if (userViewModel != null) {
            refreshUserProfile();
        }
        // Both user info and the QR code are fetched on every resume, so the header and the stored
        // QR path stay current.
        if (application.isLoggedIn() && !TextUtils.equals(application.getUserId(), "")) {
            loadUserInfo(4);
            loadQrCode();
        }
    }

    private void loadUserInfo(int what) {
        // With no network a toast is shown and nothing is sent; loadQrCode skips silently in the
        // same case.
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters pp = new ProfileParameters();
            pp.setCommand(application.getString(R.string.command_getUserInfo));
            pp.setUserId(application.getUserId());
            if (what == 5) {
                // asks for the bound shop: a user bound to none gets the noBindShop reply
                pp.setType(application.getString(R.string.has_binding_shop));
            }
            // Command and platform are sent both as their own parameters and inside the JSON of
            // the data parameter.
            request.add(application.getString(R.string.command), pp.getCommand());
            request.add(application.getString(R.string.platform), pp.getPlatform());
            request.add(application.getString(R.string.data), new Gson().toJson(pp));
            // The cancel sign is this fragment's toString(), shared with the QR request and the
            // image loads.
            request.setCancelSign(toString());
            // The what code goes with the request so onSucceed can tell the replies apart.
            RequestHelper.getInstance().addRequest(activity, request, this, what, false, false, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    @Override public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        // A null body ends the callback without a toast.
        if (null == bean) {
            return;
        }
        if (bean.isSuccess()) {
            // what 4: parses User, keeps the shop URL, stores the head address, rebuilds the view
            // model, updates the application's VIP flag and redraws the header.
            if (what == 4) {
                User user = bean.parseData(User.class);
                shopUrl = user.getMyShopUrl();
                AddressSettings.getInstance().setHeadAddress(user.getHeadImg());
                userViewModel = viewModelManager.toUserViewModel(user);
                application.setVip(userViewModel.isVip());
                refreshUserProfile();
            } else if (what == 5) {
                ShopSomeInfo shopInfo = bean.parseData(ShopSomeInfo.class);
                if (null != shopInfo) {
                    // The parsed shop info is wrapped with Parceler and handed to the detail
                    // screen; a null result opens nothing.
                    ShopDetailActivity.start(this, Parcels.wrap(shopInfo));
                }
            } else if (what == 6) {
                QrCodeInfo qrCodeInfo = bean.parseData(QrCodeInfo.class);
                // The path is always stored, so the next dialog shows it. It is also loaded into
                // the dialog image only when the dialog is open.
                AddressSettings.getInstance().setQrAddress(qrCodeInfo.getQrCodePath());
                if (ivDialogQrCode != null) {
                    ImageLoader2.loadPlain(activity, AddressSettings.getInstance().getQrAddress(),
                            R.drawable.iv_def_qrcode, R.drawable.iv_def_qrcode, toString(), ivDialogQrCode);
                }
                progressBar.setVisibility(View.GONE);
            }
        } else {
            // This failure branch does not check what, so any failed reply flagged noBindShop
            // opens the binding screen; other failures show the server's message.
            if (bean.noBindShop()) {
                BindShopActivity.start(activity);
            } else {
                ToastUtil.showToast(bean.getMsg());
            }

        }
    }

    private void hideLoadingView() {
        // Creates the bar used by the QR refresh flow.
        progressBar = new ProgressBar(activity);
        progressBar = new ProgressBar(activity);
    }

    private void refreshUserProfile() {
        // A null or empty nickname is shown as an empty string.
        tvNickName.setText(!TextUtils.isEmpty(userViewModel.getNickName()) ? userViewModel.getNickName() : "");
        int size = ScreenUtil.dp2px(76f);
        ImageLoader2.load(activity, AddressSettings.getInstance().getHeadAddress(), size, size,
                R.drawable.iv_user_default_avatar, R.drawable.iv_user_default_avatar, toString(), ivAvatar);
    }

    private void checkStoragePermission() {
        // Asks for read and write storage together; the listener continues in
        // onStoragePermissionGranted.
        PermissionHelper.getInstance()
                .setListener(permissions -> onStoragePermissionGranted(permissions))
                .requestPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 获取存储权限成功之后回调
     */
    private void onStoragePermissionGranted(List<String> permissions) {
        // The cache directory is initialised every time before the share popup is shown.
        PreferenceStore.getInstance().initCacheDirectory();
        // Stops a second popup from opening while one is already showing.
        if (popup == null || !popup.isShowing()) {
            showSharePopup();
        }
    }

    private void showQrCodeDialog() {
        /**
         * 展示二维码对话框
         */
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_qrcode, llProfile, false);
        TextView tvNickName = dialogView.findViewById(R.id.dialog_tv_nick_name);
        ImageView ivQrCode = dialogView.findViewById(R.id.dialog_iv_qrcode);
        LinearLayout llRefreshQrCode = dialogView.findViewById(R.id.dialog_ll_refresh_qrcode);
        // Makes the dialog's QR image reachable from onSucceed for the what 6 reply.
        ivDialogQrCode = ivQrCode;
        llRefreshQrCode.setOnClickListener(v -> {
            // The toast appears right away, before the QR reply has come back.
            ToastUtil.showToast("刷新成功");
            progressBar.setVisibility(View.VISIBLE);
            loadQrCode();
            // The refreshed path is stored and shown in the dialog when onSucceed gets what 6.
            llRefreshQrCode.setVisibility(View.GONE);
        });
        // Hidden at first; the countdown below shows it after five minutes.
        llRefreshQrCode.setVisibility(View.GONE);
        // Uses userViewModel without a null check, so the dialog relies on the view model having
        // been loaded.
        tvNickName.setText(!TextUtils.isEmpty(userViewModel.getNickName()) ? userViewModel.getNickName() : "");
        RoundedImageView ivAvatar = dialogView.findViewById(R.id.dialog_iv_user_avatar);
        int size = ScreenUtil.dp2px(76f);
        ImageLoader2.load(activity, AddressSettings.getInstance().getHeadAddress(), size, size,
                R.drawable.iv_user_default_avatar, R.drawable.iv_user_default_avatar, toString(), ivAvatar);
        // 230dp square for the QR image, with loading and failure drawables that differ from the
        // avatar's.
        int qrCodeSize = ScreenUtil.dp2px(230f);
        ImageLoader2.load(activity, AddressSettings.getInstance().getQrAddress(), qrCodeSize, qrCodeSize,
                R.drawable.iv_loading, R.drawable.iv_load_failure, toString(), ivQrCode);
        Dialog dialog = new AlertDialog.Builder(activity)
                .setView(dialogView)
                .show();
        // A transparent window background lets only the dialog layout itself be drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 5 * 60 * 1000 = 300000 ms. The one-second ticks do nothing, and onFinish shows the
        // refresh row.
        CountDownTimer timer = new CountDownTimer(5 * 60 * 1000, 1000) {
            @Override public void onTick(long millisUntilFinished) {}

            @Override public void onFinish() {
                llRefreshQrCode.setVisibility(View.VISIBLE);
            }
        }.start();
        // Dismissing cancels the timer so onFinish does not touch the closed dialog, and clears
        // ivDialogQrCode so a late what 6 reply only stores the path.
        dialog.setOnDismissListener(dialog1 -> {
            timer.cancel();
            ivDialogQrCode = null;
        });
    }

    private void loadQrCode() {
        // Without a network nothing is sent and no message is shown.
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters pp = new ProfileParameters();
            pp.setCommand(getString(R.string.command_getQrCode));
            pp.setUserId(application.getUserId());
            request.add(getString(R.string.command), pp.getCommand());
            request.add(getString(R.string.platform), pp.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(pp));
            request.setCancelSign(toString());
            // Sent as what 6, which onSucceed handles by storing the QR path.
            RequestHelper.getInstance().addRequest(activity, request, this, 6, false, false, true);
        }
    }

    private void showSharePopup() {
        final Window window = activity.getWindow();
        windowParams = window.getAttributes();
        // Dims the activity window to half opacity while the share popup is open;
        // restoreWindowAlpha brings it back to 1 on dismiss.
        windowParams.alpha = 0.5f;
        window.setAttributes(windowParams);
        popup = new SharePopup(activity, llProfile);
        popup.setOnItemClickListener(this);
        popup.showAtLocation(llProfile, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popup.setOnDismissListener(() -> restoreWindowAlpha(window));
    }


    private void restoreWindowAlpha(Window window) {
        windowParams.alpha = 1f;
        window.setAttributes(windowParams);
    }

    @Override public void onItemClick(int index, Object value) {
        // Forwards the popup's index and value; only the index is used to pick the share target.
        shareApp(index, (String) value);
    }

    public void shareApp(final int code, String value) {
        // The share image is saved under a fixed file name, and the returned path becomes the
        // shared thumbnail.
        String shareImgUrl = ImageSaver.getInstance().saveShareImage("csb_share.png");
        String title = application.getString(R.string.share_app_title);
        String description = application.getString(R.string.share_app_description);
        // The boolean passed to shareWebpage picks the target: false for the share_friend_result
        // code and true for any other code; the address, title, description and image are the same
        // in both calls.
        if (code == resources.getInteger(R.integer.share_friend_result)) {
            //分享到朋友
            WxApiHelper.getInstance().shareWebpage(false, AddressSettings.getInstance().getShareAppAddress(), title, description, shareImgUrl);
        } else {
            //分享到朋友圈
            WxApiHelper.getInstance().shareWebpage(true, AddressSettings.getInstance().getShareAppAddress(), title, description, shareImgUrl);
        }
    }

}
