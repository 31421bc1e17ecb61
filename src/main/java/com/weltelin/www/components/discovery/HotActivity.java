/*
 * Screen that shows a paged list of hot items and opens a tapped item in WebDetailActivity.
 * onResume seeds the list from mVMcreator's loadHots. A pull-down refresh requests the list with
 * what 1002, starting from the "zero" sort value. A footer pull requests what 1003, using the last
 * item's sorts value as the cursor. onSucceed replaces or appends to the shared hots list, redraws
 * through showHots, and stops both indicators. The user id is sent only when the user is logged
 * in.
 */
package com.weltelin.www.components.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.ItemClickListener;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.models.HotModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.Hot;
import com.weltelin.www.servermodels.HotList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.HotViewModel;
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

public class HotActivity extends BaseActivity implements ItemClickListener {

    /**
     * Both views are looked up with findView in initViews rather than through Butter Knife.
     */
    private RecyclerView recyclerView;
    private XRefreshView refreshView;

    /**
     * Set from mVMcreator on every resume, replaced on refresh, appended to on load-more, and
     * shared with the adapter.
     */
    private List<HotViewModel> hots;
    private HotAdapter adapter;

    private void initViews() {
        refreshView = findView(R.id.hot_xrefresh);
        recyclerView = findView(R.id.rv_hot);

        LinearLayoutManager llManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llManager);
        recyclerView.setHasFixedSize(true);
        refreshView.setPinnedTime(1000);
        refreshView.setPullLoadEnable(true);
        refreshView.setMoveForHorizontal(true);
        refreshView.setAutoLoadMore(false);
        CustomHeaderView headerView = new CustomHeaderView(this, 1000);
        refreshView.setCustomHeaderView(headerView);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Refresh always starts again from the "zero" sort value, and 1002 marks the
                // response as a replacement.
                loadHots(getString(R.string.zero), 1002);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // With nothing loaded there is no cursor, so the footer indicator is stopped right
                // away and no request is sent.
                if (hots != null && !hots.isEmpty()) {
                    // The sorts value of the last shown item is the paging cursor, and 1003 marks
                    // the response as an append.
                    String sorts = hots.get(hots.size() - 1).getSorts();
                    Logger.i("Load id " + sorts);
                    loadHots("" + sorts, 1003);
                } else {
                    stopLoadingMore();
                }
            }
        });
        refreshView.setHideFooterWhenComplete(true);
        refreshView.setAutoRefresh(true);
    }

    private void loadHots(String sorts, int what) {
        Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        OrderQueryParameters parameters = new OrderQueryParameters();
        parameters.setCommand(getString(R.string.command_getHotList));
        // Guests get the same request without a user id.
        if (application.isLoggedIn()) {
            parameters.setUserId(application.getUserId());
        }
        parameters.setSorts(sorts);
        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        request.setCancelSign(HotActivity.this.toString());
        if (NetworkUtils.isNetworkAvailable(this)) {
            RequestHelper.getInstance().addRequest(HotActivity.this, request, HotActivity.this,
                    what, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private void showHots() {
        if (adapter == null) {
            adapter = new HotAdapter(HotActivity.this, hots, 1);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(HotActivity.this);
        } else {
            adapter.updateData(hots);
        }

        // The custom footer is attached only when at least 20 items are shown, for example 20 gets
        // a footer and 19 does not. A new footer is created on every call that meets the check.
        if (hots != null && hots.size() >= 20) {
            CustomerFooter footer = new CustomerFooter(HotActivity.this);
            footer.setRecyclerView(recyclerView);
            footer.callWhenNotAutoLoadMore(refreshView);
            adapter.setCustomLoadMoreView(footer);
        }
    }

    private void finishLoading() {
        stopRefreshing();
        stopLoadingMore();
    }

    private void stopRefreshing() {
        refreshView.stopRefresh();
    }

    private void stopLoadingMore() {
        refreshView.stopLoadMore();
    }

    public void openHotDetail(View v, int flag, HotViewModel vm, int position) {
        Intent intent = new Intent(HotActivity.this, WebDetailActivity.class);
        // The hot flag, title, picture address and web address all come from the tapped row's view
        // model.
        startActivity(intent.putExtra("extra_flag", getString(R.string.flag_hot))
                .putExtra("extra_title", vm.getTitle())
                .putExtra("extra_pic_address", vm.getPicAddr())
                .putExtra("extra_web_address", vm.getWebAddr()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot, getString(R.string.activity_hot_title));
        initViews();
    }

    @Override
    public void onItemClick(View view, int flag, Object data, int pos) {
        // The cast assumes the adapter passes a HotViewModel as data. Any other type throws
        // ClassCastException.
        openHotDetail(view, flag, (HotViewModel) data, pos);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces the list with mVMcreator's copy and redraws, so pages added by
        // load-more are replaced on returning to this screen.
        hots = mVMcreator.loadHots();
        showHots();
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        // A null body or unparsable data only stops both indicators and changes nothing on screen.
        if (bean == null) {
            finishLoading();
            return;
        }

        if (bean.isSuccess()) {
            HotList hotList = bean.parseData(HotList.class);
            if (hotList == null) {
                finishLoading();
                return;
            }

            ArrayList<Hot> hotlist = hotList.getHots();
            // 1002 replaces the list with freshly converted view models, and any other code
            // appends records one by one.
            if (what == 1002) {
                hots = mVMcreator.toHotViewModels(hotlist);
            } else {
                if (hotlist != null) {
                    for (Hot record : hotlist) {
                        HotModel model = new HotModel(record);
                        HotViewModel vm = new HotViewModel(application, model);
                        hots.add(vm);
                    }
                }
            }

            if (hots != null) {
                showHots();
            }
        } else {
            if (bean.isNothing()) {
                // An empty load-more shows the message and marks loading complete, and
                // setHideFooterWhenComplete then hides the footer.
                if (what != 1002) {
                    ToastUtil.showToast(bean.getMsg());
                    refreshView.setLoadComplete(true);
                } else {
                    // An empty refresh swaps in a new empty list, so the adapter shows no rows.
                    hots = new ArrayList<>();
                    showHots();
                }
            } else {
                ToastUtil.showToast(bean.getMsg());
            }
        }

        // All paths that do not return early stop both the refresh and load-more indicators here.
        finishLoading();
    }
}
