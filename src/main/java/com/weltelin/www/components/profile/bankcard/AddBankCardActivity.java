/*
 * Adds a bank card in two phases. On open it asks the server whether the user's identity is
 * verified and then loads the user's profile, and together these decide whether the ID-card field
 * is shown or the real name is filled in and locked. On "next" the input is checked, then bank
 * details are taken either from JSON cached under the typed card number or from a server lookup
 * whose result is cached the same way. Either way the JSON, name and ID number are passed on to
 * AddBankcardInfoActivity. All server replies arrive in onSucceed and are told apart by their
 * request code.
 */
package com.weltelin.www.components.profile.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.JudgeUserIdentity;
import com.weltelin.www.servermodels.User;
import com.weltelin.www.servermodels.account.BankCard;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each request method replaces this field, so it holds only the most recently sent request.
     */
    private Request<BasicBean> request;
    /**
     * Request codes are compared against the what argument in onSucceed to route each reply.
     */
    private final int bankInfoRequestCode = 0x56a;
    private final int identityRequestCode = 0x1d20;
    private LinearLayout idCardLayout;
    private EditText realNameEdit, cardNumberEdit, idCardNumberEdit;
    private String realName, cardNumber, idCardNumber;
    /**
     * Set only by the identity reply, and stays false until a "yes" arrives; checkInput and
     * updateRealNameView both read it.
     */
    private boolean isIdentityVerified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bankcard, getString(R.string.add_bankcard));
        initViews();
        // Starts the chain identity check, then user info, then updateRealNameView; without a
        // network only a toast appears and the chain never runs.
        judgeUserIdentity();
    }

    /**
     * Sends the identity command; its successful reply triggers requestUserInfo, so the profile is
     * always loaded after isIdentityVerified is known.
     */
    private void judgeUserIdentity() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters p = new ProfileParameters();
            p.setUserId(application.getUserId());
            p.setCommand(getString(R.string.command_judgeUserIdentity));
            request.add(getString(R.string.command), p.getCommand());
            request.add(getString(R.string.platform), p.getPlatform());
            // The whole parameter object goes as JSON in the data field, while command and
            // platform are also sent as separate fields.
            request.add(getString(R.string.data), new Gson().toJson(p));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, identityRequestCode,
                    false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Loads the user info after the identity check.
     */
    private void requestUserInfo() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters p = new ProfileParameters();
            p.setCommand(application.getString(R.string.command_getUserInfo));
            p.setUserId(application.getUserId());
            request.add(application.getString(R.string.command), p.getCommand());
            request.add(application.getString(R.string.platform), p.getPlatform());
            request.add(application.getString(R.string.data), new Gson().toJson(p));
            request.setCancelSign(toString());
            // This request code is matched in onSucceed, where the reply is parsed as a User.
            RequestHelper.getInstance().addRequest(this, request, this, 0x1092,
                    false, false, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    private void initViews() {
        realNameEdit = findView(R.id.et_bankcard_real_name);
        cardNumberEdit = findView(R.id.et_bankcard_card_number);
        idCardLayout = findView(R.id.ll_add_bankcard_id_card);
        idCardNumberEdit = findView(R.id.et_add_bankcard_id_card_number);

        findView(R.id.btn_add_bankcard_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_bankcard_next:
                // checkInput sets cardNumber, realName and idCardNumber from the fields, so the
                // cache is looked up under the number typed now.
                if (!checkInput()) return;
                // Uses the cache written in the bank-info branch of onSucceed, keyed by the raw
                // card number; a null lookup makes Gson return null, so the server path is taken.
                String pendingValue = application.getStringValue(cardNumber);
                BankCard myBankCard = new Gson().fromJson(pendingValue, BankCard.class);
                if (myBankCard != null) {
                    if (!TextUtils.isEmpty(myBankCard.getBankName())) {
                        // A cached entry with a bank name skips the server lookup. Unlike the
                        // server path, this path does not finish this screen.
                        startActivity(new Intent(this, AddBankcardInfoActivity.class)
                                .putExtra(getString(R.string.add_bank_card), pendingValue)
                                .putExtra(getString(R.string.realName), realName)
                                .putExtra(getString(R.string.idCardNumber), idCardNumber));
                        return;
                    }
                }

                // Reached when nothing is cached or the cached entry has no bank name.
                requestBankInfo();
                break;
        }
    }

    /**
     * get bank-card-info according when input the bank-card-number
     */
    private void requestBankInfo() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters p = new ProfileParameters();
            p.setCommand(getString(R.string.command_getBankInfo));
            p.setUserId(application.getUserId());
            // The number is read again from the field with the same trim, so it equals cardNumber
            // as set by checkInput; the reply is cached under cardNumber.
            p.setBankCardNumber(cardNumberEdit.getText().toString().trim());
            request.add(getString(R.string.platform), p.getPlatform());
            request.add(getString(R.string.command), p.getCommand());
            request.add(getString(R.string.data), new Gson().toJson(p));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, bankInfoRequestCode,
                    true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Fills the three fields that onClick and the bank-info reply forward. The checks run in order
     * and only the first failure is shown as a toast.
     */
    private boolean checkInput() {
        realName = realNameEdit.getText().toString().trim();
        cardNumber = cardNumberEdit.getText().toString().trim();

        if (idCardLayout.getVisibility() == View.VISIBLE) {
            idCardNumber = idCardNumberEdit.getText().toString().trim();
            // Upper-cases a trailing check letter so the same ID is always sent one way, e.g.
            // "12x" becomes "12X".
            if (idCardNumber.contains("x")) idCardNumber = idCardNumber.replace("x", "X");
        } else {
            // When the field is hidden, the ID number comes from the profile view model set by the
            // user-info reply.
            String idCardNum = userViewModel.getIdCardNumber();
            idCardNumber = idCardNum;
        }

        String errorMsg;

        if (TextUtils.isEmpty(realName)) {
            errorMsg = "请先填写真实姓名";
        } else if (TextUtils.isEmpty(cardNumber)) {
            errorMsg = "请填写银行卡号";
        } else if (!isIdentityVerified && TextUtils.isEmpty(idCardNumber)) {
            errorMsg = "请填写身份证号码";
        } else {
            return true;
        }

        ToastUtil.showToast(errorMsg);
        return false;
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        if (basicBean == null) return;

        if (basicBean.isSuccess()) {

            if (what == identityRequestCode) {

                JudgeUserIdentity identity = basicBean.parseData(JudgeUserIdentity.class);
                // Only "yes" and "no" change the flag; any other result leaves the earlier value.
                if (TextUtils.equals("yes", identity.getResult())) {
                    isIdentityVerified = true;
                } else if (TextUtils.equals("no", identity.getResult())) {
                    isIdentityVerified = false;
                }

                // The profile is requested whether or not the user is verified.
                requestUserInfo();

            } else if (what == bankInfoRequestCode) {
                JsonObject bankCardJson = basicBean.getData();
                // Caching the reply under the card number lets a later tap on "next" skip this
                // request.
                application.putString(cardNumber, bankCardJson.toString());
                startActivity(new Intent(this, AddBankcardInfoActivity.class)
                        .putExtra(getString(R.string.add_bank_card), bankCardJson.toString())
                        .putExtra(getString(R.string.realName), realName)
                        .putExtra(getString(R.string.idCardNumber), idCardNumber));
                // Unlike the cached path in onClick, this path closes the screen after forwarding.
                finish();

            } else if (what == 0x1092) {
                User user = basicBean.parseData(User.class);
                AddressSettings.getInstance().setHeadAddress(user.getHeadImg());
                // Replaces the view model that updateRealNameView and checkInput read.
                userViewModel = mVMcreator.toUserViewModel(user);
                application.saveTelephone(user.getTelephone());// 更新全局电话号码
                updateRealNameView();
            }

        } else {
            // A failed reply of any request code shows the server's message.
            ToastUtil.showToast(basicBean.getMsg());
        }

    }

    /**
     * The ID field appears only when neither the server check nor the application's own flag shows
     * authentication; otherwise the profile name is shown read-only and checkInput takes the ID
     * from the profile.
     */
    private void updateRealNameView() {
        if (!isIdentityVerified && !application.isAuthenticated()) {
            idCardLayout.setVisibility(View.VISIBLE);
        } else {
            realNameEdit.setText(userViewModel.getRealName());
            realNameEdit.setEnabled(false);
            idCardLayout.setVisibility(View.GONE);
        }
    }
}
