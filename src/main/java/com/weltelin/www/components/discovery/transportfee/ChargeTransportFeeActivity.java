/*
 * Loads the transport fees the user owes, shows them with a countdown to the payment deadline and
 * the total, and lets the user pay. onCreate builds the views and sends the list request (what
 * 3801). Its answer fills deadline, currentTime, actualPayMoney and feeItems, which showFeeList
 * and refreshCountdown then render. Tapping the balance view disables it and sends the pay request
 * (what 3805). A successful pay answer opens PayActivity with the returned transport id and the
 * actualPayMoney from the list answer, then closes this screen. Both requests are built into the
 * shared request field, each overwriting the last.
 */
package com.weltelin.www.components.discovery.transportfee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.TransportFee;
import com.weltelin.www.servermodels.TransportFeeList;
import com.weltelin.www.servermodels.TransportFeePay;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.TimeUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.viewmodels.TransportFeeViewModel;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ChargeTransportFeeActivity extends BaseActivity implements View.OnClickListener {
    private String deadline;
    private String currentTime;
    /**
     * Set only by the list answer, and used both for the total shown on screen and as the amount
     * passed to PayActivity.
     */
    private String actualPayMoney;

    private TextView tipView, totalMoneyView, balanceView;
    private RecyclerView feeListView;

    private TransportFeeAdapter feeAdapter;

    private List<TransportFeeViewModel> feeItems = new ArrayList<>();

    private Request<BasicBean> request;

    private void initViews() {
        ImageView backButton = findView(R.id.iv_back_charge_transport_fee);
        TextView standardButton = findView(R.id.tv_charge_transport_fee_standard);
        tipView = findView(R.id.tv_transport_fee_tip);
        totalMoneyView = findView(R.id.tv_transport_fee_total_money);
        balanceView = findView(R.id.tv_transport_fee_balance);

        feeListView = findView(R.id.rv_transport_fee);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 1 is the vertical orientation constant, so fee rows stack top to bottom.
        linearLayoutManager.setOrientation(1);
        feeListView.setLayoutManager(linearLayoutManager);

        backButton.setOnClickListener(this);
        standardButton.setOnClickListener(this);
        balanceView.setOnClickListener(this);
    }

    /**
     * The request is built before the network check. With no network, only a toast appears and the
     * list stays empty.
     */
    private void requestFeeList() {
        request = new BasicBeanRequest(AddressSettings.getInstance().getShopAddress());
        OrderQueryParameters orderQueryParameters = new OrderQueryParameters();
        orderQueryParameters.setUserId(application.getUserId());
        orderQueryParameters.setCommand(getString(R.string.command_transportFeeList));
        request.add(getString(R.string.command), orderQueryParameters.getCommand());
        request.add(getString(R.string.platform), orderQueryParameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(orderQueryParameters));

        if (NetworkUtils.isNetworkAvailable(this)) {
            RequestHelper.getInstance().addRequest(
                    this, request, this, 3801, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Shows whole days when at least one day remains, otherwise hours and minutes taken from the
     * TimeUtil.getTimeDifference array, or minutes alone when the hour part is 0. If daysBetween
     * throws, days stays 0 and the hours/minutes branch is used. Example: days 3 shows "3天"; days
     * 0 with times[1]=2 and times[2]=15 shows "2小时15分钟".
     */
    private void refreshCountdown() {
        long days = 0;
        try {
            days = TimeUtil.daysBetween(currentTime, deadline);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String countdown;
        // Comparing String.valueOf(days) with "0" works the same as days == 0.
        if (TextUtils.equals("0", String.valueOf(days))) {
            long[] times = TimeUtil.getTimeDifference(currentTime, deadline);
            if (TextUtils.equals("0", String.valueOf(times[1]))) { // 只剩分钟倒数
                countdown = String.valueOf(times[2]) + "分钟";
            } else { // 小时和分钟倒数

                countdown = String.valueOf(times[1]) + "小时" + String.valueOf(times[2]) + "分钟";
            }
        } else { // 天数倒数
            countdown = String.valueOf(days) + "天";
        }
        tipView.setText("距离最后支付时间还有" + String.valueOf(countdown));
        totalMoneyView.setText("¥" + MoneyFormatter.formatMoney(actualPayMoney));
    }

    /**
     * The first call creates the adapter with view type 1. Later calls pass the current list
     * through updateData, so the same adapter instance is reused.
     */
    private void showFeeList() {
        if (feeAdapter == null) {
            feeAdapter = new TransportFeeAdapter(this, feeItems, 1);
            feeListView.setAdapter(feeAdapter);
        } else {
            feeAdapter.updateData(feeItems);
        }
        refreshCountdown();
    }

    private void payTransportFee() {
        request = new BasicBeanRequest(AddressSettings.getInstance().getShopAddress());
        OrderQueryParameters orderQueryParameters = new OrderQueryParameters();
        orderQueryParameters.setUserId(application.getUserId());
        orderQueryParameters.setCommand(getString(R.string.command_shopPayTransportFee));
        request.add(getString(R.string.command), orderQueryParameters.getCommand());
        request.add(getString(R.string.platform), orderQueryParameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(orderQueryParameters));

        if (NetworkUtils.isNetworkAvailable(this)) {
            RequestHelper.getInstance().addRequest(
                    this, request, this, 3805, true, true, true);
        } else {
            // No request went out, so nothing else would re-enable the view; it is enabled again
            // here.
            balanceView.setEnabled(true);
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_charge_transport_fee:
                finish();
                break;
            case R.id.tv_charge_transport_fee_standard:
                Intent intent = new Intent(this, WebDetailActivity.class);
                intent.putExtra("extra_flag", "");
                intent.putExtra("extra_web_address", AddressSettings.getInstance().getTransportFeeStandardAddress());
                intent.putExtra("extra_title", getString(R.string.charge_standard));
                startActivity(intent);
                break;
            case R.id.tv_transport_fee_balance:
                // Disabled so a second tap cannot send another pay request. Every answer to it, or no
                // network, enables it again.
                balanceView.setEnabled(false);
                payTransportFee();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_transport_fee);
        initViews();
        requestFeeList();
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        if (basicBean == null) {
            return;
        }
        if (basicBean.isSuccess()) {
            // Any successful answer other than 3801 falls into the else branch and is handled as
            // the pay result.
            if (what == 3801) {
                TransportFeeList transportFeeList = basicBean.parseData(TransportFeeList.class);
                // 支付信息
                deadline = transportFeeList.getDeadline();
                currentTime = transportFeeList.getCurrentTime();
                actualPayMoney = transportFeeList.getActualPayMoney();
                String shopNum = transportFeeList.getShopNum();
                // 设置费用列表
                ArrayList<TransportFee> feeArrayList = transportFeeList.getTransportFeeList();
                feeItems = mVMcreator.toTransportFeeViewModels(feeArrayList);
                // Every item gets the shop count from the list answer. The adapter uses it to
                // decide whether to show the shop name in the row label.
                for (int i = 0; i < feeItems.size(); i++) {
                    feeItems.get(i).setShopNum(shopNum);
                }
                if (feeItems != null) {
                    showFeeList();
                }
                refreshCountdown();
            } else { // 运费支付结果
                balanceView.setEnabled(true);
                TransportFeePay transportFeePay = basicBean.parseData(TransportFeePay.class);
                // The amount comes from the earlier list answer, not from the pay answer.
                PayActivity.start(
                        this,
                        transportFeePay.getTransportId(),
                        String.valueOf(actualPayMoney),
                        getString(R.string.pay_transport_fee));
                finish();
            }
        } else {
            // A server failure on either request re-enables the pay view and shows the server's
            // message.
            balanceView.setEnabled(true);
            ToastUtil.showToast(basicBean.getMsg());
        }
    }

    @Override
    public void onFailed(int what, Object url, Exception exception, long netMillis) {
        super.onFailed(what, url, exception, netMillis);
        balanceView.setEnabled(true);
    }
}
