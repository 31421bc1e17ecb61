/*
 * Fetches the counties of the city passed in the intent from the server, shows them in a list, and
 * on a tap returns province, city and county as the result. onCreate sends the request before it
 * builds the list, so the list starts from the empty field list. onSucceed then swaps in the
 * server's list and pushes it to the adapter. The result intent is only handed back through
 * setResult, so the activity it names is not started.
 */
package com.weltelin.www.components.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.CountyList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ChooseCountyActivity extends BaseActivity implements BaseRecyclerAdapter.OnRecyclerItemClickListener {

    private AreaAdapter adapter;
    private RecyclerView recyclerView;
    private String province, city;
    /**
     * Starts empty so the list can be built before the server reply arrives.
     */
    private List<String> counties = new ArrayList<>();
    private Request request;

    /**
     * The query carries the city, the command name and the signed-in user id, serialised as JSON
     * alongside the command and platform fields; its reply arrives in onSucceed under tag 1.
     */
    private void requestCounties() {
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        ProfileParameters parameters = new ProfileParameters();
        parameters.setCity(city);
        parameters.setCommand(getString(R.string.command_getRegion));
        parameters.setUserId(application.getUserId());
        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        request.setCancelSign(this.toString());
        // Without a network, only a toast appears and the list stays empty.
        if (NetworkUtils.isNetworkAvailable(application)) {
            RequestHelper.getInstance().addRequest(this, request, this, 1, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private void initViews() {
        recyclerView = findView(R.id.rv_choose_area);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        refreshAdapter();
    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new AreaAdapter(ChooseCountyActivity.this, counties, 1);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(ChooseCountyActivity.this);
        } else {
            adapter.updateData(counties);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area,
                getString(R.string.choose_area));
        city = getIntent().getStringExtra("city");
        province = getIntent().getStringExtra("province");
        requestCounties();
        initViews();
    }


    @Override
    public void onItemClick(View view, int id, Object item) {
        if (counties.get(id) != null) {
            Intent intent = new Intent(ChooseCountyActivity.this, EditAddrActivity.class);
            // The keys for the three extras are string resources, so the receiving screen has to
            // read them with the same resources.
            intent.putExtra(getString(R.string.choose_province), province);
            intent.putExtra(getString(R.string.choose_city), city);
            intent.putExtra(getString(R.string.choose_region), counties.get(id)).toString();
            // The chosen values go back to the caller, which passes them on up when it gets
            // RESULT_OK.
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        if (bean == null) return;
        if (bean.isSuccess()) {
            // The server list replaces the field, so later taps index into the same list the
            // adapter shows.
            counties = bean.parseData(CountyList.class).getCountys();
            Logger.e(counties);
            refreshAdapter();
        } else {
            ToastUtil.showToast(bean.getMsg());
        }
    }
}
