/*
 * Lets the user type an SMS verification code to confirm one of several bank-card operations. The
 * operation is picked by the type string that one of the three static start methods passes in.
 * onCreate reads that type, sets up the views and the 60-second resend countdown. The confirm
 * button sends a type-specific request, and onSucceed routes each answer by its request code. For
 * balance payments and the TongLian quick pay or recharge, a successful confirmation starts
 * polling: pollTask posts to handler, onMessage queries the pay result and counts attempts, and
 * handlePayState ends polling by setting requestCount to 3 once it shows a result screen.
 */
package com.weltelin.www.components.profile.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.TaskScheduler;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.CodeCountDownTimer;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.base.WeakHandler;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.ValidationUtils;
import com.weltelin.www.components.discovery.mineshop.MineShopUserBuySc;
import com.weltelin.www.components.discovery.shopmarket.ShopMarketBuySc;
import com.weltelin.www.components.result.BindBankcardFail;
import com.weltelin.www.components.result.BindBankcardSc;
import com.weltelin.www.components.result.BuyTeaResultActivity;
import com.weltelin.www.components.result.DepotFeePayResult;
import com.weltelin.www.components.result.PayResultActivity;
import com.weltelin.www.components.result.RechargeResultActivity;
import com.weltelin.www.components.result.SetPaySuccess;
import com.weltelin.www.components.result.TakeTeaResultActivity;
import com.weltelin.www.components.result.TransportFeeResult;
import com.weltelin.www.components.result.WithdrawSc;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.JxObject;
import com.weltelin.www.servermodels.account.TongLianResult;
import com.weltelin.www.servermodels.account.TradeNo;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.BankCardPayParams;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.weltelin.www.webserver.request.requestsParamters.RegisterParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import org.parceler.Parcels;

public class SmsVerificationActivity extends BaseActivity implements View.OnClickListener,
        WeakHandler.MessageListener {
    /**
     * Request codes passed to RequestHelper.addRequest and handed back as what in onSucceed, where
     * they pick the response branch; REQUEST_CONFIRM_FORM_POLL marks the pay-result polling
     * queries.
     */
    private static final int REQUEST_BIND_CARD = 512;
    private static final int REQUEST_GET_VERIFICATION_CODE = 516;
    private static final int REQUEST_CONFIRM_WITHDRAW = 513;
    private static final int REQUEST_CONFIRM_PAY = 514;
    private static final int REQUEST_CONFIRM_TEA = 515;
    private static final int REQUEST_CONFIRM_FORM_POLL = 13;
    private static final int REQUEST_CONFIRM_TL_QUICK = 517;
    /**
     * Message.what posted by postRetry and checked in onMessage; each such message triggers one
     * pay-result query.
     */
    private static final int MESSAGE_QUERY_PAY_RESULT = 1;

    /**
     * Intent extra keys; EXTRA_TYPE holds the action type that the is...Action checks compare
     * against string resources.
     */
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_BANK_INFO = "extra_bank_info";
    private static final String EXTRA_BIZ_ORDER_NO = "extra_biz_order_no";
    private static final String EXTRA_WITHDRAW_MONEY = "extra_withdraw_money";
    private static final String EXTRA_NUM = "extra_num";
    private static final String EXTRA_RELEVANT_ID = "extra_relevant_id";
    private static final String EXTRA_TRADE_NO = "extra_trade_no";

    private String                          phoneNumber, actionType;
    private TextView                        getCodeView;
    private JxObject                        bankInfo;
    private EditText                        codeInput;
    private Request<BasicBean>              request;
    private CodeCountDownTimer              countDownTimer;
    /**
     * Polling counter: onMessage raises it after each query, queryPayResult and postRetry do
     * nothing once it reaches 3, and handlePayState and openResultPage set it to 3 to end polling.
     */
    private int                             requestCount = 0;
    /**
     * Built with this activity as its MessageListener, so messages sent by postRetry come back
     * through onMessage.
     */
    private Handler                         handler = new WeakHandler<>(this);
    /**
     * Created in onSucceed when a payment confirmation succeeds and shut down in onDestroy.
     */
    private TaskScheduler                   pollingTimer;
    /**
     * Periodic job for pollingTimer; it only forwards to postRetry, so the query itself runs via
     * handler.
     */
    private Runnable                        pollTask = () -> postRetry();

    /**
     * Used for the bank-card type: onCreate unwraps this parcel into a JxObject, and bindBankCard
     * reads its tranceNum and transDate.
     */
    public static void startWithBankInfo(Activity activity, Parcelable bankcard, String type) {
        Intent  intent = new Intent(activity, SmsVerificationActivity.class);

        intent.putExtra(EXTRA_BANK_INFO, bankcard);
        intent.putExtra(EXTRA_TYPE, type);

        activity.startActivity(intent);
    }

    /**
     * onClick sends tradeNo as is if it is a String and otherwise as its Gson JSON.
     */
    public static void startWithTradeNo(Activity activity, String type, String num, TradeNo tradeNo) {
        Intent  intent = new Intent(activity, SmsVerificationActivity.class);

        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_NUM, num);
        intent.putExtra(EXTRA_TRADE_NO, tradeNo);

        activity.startActivity(intent);
    }

    /**
     * extras[0] is always the type, and the rest depend on it: withdraw takes order number then
     * amount, pay_get_tea takes the relevant id, pay_order takes num, and both TongLian types take
     * num then the trade number as a String. Passing fewer entries than the type needs throws
     * ArrayIndexOutOfBoundsException; an unmatched type carries only the type.
     */
    public static void startWithType(Activity activity, String... extras) {
        Intent  intent = new Intent(activity, SmsVerificationActivity.class);

        String type = extras[0];
        intent.putExtra(EXTRA_TYPE, extras[0]);

        if (TextUtils.equals(type, activity.getString(R.string.withdraw))) {
            intent.putExtra(EXTRA_BIZ_ORDER_NO, extras[1]);
            intent.putExtra(EXTRA_WITHDRAW_MONEY, extras[2]);
        } else if (TextUtils.equals(type, activity.getString(R.string.pay_get_tea))) {
            intent.putExtra(EXTRA_RELEVANT_ID, extras[1]);
        } else if (TextUtils.equals(type, activity.getString(R.string.pay_order))) {
            intent.putExtra(EXTRA_NUM, extras[1]);
        } else if (TextUtils.equals(type, activity.getString(R.string.payTongLianUnion)) ||
                TextUtils.equals(type, activity.getString(R.string.rechargeTongLianUnion))){
            intent.putExtra(EXTRA_NUM, extras[1]);
            intent.putExtra(EXTRA_TRADE_NO, extras[2]);
        }
        activity.startActivity(intent);
    }

    /**
     * Maps a polled state to a result screen. pa_paid goes through openResultPage, and pa_off and
     * pa_un_enough_num go straight to SetPaySuccess. pa_dealing or pa_un_paid are shown only once
     * requestCount is at least 2, so an early pending answer leaves polling running. Each shown
     * screen sets requestCount to 3, which stops further queries. An empty or unmatched state does
     * nothing, and the next tick polls again.
     */
    private void handlePayState(TongLianResult data, String msg) {
        String result = data.getState();

        if (!TextUtils.isEmpty(result)) {
            if (TextUtils.equals(result, application.getString(R.string.pa_paid))) {
                openResultPage(data, msg);
            } else if (TextUtils.equals(result, application.getString(R.string.pa_off))) {
                requestCount = 3;

                SetPaySuccess.start(this, result, msg);
            } else if (TextUtils.equals(result, application.getString(R.string.pa_un_enough_num))) {
                requestCount = 3;

                // An insufficient-amount state is shown with the pa_paid string as its state, not
                // the state the server returned.
                SetPaySuccess.start(this, getString(R.string.pa_paid), msg);
            } else if ((TextUtils.equals(result, application.getString(R.string.pa_dealing)) ||
                    TextUtils.equals(data.getState(), application.getString(R.string.pa_un_paid))) &&
                    requestCount >= 2) {
                // Still pending after repeated polling: show the current state.
                requestCount = 3;

                SetPaySuccess.start(this, result, msg);
            }
        }
    }

    /**
     * Asks the server to send a code to phoneNumber with a type taken from
     * ValidationUtils.countAttempt; the countdown starts only in onSucceed once the server
     * accepts.
     */
    private void requestVerificationCode(String type) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            RegisterParameters parameters = new RegisterParameters();
            parameters.setCommand(getString(R.string.command_sendCode));
            parameters.setTelephone(phoneNumber);
            parameters.setType(type);
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());

            RequestHelper.getInstance().addRequest(this, request, this, REQUEST_GET_VERIFICATION_CODE,
                    true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Confirms a TongLian quick pay or recharge with the typed code; command selects which one,
     * and on success onSucceed starts polling keyed by EXTRA_NUM.
     */
    private void confirmTongLianQuick(String command, String num, String tradeNo) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            BankCardPayParams   parameters = new BankCardPayParams();
            parameters.setCommand(command);
            parameters.setUserId(application.getUserId());
            parameters.setNum(num);
            parameters.setTradeNo(tradeNo);
            parameters.setVerificationCode(codeInput.getText().toString());

            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());

            RequestHelper.getInstance().addRequest(this, request, this, REQUEST_CONFIRM_TL_QUICK,
                    true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private boolean isBankCardAction() {
        return TextUtils.equals(getString(R.string.bank_card), actionType);
    }

    /**
     * Picks the result screen from result.getType(). Most branches build an Intent that is started
     * at the end. The two shop-order types and recharge start their screens through static helpers
     * and leave intent null, and only the recharge branch finishes this activity. Any unmatched
     * type falls back to BuyTeaResultActivity with AppConfig.lastSelected as its type extra.
     */
    private void openResultPage(TongLianResult result, String resultDesc) {
        Intent  intent = null;
        String  type = result.getType();

        // Set before branching, so polling stops whichever screen is chosen below.
        requestCount = 3;

        if (TextUtils.equals(type, application.getString(R.string.pay_get_tea))) {
            intent = new Intent(this, TakeTeaResultActivity.class);
        } else if (TextUtils.equals(type, application.getString(R.string.pay_pre_tea))) {
            intent = new Intent(this, PayResultActivity.class);
        } else if (TextUtils.equals(type, application.getString(R.string.pay_depot_fee))) {
            intent = new Intent(this, DepotFeePayResult.class);
        } else if (TextUtils.equals(type, application.getString(R.string.pay_transport_fee))) {
            intent = new Intent(this, TransportFeeResult.class);
        } else if (TextUtils.equals(type, getString(R.string.myShopOrder))) {
            MineShopUserBuySc.start(this);
        } else if (TextUtils.equals(type, getString(R.string.shopShopOrder))) {
            ShopMarketBuySc.start(this);
        } else if (TextUtils.equals(type, application.getString(R.string.recharge))) {
            RechargeResultActivity.startWithDetails(this, getString(R.string.recharge_result_sc),
                    result.getAmount(), result.getCreateAt(), resultDesc);
            finish();
        } else {
            intent = new Intent(this, BuyTeaResultActivity.class).putExtra(EXTRA_TYPE, AppConfig.lastSelected);
        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Confirms the tea fee for relevantId with the typed code; success opens TakeTeaResultActivity
     * and finishes.
     */
    private void confirmTeaFee(String relevantId) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_getTeaFeeConfirm));
            parameters.setUserId(application.getUserId());
            parameters.setRelevantId(relevantId);
            parameters.setCode(codeInput.getText().toString());
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());

            RequestHelper.getInstance().addRequest(this, request, this, REQUEST_CONFIRM_TEA,
                    true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private boolean isWithdrawAction() {
        return TextUtils.equals(getString(R.string.withdraw), actionType);
    }

    /**
     * Confirms a balance payment for order num; success does not finish but starts pay-result
     * polling in onSucceed.
     */
    private void confirmPayBalance(String num) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_confirmPayBlance));
            parameters.setUserId(application.getUserId());
            parameters.setNum(num);
            parameters.setVerificationCode(codeInput.getText().toString());

            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());

            RequestHelper.getInstance().addRequest(this, request, this, REQUEST_CONFIRM_PAY,
                    true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private boolean isPayOrderAction() {
        return TextUtils.equals(getString(R.string.pay_order), actionType);
    }

    /**
     * Confirms a withdrawal by bizOrderNo; on success onSucceed parses a TongLianResult to fill
     * WithdrawSc.
     */
    private void confirmWithdrawApply(String bizOrderNo) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_confirmWithdrawApply));
            parameters.setUserId(application.getUserId());
            parameters.setBizOrderNo(bizOrderNo);
            parameters.setVerificationCode(codeInput.getText().toString());
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());

            RequestHelper.getInstance().addRequest(this, request, this, REQUEST_CONFIRM_WITHDRAW,
                    true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private boolean isPayGetTeaAction() {
        return TextUtils.equals(getString(R.string.pay_get_tea), actionType);
    }

    private boolean isPayTongLianAction() {
        return TextUtils.equals(getString(R.string.payTongLianUnion), actionType);
    }

    private boolean isRechargeTongLianAction() {
        return TextUtils.equals(getString(R.string.rechargeTongLianUnion), actionType);
    }

    /**
     * Must run before onCreate builds the countdown, because the timer is bound to getCodeView.
     */
    private void initViews() {
        StringBuilder   phone = null;

        phoneNumber = application.getTelephone();

        TextView        phoneView = findView(R.id.tv_telephone_depot_fee);

        codeInput = findView(R.id.et_verification_code);
        getCodeView = findView(R.id.tv_verification_get_code);
        getCodeView.setOnClickListener(this);

        Button  confirmView = findView(R.id.btn_confirm_verification);
        confirmView.setOnClickListener(this);

        // Masks the middle digits: 12345678901 becomes 123****8901 (characters 0 to 2, then 7 to
        // 10). Numbers shorter than 11 characters show as an empty string, and anything past index
        // 10 is dropped.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
            String  phoneOne = phoneNumber.substring(0, 3);
            String  phoneThree = phoneNumber.substring(7, 11);

            phone = new StringBuilder();
            phone.append(phoneOne).append("****").append(phoneThree);
        }

        phoneView.setText(String.format(getString(R.string.please_input_your_get_code), phone == null ? "" : phone.toString()));
    }

    /**
     * Sends the stored bank info with the user's phone and the typed code; onClick calls it only
     * when bankInfo is non-null.
     */
    private void bindBankCard() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_bindBankCard));
            parameters.setUserId(application.getUserId());
            parameters.setTranceNum(bankInfo.getTranceNum());
            parameters.setTransDate(bankInfo.getTransDate());
            parameters.setPhone(application.getTelephone());
            parameters.setVerificationCode(codeInput.getText().toString());
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());

            RequestHelper.getInstance().addRequest(this, request, this, REQUEST_BIND_CARD,
                    true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Sends one pay-result query for EXTRA_NUM under REQUEST_CONFIRM_FORM_POLL. It uses a local
     * request, so the request field still holds the last confirmation request. Without network it
     * only toasts, and onMessage still counts the attempt.
     */
    private void queryPayResult() {
        if (requestCount < 3) {
            if (NetworkUtils.isNetworkAvailable(application)) {
                Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
                BankCardPayParams params = new BankCardPayParams();
                params.setCommand(getString(R.string.command_payResult));
                params.setNum(getIntent().getStringExtra(EXTRA_NUM));

                request.add(getString(R.string.command), params.getCommand());
                request.add(getString(R.string.platform), params.getPlatform());
                request.add(getString(R.string.data), new Gson().toJson(params));
                request.setCancelSign(this.toString());

                RequestHelper.getInstance().addRequest(this, request, this, REQUEST_CONFIRM_FORM_POLL,
                        true, false, true);
            } else {
                ToastUtil.showToast(getString(R.string.network_error));
            }
        }
    }

    /**
     * Runs on each pollTask tick and posts instead of querying directly, so the query and the
     * counter change happen on the handler's thread. Once requestCount reaches 3, ticks do
     * nothing, while pollingTimer keeps running until onDestroy.
     */
    private void postRetry() {
        if (requestCount < 3) {
            Message msg = Message.obtain();
            msg.what = MESSAGE_QUERY_PAY_RESULT;
            handler.sendMessage(msg);
            Logger.i("Request count times : " + requestCount);
        }
    }

    @Override
    public void onMessage(Message message) {
        if (message.what == MESSAGE_QUERY_PAY_RESULT) {
            queryPayResult();
            // Counted after the call, so an attempt skipped for lack of network still uses a slot;
            // with the count going 0 → 1 → 2 → 3, at most three queries are sent.
            requestCount++;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_verification_get_code:
                // pay_get_tea requests a fresh code here and restarts the countdown only when the
                // server accepts.
                if (isPayGetTeaAction()) {
                    if (TextUtils.isEmpty(phoneNumber)) {
                        ToastUtil.showToast(getString(R.string.please_input_telephone));
                    } else {
                        requestVerificationCode(ValidationUtils
                                .countAttempt(getString(R.string.verification_code_default)));
                    }
                } else if (isBankCardAction() || isWithdrawAction() || isPayOrderAction()) {
                    // For these types no code is requested here. actionType is wrapped in a
                    // ValueHolder and handed to EventBus.getDefault().post instead.
                    EventBus.getDefault().post(new ValueHolder<>(actionType));
                }
                // Both TongLian types do nothing on this tap.
                break;

            case R.id.btn_confirm_verification:
                // Every confirm path needs a non-empty code; an empty field only shows a prompt.
                if (TextUtils.isEmpty(codeInput.getText().toString())) {
                    ToastUtil.showToast("请填写验证码");
                    return;
                }

                // Each branch does nothing if its required extra is missing, except pay_get_tea,
                // which sends even when the relevant id is null.
                if (isBankCardAction()) {
                    if (bankInfo != null) {
                        bindBankCard();
                    }
                } else if (isWithdrawAction()) {
                    String  withdrawId = getIntent().getStringExtra(EXTRA_BIZ_ORDER_NO);

                    if (!TextUtils.isEmpty(withdrawId)) {
                        confirmWithdrawApply(withdrawId);
                    }
                } else if (isPayOrderAction()) {
                    String  num = getIntent().getStringExtra(EXTRA_NUM);

                    if (!TextUtils.isEmpty(num)) {
                        confirmPayBalance(num);
                    }
                } else if (isPayGetTeaAction()) {
                    confirmTeaFee(getIntent().getStringExtra(EXTRA_RELEVANT_ID));
                } else if (isPayTongLianAction() || isRechargeTongLianAction()) {
                    String  num = getIntent().getStringExtra(EXTRA_NUM);
                    Object  tradeNo = getIntent().getSerializableExtra(EXTRA_TRADE_NO);
                    String  command = isPayTongLianAction() ?
                            getString(R.string.command_confirmPayTLQuickApi) :
                            getString(R.string.command_confirmRechargeTLQuickApi);

                    // A String trade number is sent as is; any other object is sent as its Gson
                    // JSON.
                    confirmTongLianQuick(command, num, tradeNo instanceof String ? (String) tradeNo :
                            new Gson().toJson(tradeNo));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_verification,
                "输入验证码");

        // Registered here and unregistered in onDestroy; onEventMainThread depends on it.
        EventBus.getDefault().register(this);

        actionType = getIntent().getStringExtra(EXTRA_TYPE);

        if (isBankCardAction()) {
            // Only the bank-card type unwraps EXTRA_BANK_INFO; for other types bankInfo stays
            // null.
            bankInfo = (JxObject) Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_BANK_INFO));
        }

        initViews();

        // 60 s countdown with 1 s ticks that drives getCodeView.
        countDownTimer = new CodeCountDownTimer(60000L, 1000L, getCodeView);

        // pay_get_tea requests its code right away and starts counting on success; every other
        // type starts counting at once.
        if (isPayGetTeaAction()) {
            requestVerificationCode(ValidationUtils.countAttempt(getString(R.string.verification_code_default)));
        } else {
            countDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // pollingTimer exists only after a payment confirmation has succeeded.
        if (pollingTimer != null) {
            pollingTimer.shutdown();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Restarts the countdown when the tong_lian_sms value arrives; other strings, empty strings
     * and non-String values are ignored. Values that onClick posts also reach this method.
     */
    @Subscribe
    public void onEventMainThread(ValueHolder holder) {
        if (holder.getValue() instanceof String) {
            String type = (String) holder.getValue();

            if (TextUtils.isEmpty(type)) {
                return;
            }

            if (TextUtils.equals(type, getString(R.string.tong_lian_sms))) {
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            }
        }
    }

    /**
     * Dispatches by request code. Success branches that break open their screen and then reach
     * finish(). Branches that return keep this screen open, which polling needs so its answers
     * still arrive here. On failure, a change-code answer requests a new code of the
     * verification_code_change type. Otherwise the message is toasted, and only a failed bind also
     * opens BindBankcardFail and finishes.
     */
    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean   basicBean = response.get();

        if (basicBean == null) return;

        if (basicBean.isSuccess()) {
            switch (what) {
                case REQUEST_BIND_CARD:
                    startActivity(new Intent(this, BindBankcardSc.class));
                    break;

                case REQUEST_CONFIRM_WITHDRAW:
                    TongLianResult data = basicBean.parseData(TongLianResult.class);

                    // A success without parsable data keeps the screen open and shows nothing.
                    if (data == null) return;

                    WithdrawSc.start(this, basicBean.getMsg(), data.getAmount(), data.getCreateAt());
                    break;

                case REQUEST_CONFIRM_PAY:
                    String  num = getIntent().getStringExtra(EXTRA_NUM);

                    if (TextUtils.isEmpty(num)) {
                        return;
                    }

                    pollingTimer = new TaskScheduler();
                    // Initial delay 1 and period 5 in TaskScheduler's units; each tick leads to at
                    // most one REQUEST_CONFIRM_FORM_POLL query.
                    pollingTimer.schedulePeriodic(pollTask, 1L, 5L);
                    return;

                case REQUEST_CONFIRM_TEA:
                    startActivity(new Intent(this, TakeTeaResultActivity.class));
                    break;

                case REQUEST_CONFIRM_FORM_POLL:
                    // Each poll answer goes to handlePayState; an answer with no parsable data is
                    // dropped, and the next tick polls again.
                    TongLianResult result = basicBean.parseData(TongLianResult.class);

                    if (result != null) {
                        Logger.i("Tong lian result : " + result.toString());

                        handlePayState(result, basicBean.getMsg());
                    }
                    return;

                case REQUEST_GET_VERIFICATION_CODE:
                    // The countdown starts only once the server confirms the code was sent.
                    countDownTimer.start();

                    ToastUtil.showToast(basicBean.getMsg());
                    return;

                case REQUEST_CONFIRM_TL_QUICK:
                    // Same polling as REQUEST_CONFIRM_PAY, keyed by EXTRA_NUM; without that extra
                    // no polling starts.
                    if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_NUM))) {
                        return;
                    }

                    pollingTimer = new TaskScheduler();
                    pollingTimer.schedulePeriodic(pollTask, 1L, 5L);
                    return;

                default:
                    return;
            }
        } else {
            if (basicBean.isChangeCodeType()) {
                requestVerificationCode(ValidationUtils.countAttempt(getString(R.string.verification_code_change)));
                return;
            }

            ToastUtil.showToast(basicBean.getMsg());

            switch (what) {
                case REQUEST_BIND_CARD:
                    startActivity(new Intent(this, BindBankcardFail.class));
                    break;

                default:
                    return;
            }
        }

        // Reached only by the success branches that break and by a failed bind.
        finish();
    }
}
