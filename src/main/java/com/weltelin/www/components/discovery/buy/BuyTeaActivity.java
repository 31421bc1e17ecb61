/*
 * Lists teas for purchase in a pull-to-refresh RecyclerView with load-more, and opens a detail or
 * login screen when a row is tapped. onResume starts a refresh, which requests the first page with
 * code 1019. onLoadMore requests the page after the last row's spuId and teaId with code 1070.
 * onSucceed puts each reply's new teas ahead of its other teas, then replaces teaList or appends
 * to it, and refreshList shows either the adapter or the empty view. Row taps reach openTeaDetail
 * through this activity's ItemClickListener.
 */
package com.weltelin.www.components.discovery.buy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.ItemClickListener;
import com.weltelin.www.components.discovery.pre.PreTeaDetailActivity;
import com.weltelin.www.components.discovery.search.SearchActivity;
import com.weltelin.www.components.login.LoginActivity;
import com.weltelin.www.models.BuyTeaModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.buy.BuyTea;
import com.weltelin.www.servermodels.buy.BuyTeaList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.BuyTeaViewModel;
import com.weltelin.www.views.CustomHeaderView;
import com.weltelin.www.views.CustomerFooter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class BuyTeaActivity extends BaseActivity implements View.OnClickListener, ItemClickListener {

    /**
     * The rows on screen. It is handed to BuyTeaAdapter, and onSucceed rebuilds it or extends it.
     */
    private List<BuyTeaViewModel> teaList = com.google.common.collect.Lists.newArrayList();

    private XRefreshView refreshView;

    private RecyclerView recyclerView;

    private BuyTeaAdapter adapter;

    private LinearLayout emptyLayout;

    private ImageView emptyImage;

    private TextView emptyText;

    /**
     * Pull-down refresh and pull-up load-more are both enabled, but setAutoLoadMore(false) stops
     * loading from starting on its own.
     */
    private void initViews() {
        ImageView backButton = findView(R.id.iv_back);
        LinearLayout searchLayout = findView(R.id.ll_buy_tea_search);
        refreshView = findView(R.id.buy_xrefresh);
        emptyLayout = findView(R.id.ll_no_result);
        emptyImage = findView(R.id.iv_no_result);
        emptyText = findView(R.id.tv_no_result);
        recyclerView = findView(R.id.rv_buy_tea);

        backButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        refreshView.setPinnedTime(1000);
        refreshView.setPullLoadEnable(true);
        refreshView.setMoveForHorizontal(true);
        refreshView.setAutoLoadMore(false);
        refreshView.setCustomHeaderView(new CustomHeaderView(this, 1000));
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more needs the last row as a paging cursor, so with no rows nothing is
                // requested.
                if (teaList == null || teaList.isEmpty()) {
                    return;
                }
                String spuId = teaList.get(teaList.size() - 1).getSpuId();
                String teaId = teaList.get(teaList.size() - 1).getTeaId();
                Logger.i(getClass().getSimpleName() + "Spu id : " + spuId + " Tea id : " + teaId);
                requestTeaList(spuId, teaId, 1070);
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                // A refresh passes R.string.zero for both ids and code 1019, so onSucceed replaces
                // the whole list.
                requestTeaList(application.getString(R.string.zero),
                        application.getString(R.string.zero), 1019);
            }
        });
        refreshView.setHideFooterWhenComplete(true);
    }

    /**
     * requestCode comes back as what in onSucceed, which decides whether the reply replaces the
     * list or is appended to it. With no network, only a toast is shown.
     */
    private void requestTeaList(String spuId, String teaId, int requestCode) {
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderQueryParameters parameters = new OrderQueryParameters();
            parameters.setCommand(getString(R.string.command_teaListNew));
            parameters.setUserId(application.getAccount());
            parameters.setSpuId(spuId);
            parameters.setTeaId(teaId);
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, requestCode, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * The adapter is created once and later just given the list again. Once the list holds 20 or
     * more rows, a CustomerFooter is attached so load-more can be triggered from the list: 20 rows
     * get a footer, 19 do not.
     */
    private void refreshList() {

        if (!teaList.isEmpty()) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new BuyTeaAdapter(this, teaList, 1);
                adapter.setOnItemClickListener(this);
                recyclerView.setAdapter(adapter);
            } else
                adapter.updateData(teaList);

            if (teaList != null && teaList.size() >= 20) {
                CustomerFooter customerFooter = new CustomerFooter(this);
                customerFooter.setRecyclerView(recyclerView);
                customerFooter.callWhenNotAutoLoadMore(refreshView);
                adapter.setCustomLoadMoreView(customerFooter);
            }
        } else {
            // An empty list hides the RecyclerView and shows the no-tea image and text.
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyImage.setBackgroundResource(R.drawable.iv_no_tea);
            emptyText.setText(R.string.current_no_tea);
        }
    }

    private void stopRefresh() {
        refreshView.stopRefresh();
    }

    private void stopLoadMore() {
        refreshView.stopLoadMore();
    }

    /**
     * Only taps on the row's parent layout do anything. A user who isn't logged in goes to
     * LoginActivity. A new tea opens PreTeaDetailActivity with its spu id and button state; any
     * other tea opens IWantBuyTeaActivity with spuId under the R.string.spuId key.
     */
    public void openTeaDetail(View view, int position, BuyTeaViewModel model, int viewType) {
        switch (view.getId()) {
            case R.id.ll_item_buy_tea_parent:
                Intent intent;
                if (application.isLoggedIn()) {
                    if (model.isNewTea()) {
                        intent = new Intent(this, PreTeaDetailActivity.class);
                        intent.putExtra("extra_spu_id", model.getSpuId());
                        intent.putExtra("extra_btn_state", model.getBtnState());
                    } else
                        intent = new Intent(this, IWantBuyTeaActivity.class)
                                .putExtra(getString(R.string.spuId), model.getSpuId());
                } else {
                    intent = new Intent(this, LoginActivity.class);
                }
                startActivity(intent);
                break;

            default:
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_buy_tea_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_tea);
        initViews();
    }

    @Override
    public void onItemClick(View itemView, int position, Object o, int viewType) {
        openTeaDetail(itemView, position, (BuyTeaViewModel) o, viewType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a refresh, so the first page is reloaded on return from a detail
        // screen.
        refreshView.setAutoRefresh(true);
    }

    /**
     * A reply with no body is dropped without stopping the refresh or load-more indicator.
     */
    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        if (basicBean == null) return;
        if (basicBean.isSuccess()) {
            BuyTeaList temp = basicBean.parseData(BuyTeaList.class);
            // A reply that can't be parsed stops both indicators and leaves teaList unchanged.
            if (temp == null) {
                stopRefresh();
                stopLoadMore();
                return;
            }
            ArrayList<BuyTea> newList = temp.getNewTeas();
            // If either list is null, the reply is ignored after stopping refresh and load-more.
            if (newList == null) {
                stopRefresh();
                stopLoadMore();
                return;
            }
            ArrayList<BuyTea> bigList = temp.getBuyTeas();
            if (bigList == null) {
                stopRefresh();
                stopLoadMore();
                return;
            }
            // The new teas go in front of the others: new [A] and other [B, C] give [A, B, C].
            bigList.addAll(0, newList);
            switch (what) {
                case 1019:
                    // A refresh clears the list before filling it, while load-more (1070) appends
                    // to the existing rows.
                    teaList.clear();
                    for (BuyTea tea : bigList) {
                        teaList.add(new BuyTeaViewModel(application, new BuyTeaModel(tea)));
                    }
                    stopRefresh();
                    if (teaList == null) {
                        return;
                    }
                    break;
                case 1070:
                    for (BuyTea tea : bigList) {
                        BuyTeaModel teaModel = new BuyTeaModel(tea);
                        teaList.add(new BuyTeaViewModel(application, teaModel));
                    }
                    stopLoadMore();
                    if (teaList == null) {
                        return;
                    }
                    break;
                case 1071:
                    // Code 1071 only shows a toast and returns before refreshList.
                    ToastUtil.showToast("关注成功");
                    return;
                default:
                    return;
            }
            refreshList();
        } else {
            // isNothing on a refresh shows the empty view, with teaList replaced by a new empty
            // list rather than cleared. On load-more it shows the message and calls
            // setLoadComplete(true) on the refresh view.
            if (basicBean.isNothing()) {
                if (what == 1019) {
                    teaList = new ArrayList<>();
                    refreshList();
                    stopRefresh();
                    return;
                } else {
                    ToastUtil.showToast(basicBean.getMsg());
                    refreshView.setLoadComplete(true);
                }
            } else {
                // Any other failure shows the message and stops the refresh. The stopLoadMore
                // below runs for every failure that doesn't return early.
                ToastUtil.showToast(basicBean.getMsg());
                stopRefresh();
            }
            stopLoadMore();
        }
    }
}
