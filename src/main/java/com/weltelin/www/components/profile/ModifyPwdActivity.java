/*
 * Resets the login password through a phone verification code, in two modes picked by the "flag"
 * extra. The value "forget" shows a phone input. Any other value shows a masked copy of the user's
 * own phone and sends a code at once. Codes are requested with whatCode 0 and the reset with
 * whatCode 1; onSucceed starts a resend countdown after code 0, finishes after code 1, and
 * re-sends with a different type when the server asks for it. mode and phone are shared by
 * sendVerifyCode and submitReset to choose which number to send.
 */
package com.weltelin.www.components.profile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.CodeCountDownTimer;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.ValidationUtils;
import com.weltelin.www.util.format.Md5Utils;
import com.weltelin.www.views.CodeLayout;
import com.weltelin.www.views.LoginPwdLayout;
import com.weltelin.www.views.LoginUserLayout;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.RegisterParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
    private CodeLayout codeLayout;
    private LoginUserLayout userLayout;
    private LoginPwdLayout firstPwdLayout, confirmPwdLayout;
    private TextView getCodeText;
    /**
     * Created only after a code has been sent successfully, and cancelled in onDestroy if one
     * exists.
     */
    private CodeCountDownTimer timer;
    private String mode;
    /**
     * Loaded in onCreate after initView. checkInput reads them only on a click, by which time they
     * are set.
     */
    private int pwdMinLength, pwdMaxLength;
    /**
     * Set only in modify mode, from userViewModel; in forget mode the number comes from userLayout
     * instead.
     */
    private String phone;

    private void initView(int flag) {
        codeLayout = findView(R.id.code_layout);
        getCodeText = findView(R.id.tv_get_code);
        firstPwdLayout = findView(R.id.first_pwd_layout);
        confirmPwdLayout = findView(R.id.confirm_pwd_layout);
        Button mBtnConfirm = findView(R.id.btn_confirm);
        firstPwdLayout.setHintText(R.string.forget_pwd_6_15);
        confirmPwdLayout.setHintText(R.string.forget_again_pwd);
        getCodeText.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        // flag 0 is forget mode, the only mode in which userLayout is assigned. Every later read
        // of userLayout runs only when mode equals "forget".
        if (flag == 0) {
            userLayout = findView(R.id.ll_user_phone);
            userLayout.setHintText(R.string.please_input_telephone);
        } else {
            TextView tv_user_telephone = findView(R.id.tv_user_telephone);
            phone = userViewModel.getTelephone();
            String tel = "****";
            // Masks the middle four digits when the phone has at least 11 characters; for example
            // "12345678901" becomes "123****8901". A shorter or empty number shows just "****".
            if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
                String startNum = phone.substring(0, 3);
                String lastNum = phone.substring(7, 11);
                tel = new StringBuilder().append(startNum).append("****").append(lastNum).toString();
            }
            tv_user_telephone.setText(String.format(getString(R.string.please_input_your_get_code), String.valueOf(tel)));
            // Modify mode requests a code as soon as the screen opens, using the phone value set
            // just above.
            sendVerifyCode(ValidationUtils.countAttempt(getString(R.string.verification_code_default)));
        }

    }

    private void sendVerifyCode(String countAttempt) {
        Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        RegisterParameters registerParameters = new RegisterParameters();
        registerParameters.setCommand(getString(R.string.command_sendCode));
        // Forget mode sends the typed number and modify mode sends the stored phone. This relies
        // on mode, which onCreate sets before it calls initView.
        registerParameters.setTelephone(TextUtils.equals(mode, "forget") ?
                userLayout.getUserName() : phone);
        registerParameters.setType(countAttempt);

        request.add(getString(R.string.command), registerParameters.getCommand());
        request.add(getString(R.string.platform), registerParameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(registerParameters));

        request.setCancelSign(toString());
        // whatCode 0 marks a code request for onSucceed.
        RequestHelper.getInstance().addRequest(ModifyPwdActivity.this, request, this,
                0, false, false, true);
    }

    /**
     * The checks run in order and stop at the first failure: code present, new password present,
     * its length within pwdMinLength to pwdMaxLength, confirmation present, then both passwords
     * equal. With limits of, say, 6 and 15, a 5-character password fails the length check before
     * the confirmation is examined.
     */
    @SuppressLint("StringFormatMatches")
    private boolean checkInput() {
        String error = "";

        if (TextUtils.isEmpty(codeLayout.getCode())) {
            error = getString(R.string.please_input_code);
        } else if (TextUtils.isEmpty(firstPwdLayout.getPassword())) {
            error = getString(R.string.please_input_new_pw);
        } else if (firstPwdLayout.getPassword().length() < pwdMinLength || firstPwdLayout.getPassword().length() > pwdMaxLength) {
            error = String.format(getString(R.string.incorrect_password), pwdMinLength, pwdMaxLength);
        } else if (TextUtils.isEmpty(confirmPwdLayout.getPassword())) {
            error = getString(R.string.please_input_confirm_new_pw);
        } else if (!TextUtils.equals(firstPwdLayout.getPassword(), confirmPwdLayout.getPassword())) {
            error = getString(R.string.two_pw_not_equal);
        } else {
            return true;
        }
        ToastUtil.showToast(error);
        return false;
    }

    private void submitReset() {
        Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        RegisterParameters registerParameters = new RegisterParameters();
        registerParameters.setCommand(getString(R.string.command_confirmCodeOfForgetPw));
        registerParameters.setTelephone(TextUtils.equals(mode, "forget") ?
                userLayout.getUserName() : phone);
        registerParameters.setCode(codeLayout.getCode());
        // Only the MD5 digest of the password is sent. The confirmation field can be used because
        // checkInput has already made sure both fields match.
        registerParameters.setPasswordEncrypted(Md5Utils.md5(confirmPwdLayout.getPassword()));

        request.add(getString(R.string.command), registerParameters.getCommand());
        request.add(getString(R.string.platform), registerParameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(registerParameters));

        request.setCancelSign(toString());
        // whatCode 1 marks the reset request, and its success closes the screen.
        RequestHelper.getInstance().addRequest(ModifyPwdActivity.this, request, this,
                1, true, true, true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (TextUtils.equals(mode, "forget")) {
                    // This local phone shadows the field and holds the typed number; it must have
                    // exactly 11 characters before a code is sent.
                    String phone = userLayout.getUserName();
                    if (NetworkUtils.isNetworkAvailable(this)) {

                        if (phone.length() != 11) {
                            ToastUtil.showToast(getString(R.string.please_input_legal_mobile));
                            return;
                        }
                        sendVerifyCode(ValidationUtils.countAttempt(getString(R.string.verification_code_default)));
                    } else {
                        ToastUtil.showToast(getString(R.string.network_error));
                    }
                } else {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        // In modify mode the length check applies to the stored phone taken from
                        // userViewModel.
                        if (phone.length() != 11) {
                            ToastUtil.showToast(getString(R.string.please_input_legal_mobile));
                            return;
                        }
                        sendVerifyCode(ValidationUtils.countAttempt(getString(R.string.verification_code_default)));
                    } else {
                        ToastUtil.showToast(getString(R.string.network_error));
                    }
                }


                break;
            case R.id.btn_confirm:
                if (!checkInput()) {
                    return;
                }
                if (NetworkUtils.isNetworkAvailable(this)) {
                    submitReset();
                } else {
                    ToastUtil.showToast(getString(R.string.network_error));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // flag starts at 0 for forget mode and becomes 1 for any other extra value, including a
        // missing extra.
        int flag = 0;//forget
        mode = getIntent().getStringExtra("flag");
        if (TextUtils.equals(mode, "forget")) {
            setContentView(R.layout.activity_forget_psw, getString(R.string.modify_login_password));
        } else {
            setContentView(R.layout.activity_pwd_modify, getString(R.string.modify_login_password));
            flag = 1;//modify
        }
        initView(flag);
        pwdMinLength = resources.getInteger(R.integer.login_pwd_min_length);
        pwdMaxLength = resources.getInteger(R.integer.login_pwd_max_length);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onSucceed(int whatCode, Response<BasicBean> response) {
        BasicBean result = response.get();
        if (result == null) {
            return;
        }

        if (result.isSuccess()) {
            if (whatCode == 0) {
                ToastUtil.showToast(result.getMsg());
                // After each successful code request, a new timer bound to the get-code text view
                // is created and started.
                timer = new CodeCountDownTimer(60000, 1000, getCodeText);
                timer.start();
            } else {
                ToastUtil.showToast(result.getMsg());
                finish();
            }
        } else if (result.isChangeCodeType()) {
            if (whatCode == 0) {
                sendVerifyCode(ValidationUtils.countAttempt(getString(R.string.verification_code_change)));
            }
        } else {
            // Other failures show the server message and keep the screen open.
            ToastUtil.showToast(result.getMsg());
        }

    }

}
