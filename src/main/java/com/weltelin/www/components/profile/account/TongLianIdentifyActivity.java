/*
 * Screen where the user submits a real name and ID number, then continues to the step the entry
 * type was heading for. start passes the entry type in an extra, onConfirmClicked checks that both
 * fields are filled, and submitRealName sends them under code 11. onSucceed routes replies by
 * their code. After identity succeeds, a withdraw entry either requests contract signing (when
 * AppConfig.channelCode, set by TongLianAccountChecker, equals the zero string) or opens
 * WithdrawActivity; recharge opens RechargeActivity, and modify-password requests the pay-password
 * page. Contract and pay-password replies open their returned address in WebDetailActivity.
 */
package com.weltelin.www.components.profile.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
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

public class TongLianIdentifyActivity extends BaseActivity {

    /**
     * Code for the contract request. The literals 11 and 13 mark the real-name and pay-password
     * requests, and onSucceed tells replies apart by these three values.
     */
    private static int signContractRequestCode = 12;
    private Request<BasicBean> request;
    private String enterType;
    private EditText nameInput, idNumberInput;

    /**
     * Sends the name and ID number exactly as typed, without trimming, under code 11 with this
     * activity as the callback, so the reply arrives in onSucceed.
     */
    private void submitRealName() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_setRealName));
            parameters.setUserId(application.getAccount());

            parameters.setName(nameInput.getText().toString());
            parameters.setIdentityNumber(idNumberInput.getText().toString());

            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());
            RequestHelper.getInstance().addRequest(this, request, this, 11, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * The entry type travels in the extra_enter_type extra, which onCreate reads back; it decides
     * where onSucceed goes after verification.
     */
    public static void start(Activity activity, String enterType) {
        Intent intent = new Intent(activity, TongLianIdentifyActivity.class);
        intent.putExtra("extra_enter_type", enterType);
        activity.startActivity(intent);
    }

    /**
     * Only emptiness is checked, and the name is checked first, so an empty name is reported even
     * when the ID is also empty.
     */
    private void onConfirmClicked(View view) {
        if (TextUtils.isEmpty(nameInput.getText())) {
            ToastUtil.showToast("请输入姓名");
        } else if (TextUtils.isEmpty(idNumberInput.getText())) {
            ToastUtil.showToast("请输入身份证号");
        } else {
            submitRealName();
        }
    }

    /**
     * Sends the same contract command TongLianAccountChecker uses, but the reply comes back here
     * under signContractRequestCode.
     */
    private void requestSignContract() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_signContract));
            parameters.setUserId(application.getAccount());
            parameters.setSource(getString(R.string.request_source));
            parameters.setMemberType(getString(R.string.three));
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());
            RequestHelper.getInstance().addRequest(this, request, this, signContractRequestCode, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Asks for the pay-password change page under code 13; onSucceed opens its address with the
     * modify-password entry type.
     */
    private void requestModifyPayPassword() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_modifyPayPassword));
            parameters.setUserId(application.getAccount());
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());
            RequestHelper.getInstance().addRequest(this, request, this, 13, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_lian_identify, "实名认证");
        enterType = getIntent().getStringExtra("extra_enter_type");
        nameInput = findView(R.id.et_identify_name);
        idNumberInput = findView(R.id.et_identify_number);
        findView(R.id.btn_identify_confirm).setOnClickListener(this::onConfirmClicked);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        if (bean == null) {
            return;
        }
        if (bean.isSuccess()) {
            // Routing after a successful identity submission. Example with the withdraw entry: if
            // channelCode equals the zero string, the contract request goes out and this screen
            // stays open for its reply; otherwise WithdrawActivity opens and the finish below
            // closes this screen.
            if (what == 11) {
                if (TextUtils.equals(enterType, getString(R.string.withdraw))) {
                    if (TextUtils.equals(AppConfig.channelCode, getString(R.string.zero))) {
                        requestSignContract();
                        return;
                    }
                    WithdrawActivity.start(this);
                } else if (TextUtils.equals(enterType, getString(R.string.recharge))) {
                    RechargeActivity.start(this, getString(R.string.account_recharge));
                } else if (!TextUtils.equals(enterType, getString(R.string.pay_order))) {
                    if (TextUtils.equals(enterType, getString(R.string.modify_pwd))) {
                        requestModifyPayPassword();
                    }
                    return;
                }
            } else if (what == signContractRequestCode) {
                TongLian tongLian = bean.parseData(TongLian.class);
                if (tongLian == null) {
                    return;
                }
                AppConfig.contractJumpKey = tongLian.getJumpUrl();
                WebDetailActivity.startWebDetail(this, enterType, "", tongLian.getAddress());
            } else if (what == 13) {
                TongLian tongLian = bean.parseData(TongLian.class);
                if (tongLian == null) {
                    return;
                }
                AppConfig.contractJumpKey = tongLian.getJumpUrl();
                WebDetailActivity.startWebDetail(TongLianIdentifyActivity.this,
                        getString(R.string.modify_pwd), "", tongLian.getAddress());
            } else {
                // Replies with any other code are ignored and leave the screen open.
                return;
            }
            // Reached only after a handled successful reply: a withdraw entry with no contract
            // needed, recharge, pay order, or a contract or pay-password page that has just been
            // opened.
            finish();
        } else {
            // A reply marked unsuccessful shows its message and keeps the screen open, so the user
            // can correct the input and confirm again.
            ToastUtil.showToast(bean.getMsg());
        }
    }
}
