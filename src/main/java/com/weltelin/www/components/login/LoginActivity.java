/*
 * Runs a screen that switches between phone-and-password login and phone-and-verification-code
 * registration inside one layout, choosing the mode from which input block is visible. Each button
 * press validates the inputs, builds a RegisterParameters payload serialized with Gson and sends
 * it through RequestHelper with a request code (0 login, 1 code check, 3 send code). onSucceed
 * switches on that code to store the session, open the next screen or start the resend countdown.
 * EventBus links this screen to others: a matching string event closes it, and a successful login
 * posts a tab title. Clickable agreement links open WebDetailActivity.
 */
package com.weltelin.www.components.login;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.PreferenceStore;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.CodeCountDownTimer;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.components.dialog.OtherLoginDialog;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.main.MainActivity;
import com.weltelin.www.components.profile.ModifyPwdActivity;
import com.weltelin.www.permission.PermissionHelper;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.MyLoginInfo;
import com.weltelin.www.util.DeviceUtils;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.ValidationUtils;
import com.weltelin.www.util.format.Md5Utils;
import com.weltelin.www.views.LoginUserLayout;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.RegisterParameters;
import com.weltelin.www.wechat.WxApiHelper;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

/**
 * Acts as the click listener for every bound view and as the ResponseCallback for all three
 * requests, so the what code passed when a request is sent is the only thing that tells the
 * responses apart.
 */
public class LoginActivity extends BaseActivity implements View
        .OnClickListener, ResponseCallback<BasicBean> {
    int deviceCode;
    private LoginUserLayout userNameLayout;
    private EditText pswEdit;
    private Button loginRegisterButton;
    private TextView registerTab;
    private TextView forgetPswText;
    private TextView loginTab;
    private TextView contractText;
    private TextView serviceContractText;
    private TextView tradeContractText;
    private TextView getCodeText;
    private LinearLayout loginPswLayout;
    private LinearLayout registerPswLayout;
    private EditText confirmCodeEdit;
    private CodeCountDownTimer verifyCodeTimer;
    private LinearLayout agreeContractsLayout;
    private ImageView clearRegisterIcon;
    private TextView cancelText;
    private TextView loginDividerText;
    private TextView registerDividerText;
    private ImageView agreeLoginIcon;
    private LinearLayout loginWxLayout;
    private ImageView loginWxIcon;
    /**
     * Changed only by the agreement icon. Registration validation will not pass while it is false,
     * and switching modes does not reset it.
     */
    private boolean agreed = false;//是否同意相关协议
    /**
     * Inclusive bounds on the login password length, read from integer resources in onCreate.
     * validateInput compares the untrimmed text length against them.
     */
    private int pswMinLength;
    private int pswMaxLength;
    /**
     * Holds the most recent request built by any of the three senders; each send overwrites it.
     */
    private Request<BasicBean> currentRequest;
    /**
     * Kept as lambdas so the spans built in initContractText reuse the navigation in
     * openServiceContract and openTradeContract.
     */
    private View.OnClickListener serviceContractListener = v -> openServiceContract
            (v);
    private View.OnClickListener tradeContractListener = v -> openTradeContract(v);

    /**
     * Registered as the PermissionHelper listener. It ignores the list it receives and initializes
     * the cache directory on every call.
     */
    private static void initAppOnPermissionGranted(List
                                                                deniedPermissions) {
        PreferenceStore.getInstance().initCacheDirectory();
    }

    /**
     * bindViews must run before bindListeners, switchLoginMode and initContractText, because all
     * three dereference the view fields. The password bounds are read here, before any validation
     * can run, and switchLoginMode(true) makes login the starting mode.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        requestPermissions();
        pswMinLength = resources.getInteger(R.integer.login_pwd_min_length);
        pswMaxLength = resources.getInteger(R.integer.login_pwd_max_length);
        deviceCode = ScreenUtil.getScreenHeight();
        // Registered here and unregistered in onDestroy, so ValueHolder events reach
        // onEventMainThread only while this screen exists.
        EventBus.getDefault().register(this);
        bindViews();
        bindListeners();
        switchLoginMode(true);
        initContractText();
    }

    /**
     * Requests external storage read and write in one call, with initAppOnPermissionGranted as the
     * callback.
     */
    private void requestPermissions() {
        PermissionHelper.getInstance()
                        .setListener(LoginActivity
                                ::initAppOnPermissionGranted)
                        .requestPermissions(this, Manifest.permission
                                        .READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The timer exists only after a code has been sent successfully, hence the null check.
        // Cancelling stops the countdown from updating getCodeText after the screen is gone.
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }
    }

    /**
     * Reacts only to string payloads. A string equal to the login_finish_action resource closes
     * this screen; empty strings and other payload types are ignored.
     */
    @Subscribe public void onEventMainThread(ValueHolder
                                                event) {
        if (event.getValue() instanceof String) {
            String value = (String) event.getValue();
            if (TextUtils.isEmpty(value)) {
                return;
            }
            if (TextUtils.equals(value,
                    application.getString(R.string
                            .login_finish_action))) {
                finish();
            }
        }
    }

    /**
     * Sends the send-code command for the typed phone number, storing countNumber as the
     * parameter's type. The request uses what code 3, so a success starts the countdown in
     * onSucceed. Without a network connection it only shows a toast.
     */
    private void requestSendCode(String countNumber) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            String address = AddressSettings.getInstance()
                                            .getAddress();
            currentRequest = new BasicBeanRequest(address);
            final RegisterParameters parameters =
                    new
                            RegisterParameters();
            parameters.setCommand(getString(R.string
                    .command_sendCode));
            parameters.setTelephone(userNameLayout.getUserName());
            parameters.setType(countNumber);

            // The command and platform go out as separate form fields, and the whole parameter
            // object, including those two, is also sent as JSON under the data key. The other two
            // senders use the same layout.
            currentRequest.add(getString(R
                            .string.command),
                    parameters.getCommand());
            currentRequest.add(getString(R.string.platform),
                    parameters.getPlatform());
            currentRequest.add(getString(R.string.data),
                    new
                            Gson()
                            .toJson(parameters));
            // Every request from this activity gets the same cancel sign, taken from its toString,
            // which groups them under one tag.
            currentRequest.setCancelSign(this
                    .toString());
            RequestHelper
                    .getInstance()
                    .addRequest(LoginActivity.this,
                            currentRequest, LoginActivity
                                    .this,
                            3,
                            true,
                            true,
                            true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Checks the typed code against the phone number. The parameter named command carries the
     * server address, as passed from onClick. This method does not check connectivity because
     * onClick already did. What code 1 routes the answer to the registered-or-not branch of
     * onSucceed.
     */
    private void requestRegisterCodeCheck(String command) {
        currentRequest = new BasicBeanRequest(command);
        final RegisterParameters parameters =
                new
                        RegisterParameters();
        parameters.setCommand(getString(R.string
                .command_comfirmRegisterCode));//确认验证码
        parameters.setTelephone(userNameLayout.getUserName());
        parameters.setCode(confirmCodeEdit.getText()
                                          .toString()
                                          .trim());
        // Uses the telephone number as the push id whenever DeviceUtils returns an empty device
        // id.
        parameters.setJpushId(TextUtils.isEmpty(DeviceUtils
                .getDeviceId(application)) ?
                parameters
                        .getTelephone() : DeviceUtils
                .getDeviceId(application));
        currentRequest.add(getString(R.string.command)
                , parameters.getCommand());
        currentRequest.add(getString(R.string.platform)
                , parameters.getPlatform());
        currentRequest.add(getString(R.string.data), new Gson()
                .toJson(parameters));
        currentRequest.setCancelSign(this.toString());
        RequestHelper
                .getInstance()
                .addRequest(this, currentRequest, this,
                        1,
                        true,
                        true,
                        true);
    }

    /**
     * Sends the login command with the phone number and the MD5 of the trimmed password. What code
     * 0 makes onSucceed store the session and open MainActivity.
     */
    private void requestLogin(String address, String username, String pswMd5) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            currentRequest = new BasicBeanRequest(address);
            final RegisterParameters parameters =
                    new
                            RegisterParameters();
            parameters.setCommand(getString(R.string
                    .command_login));//登录
            parameters.setTelephone(username);
            parameters.setJpushId(TextUtils.isEmpty(DeviceUtils
                    .getDeviceId(application)) ?
                    parameters.getTelephone() :
                    DeviceUtils.getDeviceId(application));
            parameters.setPasswordEncrypted(pswMd5);
            currentRequest.add(getString(R
                            .string.command),
                    parameters.getCommand());
            currentRequest.add(getString(R.string.platform),
                    parameters.getPlatform());
            currentRequest.add(getString(R.string.data),
                    new
                            Gson()
                            .toJson(parameters));
            currentRequest.setCancelSign(this
                    .toString());
            RequestHelper
                    .getInstance()
                    .addRequest(this, currentRequest, this,
                            0,
                            true,
                            true,
                            true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Resets the form for the chosen mode. Login clears the phone and code fields and shows the
     * password block. Registration clears the phone and password fields and shows the code block
     * plus the agreement row. onClick reads the visibility of loginPswLayout set here to choose
     * between login and registration, so the two branches must keep it opposite.
     */
    private void switchLoginMode(boolean isLogin) {
        if (isLogin) {//切换至登录
            loginTab.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            registerTab.setTextColor(ContextCompat.getColor(this, R.color.black_xxx));
            userNameLayout.getEtUserName()
                          .setText("");
            confirmCodeEdit.setText("");
            userNameLayout.setHintText(R.string.please_input_telephone);
            loginPswLayout.setVisibility(View.VISIBLE);
            registerPswLayout.setVisibility(View.GONE);
            agreeContractsLayout.setVisibility(View.GONE);
            loginDividerText.setVisibility(View.VISIBLE);
            registerDividerText.setVisibility(View.INVISIBLE);
            loginRegisterButton.setText(resources.getString(R.string
                    .activity_login_title));
            // The selector is applied only when the resource resolves to a non-null list. The
            // registration branch leaves this color unchanged.
            ColorStateList colorStateList = ContextCompat.getColorStateList(this,
                    R.color.selector_btn_text);
            if (colorStateList != null) {
                forgetPswText.setTextColor(colorStateList);
            }
            loginWxLayout.setVisibility(View.VISIBLE);
        } else {//切换至注册
            loginTab.setTextColor(ContextCompat.getColor(this, R.color.black_xxx));
            registerTab.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            userNameLayout.getEtUserName()
                          .setText("");
            userNameLayout.setHintText(R.string.please_input_telephone);
            loginPswLayout.setVisibility(View.GONE);
            pswEdit.setText("");
            registerPswLayout.setVisibility(View.VISIBLE);
            agreeContractsLayout.setVisibility(View.VISIBLE);
            registerDividerText.setVisibility(View.VISIBLE);
            loginDividerText.setVisibility(View.INVISIBLE);
            loginRegisterButton.setText(resources.getString(R.string
                    .activity_register_title));
            loginWxLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Dispatches by view id for every view bound in bindListeners.
     */
    @Override public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_login_and_register:
                // A visible password block means login mode (see switchLoginMode).
                if (loginPswLayout.getVisibility() == View.VISIBLE) {//执行登录操作
                    // validateInput returns true on failure, so a true result stops here after its
                    // toast has been shown.
                    if (validateInput(true)) {
                        return;
                    }
                    String address = AddressSettings.getInstance()
                                                    .getAddress();
                    // When the address is empty, nothing is sent and no message is shown.
                    if (!TextUtils.isEmpty(address)) {
                        String pswMd5 = Md5Utils.md5(pswEdit.getText()
                                                            .toString()
                                                            .trim());
                        requestLogin(address, userNameLayout.getUserName(),
                                pswMd5);
                    }
                } else {//执行注册操作
                    if (validateInput(false)) {
                        return;
                    }
                    // Registration checks connectivity here because requestRegisterCodeCheck does
                    // not.
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        String address = AddressSettings.getInstance()
                                                        .getAddress();
                        if (!TextUtils.isEmpty(address)) {
                            requestRegisterCodeCheck(address);
                        }
                    } else {
                        ToastUtil.showToast(getString(R.string
                                .network_error));
                    }
                }
                break;
            case R.id.tv_forget_psw://忘记密码
                intent = new Intent(this, ModifyPwdActivity.class);
                intent.putExtra("flag", "forget");
                startActivity(intent);
                break;
            case R.id.tv_login_register:
                switchLoginMode(false);
                break;
            case R.id.tv_login_login:
                switchLoginMode(true);
                break;
            case R.id.tv_get_code_register://获取验证码
                // An empty phone number blocks the send. The 11-character length check applies
                // only at registration.
                if (TextUtils.isEmpty(userNameLayout.getUserName())) {
                    ToastUtil.showToast(getString(R.string
                            .please_input_telephone));
                } else {
                    // The attempt count derived from the default code type resource becomes the
                    // request's type field.
                    String countNumber = ValidationUtils.countAttempt(
                            getString(R.string
                                    .verification_code_default));
                    requestSendCode(countNumber);
                }
                break;
            // Opens the service agreement page at the register agreement address, with the same
            // extras as openServiceContract.
            case R.id.tv_service_contract_login://用户协议
                intent = new Intent(this, WebDetailActivity.class);
                intent.putExtra("extra_flag",
                        getString(R.string
                                .flag_service_contract));
                intent.putExtra("extra_web_address",
                        AddressSettings.getInstance()
                                       .getRegisterAgreementAddress());
                intent.putExtra("extra_title",
                        getString(R.string.service_contract_title));
                startActivity(intent);
                break;
            // Clears the password; the text watcher then hides this icon again.
            case R.id.iv_clear_register:
                pswEdit.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
            // Flips the agreement flag and its icon together, so the image shown always matches
            // agreed.
            case R.id.iv_agree_login:
                if (agreed) {
                    agreeLoginIcon.setImageResource(R.drawable
                            .iv_protocol_select_normal);
                    agreed = false;
                } else {
                    agreeLoginIcon.setImageResource(R.drawable
                            .iv_protocol_selected);
                    agreed = true;
                }
                break;
            // Opens the storage agreement page at getContractAddress, with the same flag and title
            // keys that openTradeContract uses.
            case R.id.tv_trade_contract_login://仓储协议
                intent = new Intent(this, WebDetailActivity.class);
                intent.putExtra("extra_flag",
                        getString(R.string
                                .flag_trade_contract));
                intent.putExtra("extra_web_address",
                        AddressSettings.getInstance()
                                       .getContractAddress());
                intent.putExtra("extra_title",
                        getString(R.string.depot_contract_title));
                startActivity(intent);
                break;
            // Delegates to WxApiHelper.sendAuthRequest; no response to it is processed in this
            // class.
            case R.id.iv_login_wx:
                WxApiHelper.getInstance()
                           .sendAuthRequest();
                break;

            default:
                break;
        }
    }

    /**
     * Request code 201 matches the one passed to OtherLoginDialog.startForResult in onSucceed. An
     * OK result then finishes the way a normal login does: it opens MainActivity, posts the
     * discovery tab title and closes this screen.
     */
    @Override protected void onActivityResult(int requestCode,
                                        int resultCode,
                                        Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode ==
                201 && resultCode == RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
            EventBus.getDefault()
                    .post(new ValueHolder<>(getString(R.string
                            .tab_discovery_title)));
            finish();
        }
    }

    /**
     * Returns true when the input is rejected, which is the inverse of passValidation, and shows a
     * toast only for the first check that fails. Login mode needs a phone and a password whose
     * length lies within pswMinLength and pswMaxLength inclusive. Registration needs an
     * 11-character phone, a 6-character code and agreed set to true.
     */
    private boolean validateInput(boolean isLoginOrRegister) {
        boolean passValidation = false;
        String promptMessage;
        if (isLoginOrRegister) {//登录校验
            if (TextUtils.isEmpty(userNameLayout.getUserName())) {//用户名有效性
                promptMessage = getString(R.string.please_input_username);
                ToastUtil.showToast(promptMessage);
            } else {
                if (TextUtils.isEmpty(pswEdit.getText()
                                             .toString())) {//密码有效性
                    promptMessage = getString(R.string
                            .please_input_password);
                    ToastUtil.showToast(promptMessage);
                } else {
                    // For example, with bounds 6 and 16, a 5-character password fails and the
                    // incorrect_password format receives "6" and "16"; passwords of 6 or 16
                    // characters pass. The length is measured before trimming.
                    if (pswEdit.getText()
                               .toString()
                               .length() >= pswMinLength && pswEdit
                            .getText()
                            .toString()
                            .length() <=
                            pswMaxLength) {
                        passValidation = true;
                    } else {
                        promptMessage = String.format(getString(R.string
                                        .incorrect_password),
                                String.valueOf
                                        (pswMinLength), String
                                        .valueOf
                                                (pswMaxLength));
                        ToastUtil.showToast(promptMessage);
                    }
                }
            }
        } else {//注册校验
            if (TextUtils.isEmpty(userNameLayout.getUserName())) {//手机号为空校验
                promptMessage = getString(R.string
                        .please_input_telephone);
                ToastUtil.showToast(promptMessage);
            } else {
                // Only the length is checked, so any 11 characters pass; 10 or 12 show
                // please_input_legal_mobile.
                if (userNameLayout.getUserName()
                                  .length() != 11) {//手机号格式校验
                    promptMessage = getString(R.string
                            .please_input_legal_mobile);
                    ToastUtil.showToast(promptMessage);
                } else {
                    if (TextUtils.isEmpty(confirmCodeEdit.getText()
                                                         .toString())) {//验证码为空校验
                        promptMessage = getString(R.string
                                .login_verify_code);
                        ToastUtil.showToast(promptMessage);
                    } else {
                        // Exactly 6 characters, counted without trimming, are accepted. The
                        // agreement flag is checked only after this.
                        if (confirmCodeEdit.getText()
                                           .toString()
                                           .length() == 6) {//验证码格式校验
                            if (agreed) {
                                passValidation = true;
                            } else {
                                promptMessage = "请先同意相关协议";
                                ToastUtil.showToast(promptMessage);
                            }
                        } else {
                            promptMessage = getString(R.string
                                    .code_wrong_format);
                            ToastUtil.showToast(promptMessage);
                        }
                    }
                }
            }
        }
        return !passValidation;

    }

    /**
     * 初始化协议
     */
    private void initContractText() {
        // The span offsets are fixed indices into this literal, so any change to its wording means
        // recomputing them. Characters 0-2 and 11-12 get the plain color. Ranges 2-10 and 12-21
        // become clickable and blue through ContractClickableSpan; each starts at an opening
        // bracket and ends before the closing one.
        SpannableString spannableString = new SpannableString(
                "同意《青山茶服务协议》及《仓储管理服务协议》");
        ContractClickableSpan serviceSpan =
                new
                        ContractClickableSpan(serviceContractListener);
        ContractClickableSpan tradeSpan = new
                ContractClickableSpan
                (tradeContractListener);
        spannableString.setSpan(serviceSpan, 2, 10, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(tradeSpan, 12, 21, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                R.color.black_x)), 0, 2,
                Spannable
                        .SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
                R.color.black_x)), 11, 12,
                Spannable
                        .SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpans receive taps inside the TextView; without it
        // the spans would only be colored.
        contractText.setMovementMethod(LinkMovementMethod.getInstance());
        contractText.setText(spannableString);

    }

    /**
     * Both openers pass the extras that WebDetailActivity reads by key: a flag, an address and a
     * title. The view argument is not used.
     */
    private void openServiceContract(View view) {
        Intent intent = new Intent(this, WebDetailActivity.class);
        intent.putExtra("extra_flag",
                getString(R.string
                        .flag_service_contract));
        intent.putExtra("extra_web_address", AddressSettings
                .getInstance()
                .getRegisterAgreementAddress());
        intent.putExtra("extra_title", getString(R.string
                .service_contract_title));
        startActivity(intent);
    }

    /**
     * Uses getDepotLogisticsAddress for the storage agreement page.
     */
    private void openTradeContract(View view) {
        Intent intent = new Intent(this, WebDetailActivity.class);
        intent.putExtra("extra_flag",
                getString(R.string
                        .flag_trade_contract));
        intent.putExtra("extra_web_address", AddressSettings
                .getInstance()
                .getDepotLogisticsAddress());
        intent.putExtra("extra_title", getString(R.string
                .depot_contract_title));
        startActivity(intent);
    }

    /**
     * Removes the tap highlight by setting a transparent highlight color; widgets that are not
     * TextViews are left alone.
     */
    private void setTransparentHighlight(View widget) {
        if (widget instanceof TextView) {
            ((TextView) widget).setHighlightColor(ContextCompat.getColor
                    (this,
                            R.color.transparent));
        }
    }

    /**
     * Handles every successful HTTP response, told apart by the what code given at send time: 0
     * login, 1 code check, 3 code sent. A null body is ignored without a message. When the server
     * reports failure and the code-type-change flag is set, the code is resent automatically with
     * the alternative type and the error toast is skipped; otherwise the server message is shown.
     */
    @Override public void onSucceed(int what,
                                            Response<BasicBean> response) {
        BasicBean basicBean;
        MyLoginInfo myLoginInfo;
        basicBean = response.get();
        if (basicBean != null) {
            if (basicBean.isSuccess()) {
                switch (what) {
                    case 0://登录成功，进入主界面
                        // Stores the login state, phone, user id and token on the application
                        // before leaving, so MainActivity starts with the session in place. The
                        // posted tab title goes to EventBus subscribers.
                        myLoginInfo = basicBean.parseData(MyLoginInfo.class);
                        application.setLoggedIn(true);//登录成功，标志位变为true
                        application.saveTelephone(userNameLayout.getUserName
                                ());
                        application.setUserId(myLoginInfo.getUserId());
                        application.saveToken(myLoginInfo.getToken());
                        startActivity(new
                                Intent(this,
                                MainActivity
                                        .class));
                        ToastUtil.showToast("登录成功");
                        EventBus.getDefault()
                                .post(new
                                        ValueHolder<>(getString(R.string
                                        .tab_discovery_title)));
                        finish();
                        break;
                    case 1://注册码检验成功,根据返回结果是否已注册判断是否跳转到注册界面
                        if (basicBean.isSuccess()) {
                            myLoginInfo = basicBean.parseData(MyLoginInfo
                                    .class);
                            // The login flag arrives as a string and is compared with "true". Any
                            // other value, including null, counts as not registered.
                            if (TextUtils.equals(myLoginInfo.getLoginFlag
                                    (), String
                                    .valueOf(true))) {//true为已注册，false为未注册
                                // An already registered number is logged in directly. The session
                                // is stored right after the dialog is launched, and
                                // onActivityResult completes the move to MainActivity.
                                OtherLoginDialog
                                        .startForResult(this,
                                                201,
                                                getString(R.string.has_register));

                                application.setLoggedIn(true);//登录成功，标志位变为true
                                application.saveTelephone(userNameLayout.getUserName());
                                application.setUserId(myLoginInfo.getUserId());
                                application.saveToken(myLoginInfo.getToken());
                            } else {//未注册，则进入注册页面
                                // An unregistered number continues in RegisterActivity, with the
                                // phone passed under the person_telephone resource string as the
                                // key. This screen stays open.
                                Intent intent = new Intent(this,
                                        RegisterActivity
                                                .class);
                                intent.putExtra(getString(R.string
                                        .person_telephone), userNameLayout
                                        .getUserName());
                                startActivity(intent);
                            }
                        }
                        break;
                    case 3://验证码发送成功
                        // 60000 ms with 1000 ms ticks gives a 60-step countdown shown on
                        // getCodeText. Each successful send creates a new timer, and only the
                        // latest one is held for onDestroy to cancel.
                        verifyCodeTimer = new CodeCountDownTimer(60000, 1000,
                                getCodeText);
                        verifyCodeTimer.start();
                        ToastUtil.showToast(basicBean.getMsg());
                        break;
                    default:
                        break;
                }
            } else {//失败时若需更换验证码类型，则重新发送验证码
                // This is the only path that resends without user action, and it applies whichever
                // request failed.
                if (basicBean.isChangeCodeType()) {
                    String countNumber = ValidationUtils.countAttempt(
                            getString(R.string
                                    .verification_code_change));
                    requestSendCode(countNumber);
                    return;
                }
                ToastUtil.showToast(basicBean.getMsg());
            }
        }
    }

    /**
     * Must run after bindViews. It also applies the selector colors to the get-code text and hooks
     * the password field so the clear icon shows only while the field has text.
     */
    private void bindListeners() {
        loginRegisterButton.setOnClickListener(this);
        forgetPswText.setOnClickListener(this);
        registerTab.setOnClickListener(this);
        loginTab.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        serviceContractText.setOnClickListener(this);
        tradeContractText.setOnClickListener(this);
        clearRegisterIcon.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        agreeLoginIcon.setOnClickListener(this);
        loginWxIcon.setOnClickListener(this);
        ColorStateList colorStateList = ContextCompat.getColorStateList(this,
                R.color.selector_btn_text);
        if (colorStateList != null) {
            getCodeText.setTextColor(colorStateList);
        }
        pswEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start,
                                                        int
                                                                                   count,
                                                        int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start,
                                                    int before, int count) {
                // The icon hides at zero length and shows for any other length, including text
                // that is only whitespace.
                if (pswEdit.getText()
                           .length() == 0) {
                    clearRegisterIcon.setVisibility(View.GONE);
                } else {
                    clearRegisterIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Looks up every view field by id with findView. All the other methods assume these fields are
     * non-null, which is why this runs first in onCreate.
     */
    private void bindViews() {
        userNameLayout = findView(R.id.ll_username);
        pswEdit = findView(R.id.et_login_psw);
        loginRegisterButton = findView(R.id
                .btn_login_and_register);
        registerTab = findView(R.id.tv_login_register);
        forgetPswText = findView(R.id.tv_forget_psw);
        loginTab = findView(R.id.tv_login_login);
        contractText = findView(R.id.tv_contract_login);
        serviceContractText = findView(R.id
                .tv_service_contract_login);
        tradeContractText = findView(R.id
                .tv_trade_contract_login);
        getCodeText = findView(R.id.tv_get_code_register);
        loginPswLayout = findView(R.id.ll_login_input_psw);
        registerPswLayout = findView(R.id
                .ll_register_input_psw);
        confirmCodeEdit = findView(R.id
                .et_confirm_code_register);
        agreeContractsLayout = findView(R.id
                .ll_agree_contracts);
        clearRegisterIcon = findView(R.id.iv_clear_register);
        loginDividerText = findView(R.id.tv_login_divider);
        registerDividerText = findView(R.id
                .tv_register_divider);
        agreeLoginIcon = findView(R.id.iv_agree_login);
        cancelText = findView(R.id.tv_cancel);
        loginWxLayout = findView(R.id.ll_login_wx);
        loginWxIcon = findView(R.id.iv_login_wx);
    }

    /**
     * 自定义点击span
     */
    class ContractClickableSpan extends
            ClickableSpan {
        /**
         * The class is an inner class so it can reach the activity for color lookups and the
         * highlight helper. The listener may be null, in which case a tap only clears the
         * highlight.
         */
        private final View.OnClickListener clickListener;

        ContractClickableSpan(View.OnClickListener listener) {
            clickListener = listener;
        }

        @Override public void onClick(View widget) {
            setTransparentHighlight
                    (widget);
            if (clickListener != null) {
                clickListener.onClick(widget);
            }
        }

        /**
         * Draws blue text with no underline and no shadow on top of the defaults from super,
         * replacing the usual link styling of ClickableSpan.
         */
        @Override public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor
                    (LoginActivity.this,
                            R.color.blue));
            ds.setUnderlineText(false);//去掉下划线
            ds.clearShadowLayer();
        }

    }
}
