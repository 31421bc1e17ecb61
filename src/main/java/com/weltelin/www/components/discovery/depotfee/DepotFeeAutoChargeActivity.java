/*
 * Collects an SMS verification code and posts it with the account id under the autoBidSign
 * command. initViews shows a masked phone number and gives the telephone to the CodeView. The
 * confirm button checks that a code was entered and sends the request, and a successful reply
 * tagged 3217 closes the screen.
 */
package com.weltelin.www.components.discovery.depotfee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.app.BankApplication;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.views.CodeView;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class DepotFeeAutoChargeActivity extends BaseActivity implements View.OnClickListener {

    private CodeView codeView;

    private void initViews() {
        String telephone = application.getTelephone();

        TextView telephoneText = findView(R.id.tv_telephone_depot_fee);
        codeView = findView(R.id.code_view);
        codeView.setTelephone(telephone);

        Button confirmButton = findView(R.id.btn_confirm_depot_fee);
        confirmButton.setOnClickListener(this);

        // Stays "****" when the telephone is empty or too short to mask
        String masked = "****";

        // Masks the fourth to seventh characters. For example, "12345678901" becomes
        // "123****8901", and any characters past the eleventh are dropped.
        if (!TextUtils.isEmpty(telephone) && telephone.length() >= 11) {
            String header = telephone.substring(0, 3);
            String foot = telephone.substring(7, 11);
            masked = header + "****" + foot;
        }

        telephoneText.setText(String.format(getString(R.string.please_input_your_get_code),
                String.valueOf(masked)));
    }

    /**
     * Launcher with no extras, since this screen reads the telephone and account from the
     * application.
     */
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, DepotFeeAutoChargeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Checks only that the code is not empty; any non-empty code is sent as entered.
     */
    private boolean validateCode() {
        if (TextUtils.isEmpty(codeView.getCode())) {
            ToastUtil.showToast(getString(R.string.please_input_code));
            return false;
        }

        return true;
    }

    /**
     * Builds a POST carrying the command, platform and JSON body as parameters. Without a network,
     * only a toast appears.
     */
    private void requestConfirm() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request<BasicBean> request
                    = new BasicBeanRequest(AddressSettings.getInstance().getAddress(), RequestMethod.POST);

            ProfileParameters body = new ProfileParameters();
            body.setCommand(getString(R.string.command_autoBidSign));
            body.setUserId(BankApplication.getInstance().getAccount());
            body.setSmsCode(codeView.getCode());

            request.add(getString(R.string.command), body.getCommand());
            request.add(getString(R.string.platform), body.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(body));

            // Tagging the request with this activity's string lets the queue cancel it by that
            // sign.
            request.setCancelSign(this.toString());

            RequestHelper.getInstance().addRequest(this, request, this,
                    3217, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_depot_fee:
                // An empty code stops here after the toast, so no request is sent.
                if (!validateCode()) {
                    return;
                }

                requestConfirm();

                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_charge_depot_fee, "输入验证码");

        initViews();
    }

    /**
     * A success for tag 3217 finishes the screen, a failure shows the server message, and a null
     * body does nothing.
     */
    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();

        if (basicBean != null) {
            if (basicBean.isSuccess()) {
                switch (what) {
                    case 3217:
                        finish();
                        break;

                    default:
                        break;
                }
            } else {
                ToastUtil.showToast(basicBean.getMsg());
            }
        }
    }
}
