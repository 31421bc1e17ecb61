/*
 * Collects a cardholder's bank card details, loads the banks the user may bind and sends a bind
 * request. onCreate registers with EventBus, fills the name and ID labels from AppConfig and
 * queries the bank list, which the bank-name popup later shows over a dimmed window. Next
 * validates the inputs and posts the bind request. onSucceed routes each reply by its request
 * code: 2024 is the bind reply, and every other code is read as the bank list. A bind re-sent
 * through a ValueHolder event posts the tong_lian_sms event instead of opening the SMS screen,
 * with bindPending telling the two cases apart.
 */
package com.weltelin.www.components.profile.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.components.popup.SelectBankPopup;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.JxObject;
import com.weltelin.www.servermodels.account.Bank;
import com.weltelin.www.servermodels.account.BankList;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class BindBankCardActivity extends BaseActivity {

    @BindView(R.id.ll_add_bank_info_parent)
    LinearLayout llParent;

    @BindView(R.id.tv_bankcard_user_name)
    TextView tvName;

    @BindView(R.id.tv_bank_card_id_num)
    TextView tvIdNo;

    @BindView(R.id.tv_bank_name)
    TextView tvBankName;

    @BindView(R.id.et_bank_card_num)
    EditText etCardNo;

    @BindView(R.id.et_card_bind_phone)
    EditText etPhone;

    @BindView(R.id.btn_open_next)
    Button btnNext;

    private WindowManager.LayoutParams windowParams;

    /**
     * Filled only by a successful bank-list reply and stays null until then; the popup receives it
     * as it stands.
     */
    private List<Bank> bankList;

    private SelectBankPopup bankPopup;

    /**
     * Holds the latest request; the bank-list query and the bind request both overwrite it.
     */
    private Request<BasicBean> cardRequest;

    /**
     * Comes only from a popup selection and stays null until one is made; it is sent as-is with
     * the bind request.
     */
    private String bankCode;

    /**
     * Set when a ValueHolder event carrying the bank_card string arrives: the reply to that re-sent
     * bind posts the tong_lian_sms event instead of opening the SMS screen.
     */
    private boolean bindPending = false;

    /**
     * Read from the launch intent and compared with the recharge string to pick the card check
     * value.
     */
    private String enterType;

    /**
     * Copies the picked bank's name into the label and its code into bankCode; a null bank leaves
     * both unchanged.
     */
    private void onBankSelected(int position, Bank bank) {
        if (null != bank) {
            tvBankName.setText(bank.getBankName());
            bankCode = bank.getBankCode();
        }
    }

    /**
     * The mark is stored under extra_enter_type, which onCreate reads back into enterType.
     */
    public static void start(Activity activity, String mark) {
        Intent intent = new Intent(activity, BindBankCardActivity.class);
        intent.putExtra("extra_enter_type", mark);
        activity.startActivity(intent);
    }

    /**
     * Undoes the dimming applied in showBankPopup; windowParams is assigned there, so this must
     * only run after it.
     */
    private void resetWindowAlpha(Window window) {
        windowParams.alpha = 1f;
        window.setAttributes(windowParams);
    }

    private boolean isRecharge() {
        return TextUtils.equals(enterType, getString(R.string.recharge));
    }

    /**
     * Builds a new popup on each call from the current bankList and the current label text.
     */
    private void showBankPopup() {
        // dim the background while the bank list popup is shown
        Window window = getWindow();
        windowParams = window.getAttributes();
        windowParams.alpha = 0.5f;
        window.setAttributes(windowParams);
        bankPopup = new SelectBankPopup(application,
                llParent, bankList, tvBankName.getText().toString());
        bankPopup.setListener((position, bank) -> onBankSelected(position, bank));
        bankPopup.showAtLocation(llParent, Gravity.CENTER_HORIZONTAL, 0, 0);
        // Restoring alpha on dismiss keeps the activity from staying half transparent after the
        // popup closes.
        bankPopup.setOnDismissListener(() -> resetWindowAlpha(window));
    }

    private void queryBankList() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            cardRequest = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_queryCanBindBankCardList));
            parameters.setUserId(application.getUserId());
            // The seven string is used when the screen was opened for recharge and the two string
            // otherwise; applyBindCard applies the same rule.
            parameters.setCardCheck(isRecharge() ? getString(R.string.seven) : getString(R.string.two));
            cardRequest.add(getString(R.string.command), parameters.getCommand());
            cardRequest.add(getString(R.string.platform), parameters.getPlatform());
            // The whole parameter object goes as JSON under the data key, while command and
            // platform are also sent as separate fields.
            cardRequest.add(getString(R.string.data), new Gson().toJson(parameters));
            // The cancel sign ties the request to this activity instance.
            cardRequest.setCancelSign(this.toString());
            RequestHelper.getInstance()
                    .addRequest(this, cardRequest, this, 2023, true,
                            true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Reads every field at send time, so the event-driven resend uses whatever the fields hold at
     * that moment.
     */
    private void applyBindCard() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            cardRequest = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_applyBindBankCard));
            parameters.setUserId(application.getUserId());
            parameters.setName(tvName.getText().toString().trim());
            parameters.setIdentityNumber(tvIdNo.getText().toString().trim());
            parameters.setPhone(etPhone.getText().toString().trim());
            parameters.setCardNo(etCardNo.getText().toString().trim());
            parameters.setBankName(tvBankName.getText().toString());
            parameters.setBankCode(bankCode);
            parameters.setCardCheck(isRecharge() ? getString(R.string.seven) : getString(R.string.two));
            cardRequest.add(getString(R.string.command), parameters.getCommand());
            cardRequest.add(getString(R.string.platform), parameters.getPlatform());
            cardRequest.add(getString(R.string.data), new Gson().toJson(parameters));
            cardRequest.setCancelSign(this.toString());
            RequestHelper.getInstance()
                    .addRequest(this, cardRequest, this, 2024, true,
                            true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Runs the checks in order and toasts only the first failure. An 18-character ID with an empty
     * bank name fails at the bank check. Card numbers of 16 or more characters pass, and the phone
     * must be exactly 11.
     */
    private boolean validateInput() {
        boolean result = false;
        String errMsg;
        if (TextUtils.isEmpty(tvName.getText().toString().trim())) {
            errMsg = "请输入持卡人姓名";
        } else if (TextUtils.isEmpty(tvIdNo.getText().toString().trim())) {
            errMsg = "请输入持卡人身份证号";
        } else if (tvIdNo.getText().toString().trim().length() != 18) {
            errMsg = "请输入合法身份证号";
        } else if (TextUtils.isEmpty(tvBankName.getText().toString())) {
            errMsg = "请选择银行卡类型";
        } else if (TextUtils.isEmpty(etCardNo.getText().toString().trim())) {
            errMsg = "请输入银行卡号";
        } else if (etCardNo.getText().toString().trim().length() < 16) {
            errMsg = "请输入合法银行卡号";
        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            errMsg = "请输入银行卡预留手机号";
        } else if (etPhone.getText().toString().trim().length() != 11) {
            errMsg = getString(R.string.please_input_legal_mobile);
        } else {
            result = true;
            errMsg = "";
        }
        if (!result) {
            ToastUtil.showToast(errMsg);
        }
        return result;
    }

    @OnClick({R.id.tv_bank_name, R.id.btn_open_next, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bank_name:
                // Taps are ignored while the popup is already showing, so only one popup exists at
                // a time.
                if (null == bankPopup || !bankPopup.isShowing())
                    showBankPopup();
                break;
            case R.id.btn_open_next:
                if (validateInput()) {
                    // Clearing the flag makes the reply open the SMS screen instead of posting the
                    // event.
                    bindPending = false;
                    applyBindCard();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_card);
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive ValueHolder events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        enterType = getIntent().getStringExtra("extra_enter_type");
        tvName.setText(AppConfig.areaCode);
        tvIdNo.setText(AppConfig.cardType);
        // The list is requested at once so the popup has data; until the reply arrives the popup
        // gets a null list.
        queryBankList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissing here keeps the popup from outliving the activity window.
        if (null != bankPopup) {
            bankPopup.dismiss();
            bankPopup = null;
        }
    }

    /**
     * Only String values equal to the bank_card string act. They set bindPending and re-send the
     * bind with the current field values, without running validateInput.
     */
    @Subscribe
    public void onEventMainThread(ValueHolder value) {
        if (value.getValue() instanceof String) {
            String res = (String) value.getValue();
            if (TextUtils.isEmpty(res)) return;
            if (TextUtils.equals(res, getString(R.string.bank_card))) {
                bindPending = true;
                applyBindCard();
            }
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        // A reply without a body is dropped with no message.
        if (null == bean) return;
        if (bean.isSuccess()) {
            if (what == 2024) {
                if (bindPending) {
                    bindPending = false;
                    EventBus.getDefault().post(new ValueHolder<>(getString(R.string.tong_lian_sms)));
                } else {
                    btnNext.setEnabled(true);
                    JxObject object = bean.parseData(JxObject.class);
                    // If the data cannot be parsed, the method returns without opening the SMS
                    // screen.
                    if (null == object) return;
                    SmsVerificationActivity.startWithBankInfo(this,
                            Parcels.wrap(object), getString(R.string.bank_card));
                }
            } else {
                BankList bankList = bean.parseData(BankList.class);
                if (null == bankList) return;
                ArrayList<Bank> list = bankList.getBankNames();
                // A reply with no list keeps the previously loaded one.
                if (null != list) this.bankList = list;
            }
        } else {
            // A failure reply to either request shows the server's message.
            ToastUtil.showToast(bean.getMsg());
        }
    }
}
