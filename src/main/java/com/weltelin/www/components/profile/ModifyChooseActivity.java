/*
 * Offers two choices: change the login password or change the pay password. The login choice opens
 * ModifyPwdActivity in modify mode. The pay choice first runs TongLianAccountChecker, whose
 * callback sends a modify-pay-password request with code 70. A successful reply is parsed into a
 * TongLian object; its jump URL is stored in AppConfig.contractJumpKey and its address is opened
 * in WebDetailActivity before this screen closes.
 */
package com.weltelin.www.components.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.profile.account.TongLianAccountChecker;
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

public class ModifyChooseActivity extends BaseActivity {

    public static void open(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, ModifyChooseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_choose, getString(R.string.activity_modify_choose_title));
        findView(R.id.ll_pwd_choose_login).setOnClickListener(v -> onLoginPasswordClick(v));
        findView(R.id.ll_pwd_choose_pay).setOnClickListener(v -> onPayPasswordClick(v));
    }

    private void onLoginPasswordClick(View view) {
        Intent intent = new Intent(ModifyChooseActivity.this, ModifyPwdActivity.class);
        // Any flag value other than "forget" makes ModifyPwdActivity use the modify layout and the
        // signed-in user's own phone.
        intent.putExtra("flag", "modify");
        startActivity(intent);
    }

    private void onPayPasswordClick(View view) {
        // The listener is set on the shared checker instance before checkAccountStatus runs, so
        // the callback is in place when the check reports back.
        TongLianAccountChecker.getInstance().setListener((whatCode, data) -> {
            onVerified(whatCode, data);
        }).checkAccountStatus(ModifyChooseActivity.this, getString(R.string.modify_pwd));
    }

    /**
     * The callback's code and data are not used; every callback leads straight to the request.
     */
    private void onVerified(int whatCode, String data) {
        requestPayPasswordModify();
    }

    private void requestPayPasswordModify() {
        if (NetworkUtils.isNetworkAvailable(ModifyChooseActivity.this)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_modifyPayPassword));
            parameters.setUserId(application.getUserId());
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());
            // Code 70 tags this request. onSucceed does not check the code, so every successful
            // reply is read as TongLian data.
            RequestHelper.getInstance().addRequest(ModifyChooseActivity.this, request, this,
                    70, false, false, true);
        } else
            ToastUtil.showToast(getString(R.string.network_error));
    }

    @Override
    public void onSucceed(int whatCode, Response<BasicBean> response) {
        BasicBean result = response.get();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            final TongLian tongLian = result.parseData(TongLian.class);
            if (tongLian != null) {
                // The jump URL is stored in a static field before WebDetailActivity starts. finish
                // runs only when parsing produced an object; a null parse leaves the screen open
                // with no message.
                AppConfig.contractJumpKey = tongLian.getJumpUrl();
                WebDetailActivity.startWebDetail(ModifyChooseActivity.this, getString(R.string.modify_pwd), "支付密码", tongLian.getAddress());
                finish();
            }
        } else {
            ToastUtil.showToast(result.getMsg());
        }

    }

}
