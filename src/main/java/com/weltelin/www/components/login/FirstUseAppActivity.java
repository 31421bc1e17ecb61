/*
 * Phone-number login and registration screen opened from the guide. The user enters an 11-digit
 * number, requests a verification code (request id 0), types the 6-digit code, ticks the protocol
 * checkbox and submits (request id 3). A successful send starts a 60-second countdown on the
 * get-code button. A confirmed code for a logged-in flag stores the login details and shows a
 * dialog whose OK result (request code 201) opens the main screen; otherwise registration opens
 * with the phone number. Two clickable spans in the contract text open the agreement pages, and a
 * separate option goes to the main screen directly.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.CodeCountDownTimer;
import com.weltelin.www.components.dialog.OtherLoginDialog;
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

public class FirstUseAppActivity extends BaseActivity implements View.OnClickListener,
        ResponseCallback<BasicBean> {
    private EditText phoneInput, codeInput;
    private ImageView clearPhoneButton, protocolCheckbox;
    private TextView getCodeButton, contractText;
    /**
     * Holds the latest outgoing request; sendCode and confirmRegister each replace it with a new
     * one.
     */
    private Request<BasicBean> request;
    /**
     * Toggled by tapping the protocol image; validateInputs refuses to submit until it is true.
     */
    private boolean protocolAgreed = false;
    /**
     * Created only after a successful send-code reply, so it stays null until then, which
     * onDestroy checks.
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * Kept as fields so the clickable spans built in setupContractText call the same page-opening
     * methods.
     */
    private View.OnClickListener serviceContractListener = view -> openServiceContract(view);
    private View.OnClickListener tradeContractListener = view -> openTradeContract(view);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_use);
        initViews();
        setupContractText();
    }

    private void initViews() {
        phoneInput = findView(R.id.et_input_telephone);
        clearPhoneButton = findView(R.id.iv_clear);
        codeInput = findView(R.id.et_confirm_code);
        getCodeButton = findView(R.id.tv_get_code);
        contractText = findView(R.id.tv_contract_first_use);
        TextView service = findView(R.id.tv_service_contract);
        TextView trade = findView(R.id.tv_trade_contract);
        Button next = findView(R.id.btn_next_first_use);
        LinearLayout ll_just_look = findView(R.id.ll_just_look);
        protocolCheckbox = findView(R.id.iv_protocol_select);
        clearPhoneButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        service.setOnClickListener(this);
        trade.setOnClickListener(this);
        next.setOnClickListener(this);
        ll_just_look.setOnClickListener(this);
        protocolCheckbox.setOnClickListener(this);
        // Gives the get-code button a state-dependent text color when the resource resolves; when
        // it is null the layout's color stays.
        ColorStateList csl = ContextCompat.getColorStateList(this, R.color.selector_btn_text);
        if (csl != null) {
            getCodeButton.setTextColor(csl);
        }

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the field rather than s; the clear icon shows whenever any text is
                // present, spaces included, and hides when the field is empty.
                if (!TextUtils.isEmpty(phoneInput.getText().toString())) {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneButton.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setupContractText() {
        // Offsets below are character positions in this fixed string: 2–10 and 12–21 become the
        // clickable agreement titles, 0–2 colors the two-character prefix and 11–12 the single
        // joining character, so changing the text needs new offsets.
        SpannableString spannableString = new SpannableString("同意《示例云服务协议》及《仓储管理服务协议》");
        ContractSpan serviceContract = new ContractSpan(serviceContractListener);
        ContractSpan tradeContract = new ContractSpan(tradeContractListener);
        spannableString.setSpan(serviceContract, 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(tradeContract, 12, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black_x)), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.black_x)), 11, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the titles
        // would only be drawn in color.
        contractText.setMovementMethod(LinkMovementMethod.getInstance());
        contractText.setText(spannableString);
    }

    /**
     * Clickable span that draws its text blue, without underline or shadow, and forwards taps to
     * the listener it was built with.
     */
    class ContractSpan extends ClickableSpan {
        private final View.OnClickListener clickListener;

        ContractSpan(View.OnClickListener listener) {
            clickListener = listener;
        }

        @Override
        public void onClick(View widget) {
            // Sets the TextView's tap highlight to transparent before forwarding, so the tapped
            // title is not left shaded.
            clearHighlight(widget);
            if (clickListener != null) {
                clickListener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(FirstUseAppActivity.this, R.color.blue));
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
        }
    }

    private void clearHighlight(View widget) {
        if (widget instanceof TextView) {
            ((TextView) widget).setHighlightColor(ContextCompat.getColor(this, R.color.transparent));
        }
    }

    /**
     * Opens WebDetailActivity with the service-agreement flag, the registration agreement address
     * and its title as extras.
     */
    private void openServiceContract(View view) {
        Intent intent = new Intent(this, WebDetailActivity.class);
        intent.putExtra("extra_flag", getString(R.string.flag_service_contract));
        intent.putExtra("extra_web_address", AddressSettings.getInstance().getRegisterAgreementAddress());
        intent.putExtra("extra_title", getString(R.string.service_contract_title));
        startActivity(intent);
    }

    /**
     * Same as openServiceContract but with the trade flag, the depot logistics address and the
     * depot contract title.
     */
    private void openTradeContract(View view) {
        Intent intent = new Intent(this, WebDetailActivity.class);
        intent.putExtra("extra_flag", getString(R.string.flag_trade_contract));
        intent.putExtra("extra_web_address", AddressSettings.getInstance().getDepotLogisticsAddress());
        intent.putExtra("extra_title", getString(R.string.depot_contract_title));
        startActivity(intent);
    }

    /**
     * Builds the confirm-code request from the command, platform and the parameters as JSON;
     * setJpushId gets the device id, or the trimmed phone number when the device id is empty. The
     * reply arrives in onSucceed under id 3.
     */
    private void confirmRegister(String address) {
        request = new BasicBeanRequest(address);
        RegisterParameters parameters = new RegisterParameters();
        parameters.setCommand(getString(R.string.command_comfirmRegisterCode));
        parameters.setTelephone(phoneInput.getText().toString().trim());
        parameters.setCode(codeInput.getText().toString().trim());
        parameters.setJpushId(TextUtils.isEmpty(DeviceUtils.getDeviceId(application)) ?
                parameters.getTelephone() : DeviceUtils.getDeviceId(application));
        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        request.setCancelSign(toString());
        RequestHelper.getInstance().addRequest(this, request, this, 3,
                true, true, true);
    }

    /**
     * validateInputs shows its own toast on failure; with a network but an empty configured
     * address the method returns without any message.
     */
    private void submit() {
        if (!validateInputs()) {
            return;
        }

        if (NetworkUtils.isNetworkAvailable(this)) {
            String address = AddressSettings.getInstance().getAddress();
            if (TextUtils.isEmpty(address)) {
                return;
            }
            confirmRegister(address);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Used before sending a code and checks only the phone: emptiness first, then a trimmed length
     * of exactly 11, e.g. a 10-digit entry shows the illegal-number toast and returns false.
     */
    private boolean validatePhone() {
        boolean isValid = false;
        int id = 0;

        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            id = R.string.please_input_telephone;
        } else if (phoneInput.getText().toString().trim().length() != 11) {
            id = R.string.please_input_legal_mobile;
        } else {
            isValid = true;
        }

        if (!isValid) {
            ToastUtil.showToast(getString(id));
        }

        return isValid;
    }

    /**
     * Checks in a fixed order and toasts only the first failure: phone empty, trimmed phone length
     * not 11, code empty, code length not 6 (untrimmed, so a space counts), then the protocol
     * flag.
     */
    private boolean validateInputs() {
        boolean isValid = false;
        String hint = "";

        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            hint = getString(R.string.please_input_telephone);
        } else if (phoneInput.getText().toString().trim().length() != 11) {
            hint = getString(R.string.please_input_legal_mobile);
        } else if (TextUtils.isEmpty(this.codeInput.getText().toString())) {
            hint = getString(R.string.input_code);
        } else if (codeInput.getText().toString().length() != 6) {
            hint = getString(R.string.code_wrong_format);
        } else if (!protocolAgreed) {
            hint = "请先同意相关协议";
        } else {
            isValid = true;
        }

        if (!isValid) {
            ToastUtil.showToast(hint);
        }

        return isValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201 is the request code given to OtherLoginDialog in onSucceed; only an OK result from
        // that dialog opens the main screen and closes this one.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = 0;

        switch (v.getId()) {
            case R.id.iv_clear:
                phoneInput.setText("");
                break;
            case R.id.tv_get_code:
                if (!validatePhone()) {
                    break;
                }
                // Reached only with a valid phone; the type comes from
                // ValidationUtils.countAttempt with the default code-type resource and is sent
                // with the request.
                String type = ValidationUtils.countAttempt(getString(R.string.verification_code_default));
                sendCode(type);
                break;
            // These two views open the same pages with the same extras as the two contract spans.
            case R.id.tv_service_contract:
                intent = new Intent(this, WebDetailActivity.class);
                intent.putExtra("extra_flag", getString(R.string.flag_service_contract));
                intent.putExtra("extra_web_address", AddressSettings.getInstance().getRegisterAgreementAddress());
                intent.putExtra("extra_title", getString(R.string.service_contract_title));
                startActivity(intent);
                break;
            case R.id.tv_trade_contract:
                intent = new Intent(this, WebDetailActivity.class);
                intent.putExtra("extra_flag", getString(R.string.flag_trade_contract));
                intent.putExtra("extra_web_address", AddressSettings.getInstance().getDepotLogisticsAddress());
                intent.putExtra("extra_title", getString(R.string.depot_contract_title));
                startActivity(intent);
                break;
            case R.id.btn_next_first_use:
                submit();
                break;
            // Goes straight to the main screen without confirming a code and closes this screen.
            case R.id.ll_just_look:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.iv_protocol_select:
                // Flips the agreement flag and swaps the checkbox image to match its new value.
                if (protocolAgreed) {
                    protocolAgreed = false;
                    protocolCheckbox.setImageResource(R.drawable.iv_protocol_select_normal);

                } else {
                    protocolAgreed = true;
                    protocolCheckbox.setImageResource(R.drawable.iv_protocol_selected);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer drives the button once the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void sendCode(String type) {
        // Offline, only a toast is shown and nothing is sent; the reply to this request comes back
        // to onSucceed under id 0.
        if (NetworkUtils.isNetworkAvailable(this)) {
            String address = AddressSettings.getInstance().getAddress();
            request = new BasicBeanRequest(address);
            RegisterParameters parameters = new RegisterParameters();
            parameters.setCommand(getString(R.string.command_sendCode));
            parameters.setTelephone(phoneInput.getText().toString().trim());
            parameters.setType(type);
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this,
                    0, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean;
        switch (what) {
            // Send-code reply; a null body is ignored without any message.
            case 0:
                bean = response.get();
                if (bean == null) {
                    return;
                }
                if (!bean.isSuccess()) {
                    // When the server asks for a change of code type, the code is requested again
                    // with the change-type resource instead of showing an error; any other failure
                    // shows the server's message.
                    if (bean.isChangeCodeType()) {
                        String type = ValidationUtils.countAttempt(getString(R.string.verification_code_change));
                        sendCode(type);
                        return;
                    }
                    ToastUtil.showToast(bean.getMsg());
                    return;
                }
                // 60 * 1000 ms in total with 1000 ms ticks, i.e. sixty one-second steps, given the
                // get-code button.
                countDownTimer = new CodeCountDownTimer(60 * 1000, 1000, getCodeButton);
                countDownTimer.start();
                break;
            // Confirm-code reply; a null body is ignored and an unsuccessful one shows the
            // server's message.
            case 3:
                bean = response.get();
                if (bean == null) {
                    return;
                }
                if (!bean.isSuccess()) {
                    ToastUtil.showToast(bean.getMsg());
                    return;
                }
                MyLoginInfo info = bean.parseData(MyLoginInfo.class);
                // Compares against the literal "true"; any other value, null included, takes the
                // registration path.
                if (TextUtils.equals(String.valueOf(true), info.getLoginFlag())) {
                    // Login state, phone, user id and token are stored before the dialog appears,
                    // and the dialog's OK result is handled in onActivityResult.
                    application.setLoggedIn(true);
                    application.saveTelephone(phoneInput.getText().toString().trim());
                    application.setUserId(info.getUserId());
                    application.saveToken(info.getToken());
                    OtherLoginDialog.startForResult(this, 201, getString(R.string.has_register));
                } else {
                    // Opens registration with the trimmed phone number as an extra whose key comes
                    // from a string resource.
                    startActivity(new Intent(this, RegisterActivity.class)
                            .putExtra(getString(R.string.person_telephone),
                                    phoneInput.getText().toString().trim()));
                }
                break;
            default:
                break;
        }
    }
}
