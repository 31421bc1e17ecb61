/*
 * Shows the user's account balances and starts recharge or withdrawal. Each time the screen
 * resumes, queryAccount sends a balance query tagged with request code 2381. onSucceed parses that
 * reply into myAccount and fills the three money views through showAccountInfo. Recharge and
 * withdraw taps first go through the TongLianAccountChecker singleton, whose listener callback
 * opens RechargeActivity or WithdrawActivity.
 */
package com.weltelin.www.components.profile.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.userbill.BillActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.account.MyAccount;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class MyAccountActivity extends BaseActivity {

    @BindView(R.id.tv_my_account_total_money)
    TextView tvAccountMoney;
    @BindView(R.id.tv_my_account_available_money)
    TextView tvAvailableMoney;
    @BindView(R.id.tv_my_account_frozen_money)
    TextView tvFrozenMoney;

    private MyAccount myAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account, "我的账户");
        ButterKnife.bind(this);
    }

    @Override
    public void navRightClick() {
        // The right-hand button in the navigation bar opens the bill list.
        BillActivity.start(this);
    }

    @OnClick({R.id.tv_my_account_instruct, R.id.btn_my_account_recharge, R.id.btn_my_account_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_account_instruct:
                WebDetailActivity.startWebDetail(this, "", "常见问题", AddressSettings.getInstance().getMyAccountDescriptionAddress());
                break;
            case R.id.btn_my_account_withdraw:
                // The listener is set before checkAccountStatus so the checker's callback reaches
                // this activity; startWithdraw and startRecharge ignore the callback's type and
                // value.
                TongLianAccountChecker.getInstance().setListener((type, value) -> startWithdraw(type, value))
                        .checkAccountStatus(this, getString(R.string.withdraw));
                break;
            case R.id.btn_my_account_recharge:
                TongLianAccountChecker.getInstance().setListener((type, value) -> startRecharge(type, value))
                        .checkAccountStatus(this, getString(R.string.recharge));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying here rather than in onCreate refreshes the balances whenever the user returns,
        // for example after a recharge or withdrawal screen closes.
        queryAccount();
    }

    private void queryAccount() {

        // Without a network only a toast is shown, and the views keep their previous values.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(getString(R.string.network_error));
            return;
        }

        Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        ProfileParameters parameters = new ProfileParameters();
        parameters.setCommand(getString(R.string.command_queryBalance));
        parameters.setUserId(application.getUserId());

        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        // The server receives the command and platform as separate fields, plus the whole
        // parameter object as JSON under the data key.
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        // Tagging the request with this activity's string form lets pending requests be cancelled
        // by that sign.
        request.setCancelSign(this.toString());

        RequestHelper.getInstance().addRequest(MyAccountActivity.this, request, MyAccountActivity.this, 2381, true, true, true);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {

        BasicBean bean = response.get();

        if (bean == null) {
            return;
        }

        if (bean.isSuccess()) {
            // Only the balance query's code is handled; other successful replies are ignored,
            // while any failed reply shows the server message below.
            if (what != 2381) {
                return;
            }

            myAccount = bean.parseData(MyAccount.class);
            if (myAccount == null) {
                return;
            }

            showAccountInfo();
            return;
        }

        ToastUtil.showToast(bean.getMsg());
    }

    private void showAccountInfo() {
        tvAccountMoney.setText(MoneyFormatter.formatMoneyWithCents(myAccount.getCurrBal()));
        tvAvailableMoney.setText("¥".concat(MoneyFormatter.formatMoneyWithCents(myAccount.getAvailBal())));
        // The frozen balance is first rounded to two decimals, so "12.5" becomes "12.50" before
        // formatting. getLockBal must hold text that Double.parseDouble accepts, or this line
        // throws.
        String lockBal = String.format("%.2f", Double.parseDouble(myAccount.getLockBal()));
        tvFrozenMoney.setText("¥".concat(MoneyFormatter.formatMoneyWithCents(lockBal)));
    }

    private void startRecharge(int type, String value) {
        RechargeActivity.start(this, getString(R.string.account_recharge));
    }

    private void startWithdraw(int type, String value) {
        WithdrawActivity.start(this);
    }

}
