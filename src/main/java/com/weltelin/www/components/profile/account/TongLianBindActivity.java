/*
 * Confirms the user's phone number with an SMS code, then continues to the screen the caller named
 * in its enter type. onCreate sends a code at once, and the next button sends the typed code in a
 * bind request. After a successful bind, the enter type, AppConfig.areaCode and
 * AppConfig.channelCode decide what happens next: open identification, recharge or withdrawal,
 * request a contract signature or a pay password change, or just close. All requests share one
 * response handler and are told apart by their request code.
 */
package com.weltelin.www.components.profile.account;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.CodeCountDownTimer;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.account.TongLian;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class TongLianBindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the application at creation; both the code request and the bind request send this
     * number.
     */
    private String telephone;
    private EditText codeEditText;
    private TextView getCodeView;
    private Button nextButton;
    /**
     * Holds only the most recent request; each send replaces it.
     */
    private Request<BasicBean> request;

    /**
     * Request codes that onSucceed compares against to tell replies apart; the pay password change
     * uses 4 directly.
     */
    private static int REQUEST_SEND_CODE = 1;
    private static int REQUEST_BIND_PHONE = 2;
    private static int REQUEST_SIGN_CONTRACT = 3;

    private CodeCountDownTimer countDownTimer;

    /**
     * One of the recharge, withdraw, pay_order or modify_pwd string values, taken from the start
     * intent; any other value leaves the screen open after binding.
     */
    private String enterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_lian_bind, "绑定手机号");
        telephone = application.getTelephone();
        enterType = getIntent().getStringExtra("extra_enter_type");
        initViews();
        // The first code goes out as soon as the screen opens, without a tap.
        sendVerificationCode();
    }

    private void initViews() {

        TextView tipView = findView(R.id.tv_show_telephone_tip);
        codeEditText = findView(R.id.et_verification_code);
        getCodeView = findView(R.id.tv_get_code_bind);
        nextButton = findView(R.id.btn_verification_code_next);
        getCodeView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // getColorStateList can return null, in which case the resend text keeps its layout color.
        ColorStateList list = ContextCompat.getColorStateList(this, R.color.selector_btn_text);
        if (list != null) {
            getCodeView.setTextColor(list);
        }

        // Masks the middle of the number, keeping characters 0–2 and 7–10. For example,
        // "13812345678" shows as "138****5678". The masked form needs at least 11 characters, and
        // an empty or shorter number shows only "****".
        StringBuilder builder = null;
        if (!TextUtils.isEmpty(telephone) && telephone.length() >= 11) {

            if (telephone.length() >= 11) {
                String head = telephone.substring(0, 3);
                String tail = telephone.substring(7, 11);
                builder = new StringBuilder();
                builder.append(head).append("****").append(tail);
            }
        } else {
            builder = new StringBuilder();
            builder.append("****");
        }

        // The masked number fills the placeholder in the prompt string.
        tipView.setText(String.format(getString(R.string.please_input_your_get_code), builder));
    }

    /**
     * Callers pass the enter type that decides where onSucceed goes after a successful bind.
     */
    public static void start(Activity activity, String type) {
        Intent intent = new Intent(activity, TongLianBindActivity.class);
        intent.putExtra("extra_enter_type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Stops the countdown so it no longer updates getCodeView after the screen is gone.
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_get_code_bind:

                sendVerificationCode();
                break;
            case R.id.btn_verification_code_next:

                String password = codeEditText.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast("请输入验证码");
                    return;
                }

                // Blocks repeat taps while a bind is pending.
                nextButton.setEnabled(false);
                bindPhone();
                break;
            default:
                break;
        }
    }

    private void sendVerificationCode() {
        // With no network nothing is sent and no countdown starts.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(getString(R.string.network_error));
            return;
        }

        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        ProfileParameters parameters = new ProfileParameters();
        parameters.setCommand(getString(R.string.command_sendVerificationCode));
        parameters.setUserId(application.getUserId());
        parameters.setTelephone(telephone);

        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        request.setCancelSign(this.toString());

        RequestHelper.getInstance().addRequest(TongLianBindActivity.this, request, TongLianBindActivity.this, REQUEST_SEND_CODE, true, false, true);
    }

    private void bindPhone() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(getString(R.string.network_error));
            // Re-enables the next button because no request went out, so no reply will do it.
            nextButton.setEnabled(true);
            return;
        }

        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        ProfileParameters parameters = new ProfileParameters();
        parameters.setCommand(getString(R.string.command_bindPhone));
        parameters.setUserId(application.getUserId());
        parameters.setPhone(telephone);
        // Sends the trimmed code, the same value that was checked for emptiness.
        parameters.setVerificationCode(codeEditText.getText().toString().trim());

        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        request.setCancelSign(this.toString());

        RequestHelper.getInstance().addRequest(TongLianBindActivity.this, request, TongLianBindActivity.this, REQUEST_BIND_PHONE, true, false, true);
    }

    /**
     * Requests a contract signature page for the user, sending the request source and the member
     * type from string resources; the reply's address opens in a web page.
     */
    private void signContract() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(getString(R.string.network_error));
            return;
        }

        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        ProfileParameters parameters = new ProfileParameters();
        parameters.setCommand(getString(R.string.command_signContract));
        parameters.setUserId(application.getUserId());
        parameters.setSource(getString(R.string.request_source));
        parameters.setMemberType(getString(R.string.three));

        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        request.setCancelSign(this.toString());
        RequestHelper.getInstance().addRequest(TongLianBindActivity.this, request, TongLianBindActivity.this, REQUEST_SIGN_CONTRACT, false, false, true);
    }

    /**
     * Requests a pay password change page, whose reply is handled under request code 4. It builds
     * a local request, so the request field keeps the previous one.
     */
    private void modifyPayPassword() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(getString(R.string.network_error));
            return;
        }

        Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        ProfileParameters parameters = new ProfileParameters();
        parameters.setCommand(getString(R.string.command_modifyPayPassword));
        parameters.setUserId(application.getUserId());

        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        request.setCancelSign(this.toString());
        RequestHelper.getInstance().addRequest(TongLianBindActivity.this,
                request, TongLianBindActivity.this, 4, false, false, true);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {

        BasicBean bean = response.get();
        if (bean == null) {
            return;
        }

        // A failed reply shows the server message for every request code and does not advance the
        // flow; a failed bind lets the code be entered again.
        if (!bean.isSuccess()) {
            ToastUtil.showToast(bean.getMsg());
            nextButton.setEnabled(true);
            return;
        }

        if (what == REQUEST_SEND_CODE) {
            ToastUtil.showToast("验证码已发送，请注意查收");
            // Each successful send starts a new 60-second countdown that ticks once per second on
            // the resend text.
            countDownTimer = new CodeCountDownTimer(60 * 1000, 1000, getCodeView);
            countDownTimer.start();
            return;
        }

        if (what == REQUEST_BIND_PHONE) {

            // When AppConfig.areaCode equals the zero string, a successful bind for any of the
            // four known enter types shows the server message and opens TongLianIdentifyActivity
            // with the same type; the screen stays open in every case here.
            if (TextUtils.equals(AppConfig.areaCode, getString(R.string.zero))) {
                if (TextUtils.equals(enterType, getString(R.string.recharge))
                        || TextUtils.equals(enterType, getString(R.string.withdraw))
                        || TextUtils.equals(enterType, getString(R.string.pay_order))
                        || TextUtils.equals(enterType, getString(R.string.modify_pwd))) {
                    ToastUtil.showToast(bean.getMsg());
                    TongLianIdentifyActivity.start(this, enterType);
                }

                return;
            }

            // Otherwise recharge opens RechargeActivity, withdraw opens WithdrawActivity unless a
            // contract must be signed first, and pay_order opens nothing; each of these closes the
            // screen at the finish below.
            if (TextUtils.equals(enterType, getString(R.string.recharge))) {
                RechargeActivity.start(this, getString(R.string.account_recharge));
            } else if (TextUtils.equals(enterType, getString(R.string.withdraw))) {

                /*如果类型为0，那么先签约*/
                if (TextUtils.equals(AppConfig.channelCode, getString(R.string.zero))) {
                    // The screen stays open until the sign reply arrives; that reply opens the
                    // contract page and finishes.
                    signContract();
                    return;
                }

                WithdrawActivity.start(this);
            } else if (TextUtils.equals(enterType, getString(R.string.pay_order))) {
                // nothing to open, the screen just closes
            } else if (TextUtils.equals(enterType, getString(R.string.modify_pwd))) {
                // Closing waits for the request 4 reply, which opens the password page and then
                // finishes.
                modifyPayPassword();
                return;
            } else {
                // An unknown enter type leaves the user on this screen.
                return;
            }

            finish();
            return;
        }

        if (what == REQUEST_SIGN_CONTRACT) {
            TongLian contract = bean.parseData(TongLian.class);
            // A reply whose data does not parse leaves the screen open with nothing opened.
            if (contract == null) {
                return;
            }
            // The jump URL is kept in the shared AppConfig.contractJumpKey field for code that
            // reads it after the web page.
            AppConfig.contractJumpKey = contract.getJumpUrl();
            WebDetailActivity.startWebDetail(this, enterType, "", contract.getAddress());
            finish();
            return;
        }

        if (what == 4) {
            TongLian modifyPayPassword = bean.parseData(TongLian.class);
            if (modifyPayPassword == null) {
                return;
            }
            AppConfig.contractJumpKey = modifyPayPassword.getJumpUrl();
            // Same handling as the contract reply, except that the web page always gets the
            // modify_pwd string.
            WebDetailActivity.startWebDetail(this, getString(R.string.modify_pwd), "", modifyPayPassword.getAddress());
            finish();
        }
    }
}
