/*
 * Collects a verification code for the logged-in telephone and then submits a bank card binding
 * built from that code and the card details passed in through Intent extras. onCreate reads the
 * telephone and the extras, wires the views, requests a first code at once and starts a
 * CodeCountDownTimer on the get-code text. The send-code and bind requests both go through
 * RequestHelper, tagged 2029 and 2526, and onSucceed uses those tags to tell the replies apart.
 * onClick stores the trimmed input in verificationCode just before submitBindCard reads it. The
 * bind button is disabled when a bind request is sent and re-enabled by some of its replies.
 */
package com.weltelin.www.components.profile.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.CodeCountDownTimer;
import com.weltelin.www.components.result.BindBankcardSc;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.account.BankCard;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.ValidationUtils;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 写验证码界面
 *
 */

public class WriteCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Where the user types the code; it is read only when the next button is clicked.
     */
    private EditText codeInput;

    /**
     * Clicking this text asks for another code; it is also handed to the countdown timer in
     * onCreate.
     */
    private TextView getCodeText;
    private Button nextButton;

    /**
     * Taken from application in onCreate; the code is sent to this number, and a masked form of it
     * appears in the prompt.
     */
    private String telephone; // 登录手机号
    private String verificationCode; // 验证码
    /**
     * Holds whichever request was built last; the send-code and bind paths both overwrite it, so
     * it only ever refers to the latest one.
     */
    private Request<BasicBean> request;

    // 银行卡信息相关
    private String realName;            // 真实姓名
    /**
     * Sent as the telephone of the bind request, while the code itself is sent to the login
     * telephone.
     */
    private String serviceTelephone;    // 服务类型手机号码
    /**
     * Parsed from the JSON bankInfo extra; submitBindCard copies its card number, type, prefix,
     * bank and logo fields into the bind request.
     */
    private BankCard bankCard;          // 银行卡信息
    private String idCardNumber;        // 身份证号码
    private String province;            // 开户银行 省份
    private String city;                // 开户银行 市区

    private CodeCountDownTimer countDownTimer;

    /**
     * Must run after telephone is set, because the masked number shown in the prompt is built from
     * it here.
     */
    private void initViews() {
        TextView telephoneTip = findView(R.id.tv_show_telephone_tip);
        codeInput = findView(R.id.et_verification_code);
        getCodeText = findView(R.id.tv_get_code_bind);
        nextButton = findView(R.id.btn_verification_code_next);
        getCodeText.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // 手机号中间四位用 **** 遮挡
        String maskedTelephone = "****";

        // An 11-digit number keeps digits 1–3 and 8–11, e.g. "13812345678" shows as "138****5678";
        // digits past the 11th are dropped, and a shorter or empty number shows "****".
        if (!TextUtils.isEmpty(telephone)) {
            if (telephone.length() < 11) {
                maskedTelephone = "****";
            } else {
                String frontPart = telephone.substring(0, 3);
                String backPart = telephone.substring(7, 11);
                maskedTelephone = frontPart + "****" + backPart;
            }
        }

        // The masked number fills the placeholder of the please_input_your_get_code string.
        telephoneTip.setText(String.format(getString(R.string.please_input_your_get_code), maskedTelephone));
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode(String type) {
        // Without a network only a toast is shown, and no request is built.
        if(!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(getString(R.string.network_error));
            return;
        }

        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

        ProfileParameters profileParameters = new ProfileParameters();

        profileParameters.setCommand(getString(R.string.command_sendCode));
        profileParameters.setTelephone(telephone);
        profileParameters.setType(type);
        // command and platform go as separate fields, and the whole parameter object is sent again
        // as JSON in the data field.
        request.add(getString(R.string.command), profileParameters.getCommand());
        request.add(getString(R.string.platform), profileParameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(profileParameters));
        // The cancel sign is this activity's string form, which is the same for both kinds of
        // request.
        request.setCancelSign(this.toString());

        // 2029 is the tag onSucceed checks to recognise a send-code reply.
        RequestHelper.getInstance().addRequest(this, request, this,
                2029, false, false, true);
    }

    /**
     * Reads all card data once in onCreate; each extra key is itself a string resource, so the
     * sender must use the same resources when putting the extras.
     */
    private void readIntentExtras() {
        realName = getIntent().getStringExtra(getString(R.string.realName));
        serviceTelephone = getIntent().getStringExtra(getString(R.string.serviceTelephone));
        String bankCardInfo = getIntent().getStringExtra(getString(R.string.bankInfo));
        bankCard = new Gson().fromJson(bankCardInfo, BankCard.class);
        idCardNumber = getIntent().getStringExtra(getString(R.string.idCardNumber));
        province = getIntent().getStringExtra(getString(R.string.choose_province));
        city = getIntent().getStringExtra(getString(R.string.choose_city));
    }

    /**
     * 提交绑定银行卡
     */
    private void submitBindCard() {
        if(!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(getString(R.string.network_error));
            return;
        }

        // Disabled only after the network check passes, so a missing network leaves the button
        // usable; onSucceed enables it again on bind replies.
        nextButton.setEnabled(false);

        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

        ProfileParameters profileParameters = new ProfileParameters();

        profileParameters.setCommand(getString(R.string.command_addBindBankCard));
        profileParameters.setUserId(application.getUserId());
        profileParameters.setUserName(realName);
        profileParameters.setBankCardNumber(bankCard.getBankCardNumber());
        profileParameters.setCustomerIdNo(idCardNumber);
        profileParameters.setCode(verificationCode); // 验证码
        profileParameters.setTelephone(serviceTelephone);
        profileParameters.setProvince(province);
        profileParameters.setCity(city);
        profileParameters.setCardType(bankCard.getCardType());
        profileParameters.setCardPreFixNum(bankCard.getCardPreFixNum());
        profileParameters.setBankNum(bankCard.getBankNum());
        profileParameters.setLogoUrl(bankCard.getLogoUrl());
        profileParameters.setCardName(bankCard.getCardName());
        profileParameters.setBankName(bankCard.getBankName());
        profileParameters.setServicePhone(bankCard.getServicePhone());
        profileParameters.setBankUrl(bankCard.getBankUrl());
        request.add(getString(R.string.command), profileParameters.getCommand());
        request.add(getString(R.string.platform), profileParameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(profileParameters));
        request.setCancelSign(this.toString());

        // 2526 marks this as a bind request for onSucceed.
        RequestHelper.getInstance().addRequest(this, request, this, 2526,
                true, true, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verification_code_next:
                // The code is trimmed, so input of only spaces counts as empty and is rejected
                // with a toast.
                verificationCode = codeInput.getText().toString().trim();
                if (!TextUtils.isEmpty(verificationCode)) {
                    submitBindCard();
                } else {
                    ToastUtil.showToast("请输入验证码");
                }
                break;
            case R.id.tv_get_code_bind:
                // The type string comes from ValidationUtils.countAttempt applied to the default
                // code-type resource, the same as the first send in onCreate.
                sendVerificationCode(ValidationUtils.countAttempt(getString(R.string.verification_code_default)));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_write_code, getString(R.string.write_code));
        telephone = application.getTelephone();
        // telephone is read before this point because initViews masks it and the first send uses
        // it.
        readIntentExtras();
        initViews();
        sendVerificationCode(ValidationUtils.countAttempt(getString(R.string.verification_code_default)));
        //时间倒计时
        countDownTimer = new CodeCountDownTimer(60000, 1000, getCodeText);
        // The timer is built after initViews, so getCodeText has already been found.
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownTimer is only assigned near the end of onCreate, hence the null check before
        // cancelling.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();

        // An empty body is ignored, which leaves the bind button as it is.
        if (basicBean == null) {
            return;
        }

        if(basicBean.isSuccess()) {
            switch (what) {
                case 2029: {
                    // A successful send only confirms with a toast; the countdown is not restarted
                    // here.
                    ToastUtil.showToast(getString(R.string.attention_to_get_code));
                } break;
                case 2526: {
                    // 绑定银行卡成功
                    application.setBindCard(true);
                    startActivity(new Intent(this, BindBankcardSc.class));
                    finish();
                    nextButton.setEnabled(true);
                } break;
            }

            return;
        } else {
            // When the server asks for another code type, a failed send is repeated at once with
            // the verification_code_change type and no toast.
            if (basicBean.isChangeCodeType()) {
                switch (what) {
                    case 2029: {
                        sendVerificationCode(ValidationUtils.countAttempt(getString(R.string.verification_code_change)));
                    } break;
                }
            } else {
                // Any other failure shows the server message; only a failed bind re-enables the
                // button so the user can try again.
                ToastUtil.showToast(basicBean.getMsg());

                switch (what) {
                    case 2526: {
                        nextButton.setEnabled(true);
                    } break;
                }
            }
        }
    }
}
