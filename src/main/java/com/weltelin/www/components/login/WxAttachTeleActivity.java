/*
 * Links a WeChat id, passed in under "extra_wx_id", to a phone number, either logging the user in
 * or sending them on to registration. The user types a phone number and taps the get-code view,
 * which sends an SMS-code request tagged 0. They then enter the 6-digit code, tick the protocol
 * box and submit a confirm request tagged 3. Both replies come back through onSucceed, which
 * branches on that tag. A successful code send starts a 60-second countdown. A successful confirm
 * either stores the login and opens MainActivity, or opens RegisterActivity with the phone number.
 */
package com.weltelin.www.components.login;

import android.app.Activity;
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
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.CodeCountDownTimer;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.main.MainActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.MyLoginInfo;
import com.weltelin.www.util.DeviceUtils;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.ValidationUtils;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.RegisterParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class WxAttachTeleActivity extends BaseActivity implements View.OnClickListener, ResponseCallback<BasicBean> {
    private String wxId;
    private EditText phoneInput;
    private ImageView clearButton;
    private EditText codeInput;
    private TextView getCodeView;
    private TextView firstUseView;
    private CodeCountDownTimer countDownTimer;
    /**
     * Flipped by the iv_protocol_select image; checkForm blocks submission while it is false, but
     * requesting a code does not depend on it.
     */
    private boolean protocolAgreed = false;
    private ImageView protocolSelect;
    /**
     * Used by the ContractSpan links in the protocol sentence; they open the same pages as the
     * tv_service_contract and tv_trade_contract views handled in onClick.
     */
    private View.OnClickListener serviceContractListener = view -> openServiceContract(view);
    private View.OnClickListener tradeContractListener = view -> openTradeContract(view);
    /**
     * Holds only the most recent request, because sendCode and confirmRegister each replace it.
     */
    private Request<BasicBean> request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_attach_tele, "关联手机号");
        // getStringExtra returns null when start() was not used to launch the screen, and that
        // null is then sent as the weixinId.
        wxId = getIntent().getStringExtra("extra_wx_id");
        initViews();
        initProtocolText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a code send has succeeded, so it may still be null here.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 201 with RESULT_OK is acted on; finishing afterwards keeps this screen
        // out of the back stack behind MainActivity.
        if (requestCode == 201 && resultCode == RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    private void initViews() {
        phoneInput = findView(R.id.et_input_telephone);
        clearButton = findView(R.id.iv_clear);
        codeInput = findView(R.id.et_confirm_code);
        getCodeView = findView(R.id.tv_get_code);
        firstUseView = findView(R.id.tv_contract_first_use);
        TextView serviceView = findView(R.id.tv_service_contract);
        TextView tradeView = findView(R.id.tv_trade_contract);
        Button commitButton = findView(R.id.btn_wx_attach_tele);
        protocolSelect = findView(R.id.iv_protocol_select);

        clearButton.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        tradeView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        protocolSelect.setOnClickListener(this);

        // The selector is applied only if the resource resolves, so the get-code text colour
        // follows its view state.
        ColorStateList colorStateList = ContextCompat.getColorStateList(this, R.color.selector_btn_text);
        if (null != colorStateList) {
            getCodeView.setTextColor(colorStateList);
        }

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current text rather than s, so the clear button shows only
                // while the phone field is non-empty.
                clearButton.setVisibility(TextUtils.isEmpty(phoneInput.getText().toString()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Offsets index the 22-character sentence, with end indices exclusive. Span 2–10 covers 《
     * through 议 of the first title, so the closing 》 at index 10 stays outside the link. Span
     * 12–21 does the same for the second title, and "同意" (0–2) and "及" (11–12) are coloured
     * black_x.
     */
    private void initProtocolText() {
        SpannableString protocolString = new SpannableString(
                "同意《云茗阁服务协议》及《仓储管理服务协议》");
        protocolString.setSpan(new ContractSpan(serviceContractListener),2,10,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolString.setSpan(new ContractSpan(tradeContractListener),12,21,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black_x)), 0, 2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        protocolString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black_x)), 11, 12,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        firstUseView.setMovementMethod(LinkMovementMethod.getInstance());
        firstUseView.setText(protocolString);
    }

    /**
     * A transparent highlight colour stops the tapped link from showing a selection background.
     */
    private void clearLinkHighlight(View view) {
        if ((view instanceof TextView)) {
            ((TextView) view).setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        }
    }

    private void startCountDown() {
        // Runs for 60000 ms with 1000 ms ticks, which is 60 ticks, and hands the get-code view to
        // CodeCountDownTimer.
        countDownTimer = new CodeCountDownTimer(60000, 1000, getCodeView);
        countDownTimer.start();
    }

    private void openServiceContract(View v) {
        Intent intent = new Intent(this, WebDetailActivity.class);
        intent.putExtra("extra_flag", getString(R.string.flag_service_contract));
        intent.putExtra("extra_web_address", AddressSettings.getInstance().getRegisterAgreementAddress());
        intent.putExtra("extra_title", getString(R.string.service_contract_title));
        startActivity(intent);
    }

    private void openTradeContract(View v) {
        Intent intent = new Intent(this, WebDetailActivity.class);
        intent.putExtra("extra_flag", getString(R.string.flag_trade_contract));
        intent.putExtra("extra_web_address", AddressSettings.getInstance().getDepotLogisticsAddress());
        intent.putExtra("extra_title", getString(R.string.depot_contract_title));
        startActivity(intent);
    }

    /**
     * Validation runs before the network check, so form errors show even offline. If the base
     * address is empty, nothing is sent and no message is shown.
     */
    private void submit() {
        if (!checkForm()) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            String basicAddress = AddressSettings.getInstance().getAddress();
            if (!TextUtils.isEmpty(basicAddress)) {
                confirmRegister(basicAddress);
            }
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * The server gets three form fields: the command, the platform, and "data", the whole
     * RegisterParameters object serialised with Gson. The tag 3 passed to addRequest is the value
     * onSucceed branches on.
     */
    private void confirmRegister(String basicAddress) {
        request = new BasicBeanRequest(basicAddress);
        RegisterParameters parameters = new RegisterParameters();
        parameters.setCommand(getString(R.string.command_comfirmRegisterCode));
        parameters.setTelephone(phoneInput.getText().toString().trim());
        parameters.setCode(codeInput.getText().toString().trim());
        // When DeviceUtils returns an empty id, the telephone set above is sent as the jpushId.
        parameters.setJpushId(TextUtils.isEmpty(DeviceUtils.getDeviceId(application)) ? parameters.getTelephone() : DeviceUtils.getDeviceId(application));
        parameters.setWeixinId(wxId);
        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        request.setCancelSign(toString());
        RequestHelper.getInstance().addRequest(this, request, this, 3, true, true, true);
    }

    /**
     * Tagged 0, so the reply goes to the code-sending branch of onSucceed. The code type string
     * comes from ValidationUtils.countAttempt.
     */
    private void sendCode(String codeType) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            RegisterParameters parameters = new RegisterParameters();
            parameters.setCommand(getString(R.string.command_sendCode));
            parameters.setTelephone(phoneInput.getText().toString().trim());
            parameters.setType(codeType);
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, 0, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast. Emptiness is tested on
     * the raw text and length on the trimmed text, so " 13800000000 " passes. The code must be
     * exactly 6 characters untrimmed, and any characters are accepted.
     */
    private boolean checkForm() {
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            ToastUtil.showToast(getString(R.string.please_input_telephone));
            return false;
        }
        if (!(phoneInput.getText().toString().trim().length() == 11)) {
            ToastUtil.showToast(getString(R.string.please_input_legal_mobile));
            return false;
        }

        if (TextUtils.isEmpty(codeInput.getText().toString())) {
            ToastUtil.showToast(getString(R.string.input_code));
            return false;
        }
        if (!(codeInput.getText().toString().length() == 6)) {
            ToastUtil.showToast(getString(R.string.code_wrong_format));
            return false;
        }

        if (!protocolAgreed) {
            ToastUtil.showToast("请先同意相关协议");
            return false;
        }
        return true;
    }

    /**
     * Repeats only the phone checks from checkForm, so a code can be requested before the protocol
     * box is ticked.
     */
    private boolean checkPhone() {
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            ToastUtil.showToast(getString(R.string.please_input_telephone));
            return false;
        }
        if (!(phoneInput.getText().toString().trim().length() == 11)) {
            ToastUtil.showToast(getString(R.string.please_input_legal_mobile));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Stays null for the cases that do not navigate, which skips the startActivity at the end.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_protocol_select:
                if (protocolAgreed) {
                    protocolAgreed = false;
                    protocolSelect.setImageResource(R.drawable.iv_protocol_select_normal);
                } else {
                    protocolAgreed = true;
                    protocolSelect.setImageResource(R.drawable.iv_protocol_selected);
                }
                break;
            case R.id.btn_wx_attach_tele:
                submit();
                break;
            case R.id.iv_clear:
                phoneInput.setText("");
                break;
            case R.id.tv_get_code:
                // Returning here skips the final startActivity, which is harmless because intent
                // is still null.
                if (!checkPhone()) {
                    return;
                }
                sendCode(ValidationUtils.countAttempt(getString(R.string.verification_code_default)));
                break;
            case R.id.tv_service_contract:
                intent = new Intent(this, WebDetailActivity.class);
                intent.putExtra("extra_flag", getString(R.string.flag_service_contract));
                intent.putExtra("extra_web_address", AddressSettings.getInstance().getRegisterAgreementAddress());
                intent.putExtra("extra_title", getString(R.string.service_contract_title));
                break;
            case R.id.tv_trade_contract:
                intent = new Intent(this, WebDetailActivity.class);
                intent.putExtra("extra_flag", getString(R.string.flag_trade_contract));
                intent.putExtra("extra_web_address", AddressSettings.getInstance().getDepotLogisticsAddress());
                intent.putExtra("extra_title", getString(R.string.depot_contract_title));
                break;
            default:
                break;
        }
        if (null != intent) {
            startActivity(intent);
        }
    }

    /**
     * what is the tag given to addRequest: 0 for sendCode and 3 for confirmRegister. A null body
     * is ignored without feedback.
     */
    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean;
        switch (what){
            case 0:
                bean = response.get();
                if (null == bean) {
                    return;
                }
                if(bean.isSuccess()){
                    startCountDown();
                }else if(bean.isChangeCodeType()){
                    sendCode(ValidationUtils.countAttempt(getString(R.string.verification_code_change)));
                }else{
                    ToastUtil.showToast(bean.getMsg());
                }
                break;
            case 3:
                bean = response.get();
                if (null == bean) {
                    return;
                }
                if(bean.isSuccess()){
                    MyLoginInfo info = bean.parseData(MyLoginInfo.class);
                    // Only the exact string "true" counts as a login; any other value, including
                    // null, leads to the registration path.
                    if(TextUtils.equals(String.valueOf(true),info.getLoginFlag())){
                        //登录
                        application.setLoggedIn(true);
                        application.saveTelephone(phoneInput.getText().toString().trim());
                        application.setUserId(info.getUserId());
                        application.saveToken(info.getToken());
                        startActivity(new Intent(WxAttachTeleActivity.this, MainActivity.class));
                        finish();
                    }else{
                        // This screen is not finished here, so Back from registration returns to
                        // it.
                        startActivity(new Intent(WxAttachTeleActivity.this, RegisterActivity.class)
                                .putExtra(getString(R.string.person_telephone),phoneInput.getText().toString().trim()));
                    }
                }else {
                    ToastUtil.showToast(bean.getMsg());
                }
                break;
        }
    }

    /**
     * Clickable link inside the protocol sentence; it forwards taps to the listener given at
     * construction.
     */
    class ContractSpan extends ClickableSpan {
        private final View.OnClickListener clickListener;

        ContractSpan(View.OnClickListener listener){
            clickListener = listener;
        }

        @Override
        public void onClick(View view) {
            // Clears the highlight before delegating, and a null listener makes the tap do nothing
            // else.
            clearLinkHighlight(view);
            if (null != clickListener) {
                clickListener.onClick(view);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Overrides the default link look with blue text, no underline and no shadow.
            ds.setColor(ContextCompat.getColor(WxAttachTeleActivity.this, R.color.blue));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }

    /**
     * Puts the id under the same "extra_wx_id" key that onCreate reads.
     */
    public static void start(Activity activity, String wxId){
        Intent intent = new Intent(activity, WxAttachTeleActivity.class);
        intent.putExtra("extra_wx_id",wxId);
        activity.startActivity(intent);
    }
}
