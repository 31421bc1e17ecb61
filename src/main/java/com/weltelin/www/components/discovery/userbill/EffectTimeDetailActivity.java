/*
 * Lists the validity periods of one storage-fee bill. onCreate sets up a vertical list and sends
 * the request, using the depot fee id that BillDetailActivity puts under "extra_depot_fee".
 * onSucceed parses the reply into effectTimes. showEffectTimes then either creates the adapter on
 * first use or passes the new list to updateData.
 */
package com.weltelin.www.components.discovery.userbill;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.EffectTime;
import com.weltelin.www.servermodels.EffectTimeList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

/**
 * 有效期详情
 */
public class EffectTimeDetailActivity extends BaseActivity {
    private RecyclerView timeList;
    /**
     * Replaced by each successful reply, and null until the first one arrives.
     */
    private ArrayList<EffectTime> effectTimes;
    private EffectTimeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_time, "有效期详情");
        timeList = findView(R.id.rv_effect_time);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        timeList.setLayoutManager(linearLayoutManager);
        requestEffectTimes();
    }


    /**
     * 请求有效期
     */
    private void requestEffectTimes() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderQueryParameters queryParameters = new OrderQueryParameters();
            queryParameters.setCommand(getString(R.string.command_billOfDepotFeeChildList));
            queryParameters.setUserId(application.getUserId());
            // The id is the bill's relevantId, set by the storage-fee button in
            // BillDetailActivity.
            queryParameters.setDepotFeeId(getIntent().getStringExtra("extra_depot_fee"));
            request.add(getString(R.string.command), queryParameters.getCommand());
            request.add(getString(R.string.platform), queryParameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(queryParameters));
            request.setCancelSign(toString());
            // Request code 2014 identifies this call, but onSucceed does not check it and handles
            // a reply with any code.
            RequestHelper.getInstance().addRequest(this, request, this, 2014, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 显示有效期
     */
    private void showEffectTimes() {
        // The first non-empty reply creates the adapter, and later replies reuse it through
        // updateData.
        if (adapter == null) {
            adapter = new EffectTimeAdapter(this, effectTimes, 1);
            timeList.setAdapter(adapter);
        } else {
            adapter.updateData(effectTimes);
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        if (basicBean != null) {
            if (basicBean.isSuccess()) {
                EffectTimeList effectTimeList = basicBean.parseData(EffectTimeList.class);
                effectTimes = effectTimeList.getBillOfDepotFeeChildList();
                // An empty list leaves the screen without an adapter, so nothing is drawn and no
                // message is shown.
                if (!effectTimes.isEmpty()) {
                    showEffectTimes();
                }
            } else {
                ToastUtil.showToast(basicBean.getMsg());
            }
        }
    }

}
