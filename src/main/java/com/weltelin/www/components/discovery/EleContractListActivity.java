/*
 * Screen that lists electronic contracts, or pre-sale tea bill contracts when the "extra_spu_id"
 * extra equals the pre-period resource string. A pull-down refresh sends a list request tagged
 * REFRESH_TYPE, and pulling the footer sends one tagged LOAD_MORE_TYPE. The tag comes back as
 * "what" in onSucceed, which either replaces or appends to the shared contracts list and then
 * stops the matching indicator. bindContracts creates the adapter on first use and afterwards only
 * hands it the current list. Tapping a row opens the contract in WebDetailActivity.
 */
package com.weltelin.www.components.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.models.EleContractModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.EleContract;
import com.weltelin.www.servermodels.EleContractList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.EleContractViewModel;
import com.weltelin.www.views.CustomHeaderView;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class EleContractListActivity extends BaseActivity {
    /**
     * These request codes are passed as the "what" of each request and compared in onSucceed, so
     * the two values must stay distinct.
     */
    private static int REFRESH_TYPE = 1;
    private static int LOAD_MORE_TYPE = 2;
    /**
     * Read once in onCreate. It selects the request command through isPrePeriod and is sent as a
     * parameter by loadEleContracts.
     */
    private String spuId;
    private EleContractAdapter adapter;
    /**
     * Null until the first successful refresh. Refresh replaces it, load-more appends to it, and
     * the adapter is given this same list.
     */
    private List<EleContractViewModel> contracts;
    @BindView(R.id.rv_ele_contract)
    RecyclerView rvEleContractList;
    @BindView(R.id.ele_xrefresh)
    XRefreshView xRefreshView;
    /**
     * Reassigned on every load, so it only ever refers to the most recently built request.
     */
    private Request<BasicBean> request;

    /**
     * Only view-model rows open a page. The detail URL is the configured contract address plus the
     * row's id, for example address + "?relevantChildId=42&platform=android" when
     * getOrderChildId() returns 42.
     */
    private void openContractDetail(View view, int flag, Object data, int pos) {
        if (data instanceof EleContractViewModel) {
            EleContractViewModel vm = (EleContractViewModel) data;
            String address = AddressSettings.getInstance().getEleContractAddress();
            StringBuilder addressBuilder = new StringBuilder();
            addressBuilder.append(address).append("?relevantChildId=").append(vm.getOrderChildId()).append("&platform=android");
            startActivity(new Intent(EleContractListActivity.this, WebDetailActivity.class)
                    .putExtra("extra_flag", "")
                    .putExtra("extra_title", getString(R.string.ele_contract_detail))
                    .putExtra("extra_web_address", addressBuilder.toString()));
        }
    }

    /**
     * 加载预售合同
     *
     * @param tag 标志，刷新或加载更多
     */
    private void loadPreTeaBills(int tag) {
        // Unlike loadEleContracts, this query carries no paging id. It is filtered by the
        // "extra_relevant_id" intent extra, and only the tag distinguishes refresh from load-more.
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        OrderQueryParameters parameters = new OrderQueryParameters();
        parameters.setCommand(getString(R.string.command_preTeaBillContractList));
        parameters.setUserId(application.getUserId());
        parameters.setRelevantId(getIntent().getStringExtra("extra_relevant_id"));
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        // The cancel sign is this activity instance's string form, which groups its requests under
        // one key.
        request.setCancelSign(this.toString());
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The tag is forwarded as the request's "what", which is how onSucceed decides between
            // replacing the list and appending to it.
            RequestHelper.getInstance().addRequest(EleContractListActivity.this, request, EleContractListActivity.this,
                    tag, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 加载电子合同
     *
     * @param orderChildId 加载id标识，根据id加载后面的数据
     * @param tag          标志，刷新或加载更多
     */
    private void loadEleContracts(String orderChildId, int tag) {
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        OrderQueryParameters parameters = new OrderQueryParameters();
        parameters.setCommand(getString(R.string.command_eleContractList));
        parameters.setUserId(application.getUserId());
        parameters.setSpuId(spuId);
        parameters.setOrderChildId(orderChildId);
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        request.setCancelSign(this.toString());
        if (NetworkUtils.isNetworkAvailable(this)) {
            RequestHelper.getInstance().addRequest(EleContractListActivity.this, request, EleContractListActivity.this,
                    tag, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * TextUtils.equals is null-safe, so a missing "extra_spu_id" extra yields false and the
     * electronic contract command is used.
     */
    private boolean isPrePeriod() {
        return TextUtils.equals(getString(R.string.period_pre_tea), spuId);
    }


    private void initRefreshView() {
        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvEleContractList.setItemAnimator(new DefaultItemAnimator());
        rvEleContractList.setLayoutManager(llManager);
        rvEleContractList.setHasFixedSize(true);
        // The header stays pinned for 1000 ms after a refresh, matching the 1000 passed to
        // CustomHeaderView.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        // With auto load-more off, the next page loads only when the user pulls the footer.
        xRefreshView.setAutoLoadMore(false);
        CustomHeaderView headerView = new CustomHeaderView(this, 1000);
        xRefreshView.setCustomHeaderView(headerView);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                if (isPrePeriod()) {
                    loadPreTeaBills(REFRESH_TYPE);
                } else {
                    // A refresh always restarts from the "zero" string resource as the order child
                    // id, that is, from the first page.
                    loadEleContracts(getString(R.string.zero), REFRESH_TYPE);
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                if (contracts != null) {
                    // The orderChildId of the last loaded contract is the cursor for the next page
                    // of electronic contracts.
                    String orderChildId = contracts.get(contracts.size() - 1).getOrderChildId();
                    Logger.i("Load id " + orderChildId);
                    if (isPrePeriod()) {
                        loadPreTeaBills(LOAD_MORE_TYPE);
                    } else {
                        loadEleContracts("" + orderChildId, LOAD_MORE_TYPE);
                    }
                }
            }
        });
        xRefreshView.setHideFooterWhenComplete(true);
        // Auto-refresh fires onRefresh once the view is ready, which is how the first page gets
        // requested.
        xRefreshView.setAutoRefresh(true);
    }

    private void bindContracts() {
        // The adapter is built and given its click listener only once. Later calls just pass the
        // current list through updateData.
        if (adapter == null) {
            adapter = new EleContractAdapter(EleContractListActivity.this, contracts, 1);
            rvEleContractList.setAdapter(adapter);
            adapter.setOnItemClickListener((view, flag, data, pos) -> {
                openContractDetail(view, flag, data, pos);
            });
        } else {
            adapter.updateData(contracts);
        }
    }

    private void stopRefreshing() {
        xRefreshView.stopRefresh();
    }

    private void stopLoadingMore() {
        xRefreshView.stopLoadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses BaseActivity's two-argument setContentView, which takes a layout and a title
        // string.
        setContentView(R.layout.activity_ele_contract, getString(R.string.ele_contract_list));
        spuId = getIntent().getStringExtra("extra_spu_id");
        // Binding must happen before initRefreshView, because that method configures
        // rvEleContractList and xRefreshView.
        ButterKnife.bind(EleContractListActivity.this);
        initRefreshView();
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();

        // Only responses with what equal to REFRESH_TYPE or LOAD_MORE_TYPE are handled. All
        // others are dropped here.
        if (what == REFRESH_TYPE || what == LOAD_MORE_TYPE) {
            if (bean.isSuccess()) {
                EleContractList eleContractList = bean.parseData(EleContractList.class);
                final ArrayList<EleContract> eleContract = eleContractList.getEleContractList();
                // A refresh replaces the whole list and returns early, so stopLoadingMore below is
                // not reached on this path.
                if (what == REFRESH_TYPE) {
                    contracts = mVMcreator.toEleContractViewModels(eleContract);
                    bindContracts();
                    stopRefreshing();
                    return;
                } else {
                    // Load-more converts each new record the same way, EleContract to
                    // EleContractModel to EleContractViewModel, and appends it to the existing
                    // list.
                    if (eleContract != null) {
                        for (EleContract record : eleContract) {
                            EleContractModel model = new EleContractModel(record);
                            EleContractViewModel vm = new EleContractViewModel(application, model);
                            contracts.add(vm);
                        }
                    }
                    bindContracts();
                }
            } else {
                if (bean.isNothing()) {
                    // An empty result on refresh rebinds whatever list is currently held and stops
                    // the refresh indicator.
                    if (what == REFRESH_TYPE) {
                        bindContracts();
                        stopRefreshing();
                        return;
                    } else {
                        // An empty result on load-more only shows the server message, then falls
                        // through to stopLoadingMore.
                        ToastUtil.showToast(bean.getMsg());
                    }
                } else {
                    // Other failures show the message and stop the refresh indicator for either
                    // tag, and the load-more indicator is stopped right after.
                    ToastUtil.showToast(bean.getMsg());
                    stopRefreshing();
                }
            }
            // Reached by every load-more outcome and by the non-empty failure case. Successful and
            // empty refreshes return before this line.
            stopLoadingMore();
        }
    }
}
