/*
 * Shows the user's contracts and agreements. onCreate first shows any cached list from mVMcreator
 * and then always asks the server for a fresh one with the agreementList command. onSucceed turns
 * the reply into models and refreshes the adapter, which is created on first use and updated
 * afterwards.
 */
package com.weltelin.www.components.profile;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.models.ContractModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.ContractList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ContractAndAgreementActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ContractAdapter adapter;
    private List<ContractModel> contracts;
    private Request request;

    /**
     * Nothing is sent when the network is down; the user only gets a toast. The command and
     * platform go as separate fields and again inside the whole parameter object, serialized to
     * JSON under the data key. The request is tagged with this activity instance's string as its
     * cancel sign.
     */
    private void requestContracts() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_agreementList));
            parameters.setUserId(application.getUserId());
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(toString());
            // The value 1075 comes back as what in onSucceed.
            RequestHelper.getInstance().addRequest(this, request, this, 1075, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new ContractAdapter(this, contracts, 1);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(contracts);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_agreement, "协议及合同");
        recyclerView = findView(R.id.rv_contract_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        contracts = mVMcreator.loadContracts();
        // With no cached list the adapter is not built yet. The first successful reply builds it
        // through refreshAdapter.
        if (contracts != null) {
            refreshAdapter();
        }
        requestContracts();
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        // A null bean is ignored and the list stays as it is.
        if (bean != null) {
            if (bean.isSuccess()) {
                ContractList contractList = bean.parseData(ContractList.class);
                // If the conversion yields null, the method returns and the list already on screen
                // stays.
                contracts = mVMcreator.toContractModels(contractList.getContractList());
                if (contracts == null) {
                    return;
                }
            } else if (bean.isNothing()) {
                // An empty reply replaces the list with an empty one, so contracts shown from the
                // cache are cleared.
                contracts = new ArrayList<>();
            } else {
                // Any other failure only shows the server message and keeps the current list.
                ToastUtil.showToast(bean.getMsg());
                return;
            }
            refreshAdapter();
        }
    }
}
