/*
 * Shows one tea purchase order, fetched from the server by its order id. start puts the id in the
 * intent under extra_order_id, and onCreate reads it back, wires the views and calls loadDetails,
 * which sends a request tagged with code 109. The reply arrives in onSucceed, which fills the
 * summary fields through showDetails and the item list through setDetailItems. The order id is the
 * state shared by the request and by the contract button, which opens the contract list for this
 * order.
 */
package com.weltelin.www.components.profile.buytea;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.EleContractListActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.buy.BuyTeaRecordDetails;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class BuyTeaRecordDetailActivity extends BaseActivity {

    private String orderId;
    private TextView feeShouldPayView;
    private TextView feeShouldPayLabel;
    private TextView totalPriceView;
    private TextView createTimeView;
    private TextView payTimeView;
    private RecyclerView detailsList;
    private BuyTeaRecordDetailsAdapter adapter;

    private void initViews() {
        feeShouldPayView = findView(R.id.tv_detail_fee_should_pay);
        feeShouldPayLabel = findView(R.id.tv_detail_fee_should_pay_show_text);
        totalPriceView = findView(R.id.tv_buy_tea_record_detail_total_price);
        createTimeView = findView(R.id.tv_create_time);
        payTimeView = findView(R.id.tv_pay_time);
        detailsList = findView(R.id.rv_buy_tea_details);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        detailsList.setLayoutManager(layoutManager);
        // The contract button is wired before any details load, so it works at once and uses
        // whatever orderId holds at click time.
        findView(R.id.btn_look_elect_contract).setOnClickListener(view -> openContract(view));
    }

    /**
     * Callers must go through this method, or use the same extra key, so that onCreate finds the
     * order id; without it orderId is null and both the request and the contract screen get a null
     * id.
     */
    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, BuyTeaRecordDetailActivity.class);
        intent.putExtra("extra_order_id", orderId);
        activity.startActivity(intent);
    }

    private void openContract(View view) {
        startActivity(new Intent(BuyTeaRecordDetailActivity.this, EleContractListActivity.class)
                .putExtra("extra_spu_id", getString(R.string.period_pre_tea))
                .putExtra("extra_relevant_id", orderId));
    }


    private void showDetails(BuyTeaRecordDetails recordDetail) {
        // The paid total is shown negated with a leading minus, while totalPriceView shows the
        // actual paid amount after a ¥ sign; the label text and colour are set to fixed values on
        // every call.
        feeShouldPayView.setText("-" + MoneyFormatter.formatMoney(recordDetail.getTotalActualPaid()));
        feeShouldPayView.setTextColor(ContextCompat.getColor(this, R.color.black_x));
        feeShouldPayLabel.setText("\u652f\u4ed8\u603b\u4ef7");
        totalPriceView.setText("¥" + MoneyFormatter.formatMoneyWithCents(recordDetail.getActualPaid()));
        createTimeView.setText(recordDetail.getCreateAt());
        payTimeView.setText(recordDetail.getPayTime());
    }

    /**
     * Creates the adapter on the first result and reuses it afterwards, passing new lists to
     * updateData, so repeated loads keep one adapter attached to the RecyclerView.
     */
    private void setDetailItems(List<BuyTeaRecordDetails.BuyTeaDetails> details) {
        if (adapter == null) {
            adapter = new BuyTeaRecordDetailsAdapter(this, details, 1);
            detailsList.setAdapter(adapter);
        } else {
            adapter.updateData(details);
        }
    }


    private void loadDetails() {
        // With no network the request is not sent and only a toast is shown; nothing retries
        // later.
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request<BasicBean> requestUITaskInfoBean = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderQueryParameters queryParameters = new OrderQueryParameters();
            queryParameters.setCommand(getString(R.string.command_queryUserOrderBuyTeaDetails));
            queryParameters.setUserId(application.getUserId());
            queryParameters.setOrderId(orderId);
            requestUITaskInfoBean.add(getString(R.string.command), queryParameters.getCommand());
            requestUITaskInfoBean.add(getString(R.string.platform), queryParameters.getPlatform());
            requestUITaskInfoBean.add(getString(R.string.data), new Gson().toJson(queryParameters));
            // Tags the request with this activity's string identity as its cancel sign, so the
            // requests made by this screen can be matched for cancellation.
            requestUITaskInfoBean.setCancelSign(BuyTeaRecordDetailActivity.this.toString());
            // 109 comes back as responseCode in onSucceed, and the two values must match or the
            // reply is ignored.
            RequestHelper.getInstance().addRequest(this, requestUITaskInfoBean, this, 109, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_tea_record_details, getString(R.string.buy_detail_title));
        // orderId must be set before initViews and loadDetails, because both the request and the
        // contract button read it.
        orderId = getIntent().getStringExtra("extra_order_id");
        initViews();
        loadDetails();
    }

    @Override
    public void onSucceed(int responseCode, Response<BasicBean> response) {
        super.onSucceed(responseCode, response);
        BasicBean responseBean = response.get();
        // A null body or a failure reported by the server ends handling; failures show the server
        // message as a toast and leave the earlier contents on screen.
        if (responseBean == null) {
            return;
        }
        if (responseBean.isSuccess()) {
            switch (responseCode) {
                case 109:
                    BuyTeaRecordDetails bean = responseBean.parseData(BuyTeaRecordDetails.class);
                    if(bean != null) {
                        showDetails(bean);
                        // The summary is shown even when the item list is missing; a null list
                        // leaves any rows already in the adapter unchanged.
                        if (bean.getBuyTeaDetails() != null) {
                            setDetailItems(bean.getBuyTeaDetails());
                        }
                    }
                    break;
                default:
            }

        } else {
            ToastUtil.showToast(responseBean.getMsg());
        }
    }
}
