/*
 * Withdrawal screen that shows the withdrawable balance and fee, lets the user pick a bank card
 * and an amount, and submits a withdraw application. onResume loads account info under code 1014,
 * and showAccountInfo fills the views. Until the user picks a card, it also fills the card number
 * and bank name; a card from the chooser sets cardPicked so later reloads keep it. The next button
 * validates the amount and sends the apply under code 1015, whose reply normally opens
 * SmsVerificationActivity with the returned business order number. A ValueHolder event carrying
 * the withdraw string re-sends the apply, and that reply is posted back as a TongLian SMS event
 * instead.
 */
package com.weltelin.www.components.profile.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.components.profile.bankcard.BankcardActivity;
import com.weltelin.www.components.profile.bankcard.SmsVerificationActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.account.Bank;
import com.weltelin.www.servermodels.account.MyAccount;
import com.weltelin.www.servermodels.account.TongLianResult;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.parceler.Parcels;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set when a withdraw event arrives: the reply to that re-sent apply posts the event instead of
     * opening SmsVerificationActivity.
     */
    private boolean waitingForTongLianSms;
    /**
     * Last account info from a 1014 reply; it stays null until the first reply arrives.
     */
    private MyAccount account;
    private EditText moneyEditText;
    private TextView tipTextView, bankCardNameView, rateTipView;
    /**
     * Card number and bank name sent with the withdraw apply, filled either from the server's
     * default card or from the card chooser.
     */
    private String cardNo, bankName;
    /**
     * Set once a card comes back from the chooser and never cleared here, so showAccountInfo stops
     * overwriting cardNo and bankName for the rest of this screen's life.
     */
    private boolean cardPicked;

    private void initViews() {
        bankCardNameView = findView(R.id.tv_withdraw_bank_card_name);
        moneyEditText = findView(R.id.et_withdraw_or_deposit_money);
        TextView allMoneyTextView = findView(R.id.tv_withdraw_all);
        tipTextView = findView(R.id.tv_tip_show_text);
        rateTipView = findView(R.id.tv_withdraw_rate_tip);
        Button nextButton = findView(R.id.btn_withdraw_next);
        // Puts the cursor after any preset text, measured on the trimmed text.
        moneyEditText.setSelection(moneyEditText.getText().toString().trim().length());
        allMoneyTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        allMoneyTextView.getPaint().setAntiAlias(true);
        bankCardNameView.setOnClickListener(this);
        allMoneyTextView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        moneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Prefixes a leading dot with zero, so typing ".5" makes the text "0.5". setText
                // fires this watcher again, but the text now starts with 0, so it does not repeat.
                // The cursor then moves to the end because setText resets it.
                if (TextUtils.isEmpty(s)) return;
                if (s.length() > 0 && TextUtils.equals(String.valueOf(s.charAt(0)), ".")) {
                    moneyEditText.setText("0" + s);
                }
                moneyEditText.setSelection(moneyEditText.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WithdrawActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Requests balance, fee and default card under code 1014; onResume calls it each time the
     * screen shows.
     */
    private void requestWithdrawInfo() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_withDrawInterface));
            parameters.setUserId(application.getAccount());
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());
            RequestHelper.getInstance().addRequest(this, request, this, 1014, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Sends the apply under code 1015 with the current card and the untrimmed amount text;
     * onSucceed treats any successful reply other than 1014 as this one. It is called from the
     * next button and from the withdraw event.
     */
    private void requestWithdraw() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_withdrawApply));
            parameters.setUserId(application.getAccount());

            parameters.setBankName(bankName);
            parameters.setCardNo(cardNo);
            parameters.setAmount(moneyEditText.getText().toString());

            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());
            RequestHelper.getInstance().addRequest(this, request, this, 1015, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Reads account without a null check, so it must run only after a 1014 reply has set it, as
     * onSucceed does.
     */
    private void showAccountInfo() {
        tipTextView.setText(new StringBuilder().append("可提现金额")
                .append(MoneyFormatter.formatMoneyWithCents(account.getMaxWithdrawalsMoney()))
                .append("元").toString());
        rateTipView.setText("提现将收取" + account.getWithdrawalsCounterFee() + "的服务费");
        // A card picked in the chooser stays the one withdrawn to when the info reloads.
        if (cardPicked) {
            return;
        }
        cardNo = account.getCardNo();
        bankName = account.getBankName();
        // A title equal to the zero string means there is no default card and shows the
        // choose-card label. Otherwise the label is the title plus the card's last four digits;
        // for example, card number 12345678 gives the suffix 5678. A card number shorter than four
        // characters leaves the label unchanged.
        if (!TextUtils.equals(account.getTitle(), getString(R.string.zero))) {
            if (!TextUtils.isEmpty(cardNo) && cardNo.length() >= 4) {
                bankCardNameView.setText(account.getTitle() + "(尾号" +
                        account.getCardNo().substring(cardNo.length() - 4, cardNo.length()) + ")");
            }
        } else {
            bankCardNameView.setText("选择银行卡");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; any other result changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 1324 is the code onClick passes to BankcardActivity; the picked Bank arrives
            // Parcels-wrapped in extra_bank_info.
            case 1324:
                if (data != null) {
                    Bank bank = Parcels.unwrap(data.getParcelableExtra("extra_bank_info"));
                    if (bank == null) {
                        return;
                    }
                    // Marks the choice so the reload in onResume, which Android runs after this
                    // method returns, does not replace it with the server's card.
                    cardPicked = true;
                    cardNo = bank.getCardId();
                    bankName = bank.getBankName();
                    bankCardNameView.setText(bank.getTitle() + "(尾号" +
                            cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")");
                }
                break;
            // A successful result for request 1323 closes the withdrawal screen.
            case 1323:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdraw_bank_card_name:
                // Opens the card chooser with the current card number; its result returns under
                // 1324 in onActivityResult.
                BankcardActivity.start(this, 1324, false, cardNo);
                break;
            case R.id.tv_withdraw_all:
                // account is set only by the 1014 reply, so nothing is filled in before it arrives.
                if (account == null) {
                    break;
                }
                // Fills in the full withdrawable amount as the server sent it and moves the cursor
                // to the end.
                moneyEditText.setText(account.getMaxWithdrawalsMoney());
                moneyEditText.setSelection(moneyEditText.getText().toString().length());
                break;
            case R.id.btn_withdraw_next:
                String money = moneyEditText.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showToast("提现金额不能为空");
                    return;
                }
                // The check parses the trimmed text; for example, "0.00" parses to 0 and is
                // rejected below.
                double amount = Double.parseDouble(money);
                if (amount <= 0) {
                    ToastUtil.showToast("提现金额不能为0");
                    return;
                }
                // Cleared so the reply to this user-started apply opens the SMS screen rather than
                // posting the event.
                waitingForTongLianSms = false;
                requestWithdraw();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw, getString(R.string.i_want_withdraw));
        initViews();
        // Registering here and unregistering in onDestroy keeps events arriving while the screen
        // exists, even in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ValueHolder holder) {
        if (holder.getValue() instanceof String) {
            String eventType = (String) holder.getValue();
            if (TextUtils.isEmpty(eventType)) return;
            if (TextUtils.equals(eventType, getString(R.string.withdraw))) {
                // Set before sending so that the 1015 reply posts the event.
                waitingForTongLianSms = true;
                requestWithdraw();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the balances are current; the server's card is taken only
        // until the user picks one.
        requestWithdrawInfo();
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        if (bean == null) {
            return;
        }
        if (bean.isSuccess()) {
            // A 1014 reply with no parsable data is dropped and leaves the views as they were.
            if (what == 1014) {
                MyAccount myAccount = bean.parseData(MyAccount.class);
                if (myAccount == null) {
                    return;
                }
                account = myAccount;
                showAccountInfo();
            } else {
                // For an event-triggered apply, the flag is reset and a ValueHolder with the
                // TongLian SMS string is posted instead of opening a screen.
                if (waitingForTongLianSms) {
                    waitingForTongLianSms = false;
                    EventBus.getDefault().post(new ValueHolder<>(getString(R.string.tong_lian_sms)));
                } else {
                    TongLianResult result = bean.parseData(TongLianResult.class);
                    if (result == null) {
                        return;
                    }
                    // Opens SMS verification with the withdraw type, the business order number
                    // from the reply and the amount text as typed.
                    SmsVerificationActivity.startWithType(this,
                            getString(R.string.withdraw), result.getBizOrderNo(), moneyEditText.getText().toString());
                }
            }
        } else {
            ToastUtil.showToast(bean.getMsg());
        }
    }
}
