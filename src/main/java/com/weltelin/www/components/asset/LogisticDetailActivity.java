/*
 * Shows the logistics state of one take-tea order, with the delivery address and a list of
 * transport steps. onCreate reads the order id and address from the intent extras, finds the
 * views, fills in the address and builds the logisticsDetails request once. Each onResume first
 * redraws from the current transports and then sends that same request again. The reply in
 * onSucceed replaces transports, redraws the list or the empty state, and fills in the state,
 * company and tracking number.
 */
package com.weltelin.www.components.asset;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.LogisticsDetail;
import com.weltelin.www.servermodels.Transport;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.views.OverScrollView;
import com.weltelin.www.views.CustomListView;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.SpuOrderParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

public class LogisticDetailActivity extends BaseActivity {

    /**
     * Built once in onCreate and reused by every onResume.
     */
    private BasicBeanRequest request;
    private TextView tvState;
    private TextView tvCompany;
    private TextView tvNumber;
    private TextView tvAddrUsername;
    private TextView tvAddrTelephone;
    private TextView tvAddrDetail;
    /**
     * Starts empty, so the first onResume shows the empty state until a reply arrives; each
     * successful reply replaces it with the server's list.
     */
    private ArrayList<Transport> transports = new ArrayList<>();
    private CustomListView logisticsList;
    private OverScrollView overScrollView;
    private LinearLayout noResultLayout;
    private ImageView noResultImage;
    private TextView noResultText;
    private LinearLayout companyNumberLayout;
    private LogisticsAdapter adapter;

    private String relevantId;
    private String addressee;
    private String telephone;
    private String address;

    /**
     * Any extra that was not supplied comes back null.
     */
    private void readExtras() {
        relevantId = getIntent().getStringExtra("extra_relevant_id");
        addressee = getIntent().getStringExtra("extra_addressee");
        telephone = getIntent().getStringExtra("extra_telephone");
        address = getIntent().getStringExtra("extra_address");
    }

    private void showDetail(LogisticsDetail logisticsDetail) {
        // An empty state leaves the view's current text in place, while company and number are set
        // even when they are null.
        if (!TextUtils.isEmpty(logisticsDetail.getState())) {
            tvState.setText(logisticsDetail.getState());
        }
        tvCompany.setText(logisticsDetail.getCompany());
        tvNumber.setText(logisticsDetail.getLogisticsNumber());
    }

    private void findViews() {
        overScrollView = findView(R.id.over_scroll_view);
        tvState = findView(R.id.tv_logistics_state);
        tvCompany = findView(R.id.tv_logistics_company);
        tvNumber = findView(R.id.tv_logistics_number);
        logisticsList = findView(R.id.lv_logistics);
        noResultLayout = findView(R.id.ll_no_result);
        noResultImage = findView(R.id.iv_no_result);
        noResultText = findView(R.id.tv_no_result);
        companyNumberLayout = findView(R.id.ll_logistic_company_number);

        tvAddrUsername = findView(R.id.addr_username);
        tvAddrTelephone = findView(R.id.addr_telephone);
        tvAddrDetail = findView(R.id.addr_detail);
    }

    private void fillAddress() {
        // The addressee is shown after a fixed Chinese label.
        tvAddrUsername.setText(new StringBuilder().append("收货人: ").append(addressee));
        tvAddrTelephone.setText(telephone);
        tvAddrDetail.setText(address);
    }

    /**
     * Shows either the scroll view with the list or the no-result layout, never both.
     */
    private void refreshTransports() {
        if (!transports.isEmpty()) {
            overScrollView.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
            // The adapter is created once, with the first non-empty list; later lists go through
            // setTransports.
            if (adapter == null) {
                adapter = new LogisticsAdapter(this, transports);
                logisticsList.setAdapter(adapter);
            } else {
                adapter.setTransports(transports);
            }
        } else {
            overScrollView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            // The empty-state text and image are set here each time the list is empty.
            noResultText.setText("正在为您紧急配货中");
            noResultImage.setBackgroundResource(R.drawable.iv_no_logistics);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_detail, getString(R.string.logistics_detail));
        readExtras();
        findViews();
        fillAddress();
        // The request is built here but sent in onResume, so it goes out on first display and
        // again on every return to the screen.
        request = new BasicBeanRequest(
                AddressSettings.getInstance().getAddress()
        );
        SpuOrderParameters parameters = new SpuOrderParameters();
        parameters.setCommand(getString(R.string.command_logisticsDetails));
        parameters.setUserId(application.getUserId());
        // The order id from the intent is sent as the take-tea id.
        parameters.setGetTeaId(relevantId);
        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        request.setCancelSign(this.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // transports becomes null only after a reply without a transport list; in that case the
        // views are left as they were.
        if (transports != null) refreshTransports();
        if (NetworkUtils.isNetworkAvailable(application)) {
            // Request code 0 is the what value that onSucceed matches.
            RequestHelper.getInstance().addRequest(this, request, this,
                    0, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        if (bean == null) return;
        if (bean.isSuccess()) {
            switch (what) {
                case 0:
                    LogisticsDetail detail = bean.parseData(LogisticsDetail.class);
                    // A response without a parsable detail leaves the screen unchanged.
                    if (detail == null) break;
                    transports = detail.getTransports();
                    // With a null list the previous list stays on screen, but the state, company
                    // and number are still updated.
                    if (transports != null) refreshTransports();
                    showDetail(detail);
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.showToast(bean.getMsg());
        }
    }

}
