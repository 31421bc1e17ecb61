/*
 * Shows the user's whole tea stock list in a pull-to-refresh RecyclerView, with an empty-state
 * panel when there is nothing to show. initView wires the refresh view. A pull-down asks the
 * server for the first page with request code 1007. A load-more asks for the next page, using the
 * last item's spuId as the cursor, with code 1064. onSucceed replaces the shared warehouses list
 * on a refresh and appends to it otherwise, then calls updateList to switch between list and empty
 * state. After each refresh outcome the current count is broadcast. initData shows cached view
 * models first, so the list isn't blank while the network call runs.
 */
package com.weltelin.www.components.asset;

import android.content.Intent;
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
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.models.WareHouseModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.WareHouse;
import com.weltelin.www.servermodels.WareHouseList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.WareHouseViewModel;
import com.weltelin.www.views.CustomHeaderView;
import com.weltelin.www.views.CustomerFooter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.SpuOrderParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部仓单的页面
 */
public class AllFragment extends BaseFragment {
    /**
     * Single list behind the screen: handed to the adapter, read for the paging cursor and the
     * broadcast count, replaced on refresh and appended to on load-more.
     */
    private List<WareHouseViewModel> warehouses = com.google.common.collect.Lists.newArrayList();
    private TextView emptyText;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    /**
     * Created lazily by updateList on the first non-empty list and reused afterwards through
     * updateData.
     */
    private WareHouseAdapter adapter;
    private com.andview.refreshview.XRefreshView refreshView;
    private RecyclerView recyclerView;

    /**
     * Only WareHouseViewModel items open the detail screen, passing the tea name, spuId and the
     * "all" string as the type; any other object is ignored.
     */
    private void openDetail(View view, int position, Object object, int type) {

        if (object instanceof WareHouseViewModel) {
            WareHouseViewModel model = (WareHouseViewModel) object;
            AssetDetailActivity.start(activity, model.getTeaName(), model.getSpuId(), application.getString(R.string.all));
        }
    }

    /**
     * placeId is the paging cursor: the R.string.zero value for the first page, or the last item's
     * spuId for the next page. requestCode tells onSucceed whether to replace or append. Without a
     * network only a toast is shown and no request is queued.
     */
    private void requestTeaList(String placeId, int requestCode) {
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            SpuOrderParameters parameters = new SpuOrderParameters();
            parameters.setCommand(application.getString(R.string.command_queryUserTeaList));
            parameters.setUserId(application.getUserId());
            parameters.setId(placeId);

            request.add(application.getString(R.string.command), parameters.getCommand());
            request.add(application.getString(R.string.platform), parameters.getPlatform());
            request.add(application.getString(R.string.data), new Gson().toJson(parameters));
            // Tags the request with this fragment's toString so requests from this fragment can be
            // cancelled together by that sign.
            request.setCancelSign(this.toString());

            RequestHelper.getInstance().addRequest(activity, request, this, requestCode, false, false, true);
        } else ToastUtil.showToast(application.getString(R.string.network_error));
    }

    /**
     * Must run before initData, because initData and updateList use refreshView, the list and the
     * empty views found here.
     */
    private void initViews() {

        emptyLayout = findView(R.id.ll_no_result);

        emptyImage = findView(R.id.iv_no_result);
        emptyText = findView(R.id.tv_no_result);

        refreshView = findView(R.id.ware_house_xrefresh);
        recyclerView = findView(R.id.rv_ware_house);

        LinearLayoutManager ordersLayoutManager = new LinearLayoutManager(activity);
        ordersLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(ordersLayoutManager);
        recyclerView.setHasFixedSize(true);

        // Keeps the header pinned for 1000 ms. Pull-to-load is enabled but automatic load-more is
        // off, so paging starts only from the footer or a pull.
        refreshView.setPinnedTime(1000);
        refreshView.setPullLoadEnable(true);
        refreshView.setMoveForHorizontal(true);
        refreshView.setAutoLoadMore(false);

        CustomHeaderView headerView = new com.weltelin.www.views.CustomHeaderView(activity, 1000);
        refreshView.setCustomHeaderView(headerView);

        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSilence) {
                // Paging needs the last item's spuId as the cursor; with an empty list there is
                // nothing to page from, so the footer indicator is just stopped.
                if (warehouses != null && !warehouses.isEmpty()) {
                    String placeId = warehouses.get(warehouses.size() - 1).getSpuId();
                    Logger.i("Load id " + placeId);
                    requestTeaList("" + placeId, 1064);
                } else {
                    stopLoadMore();
                }
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down always restarts from the first page with code 1007, whose response
                // replaces the whole list.
                requestTeaList(application.getString(R.string.zero), 1007);
            }
        });
        refreshView.setHideFooterWhenComplete(true);
        // Triggers onRefresh right away, so the first page loads as soon as the views are set up.
        refreshView.startRefresh();
    }

    /**
     * A non-empty list shows the RecyclerView and feeds the adapter; an empty list hides it and
     * shows the no-tea image and text.
     */
    private void updateList() {
        if (!warehouses.isEmpty()) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new WareHouseAdapter(activity, warehouses, 1);
                adapter.setOnItemClickListener((view, position, object, type) -> openDetail(view, position, object, type));
                recyclerView.setAdapter(adapter);
            } else adapter.updateData(warehouses);
            // The load-more footer is attached only once the list holds 20 or more items, so a
            // list of 19 gets no footer and cannot page from it.
            if (warehouses != null && warehouses.size() >= 20) {
                CustomerFooter footer = new CustomerFooter(activity);
                footer.setRecyclerView(recyclerView);
                footer.callWhenNotAutoLoadMore(refreshView);
                adapter.setCustomLoadMoreView(footer);
            }
        } else {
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
     * Action name and extra key are the same string; the extra carries the current item count,
     * sent after every refresh outcome, including failed parses.
     */
    private void sendTakeTeaBroadcast() {
        activity.sendBroadcast(new Intent("take_tea_button_extra").
                putExtra("take_tea_button_extra", warehouses.size()));
    }

    @Override
    public void initView(View view) {
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ware_house;
    }

    /**
     * Shows cached view models before the network refresh; a null cache leaves the list untouched.
     */
    @Override
    public void initData() {
        super.initData();
        List<WareHouseViewModel> items = viewModelManager.loadWareHouses();
        if (items != null) {
            warehouses = items;
            updateList();
        }
        refreshView.setAutoRefresh(true);
    }

    /**
     * Starts a refresh instead of hiding anything. The null check covers calls made before
     * initViews has found the view.
     */
    protected void hideLoadingView() {
        if (refreshView != null)
            refreshView.startRefresh();
    }

    @Override
    public void onSucceed(int requestCode, Response<BasicBean> response) {
        List<WareHouseViewModel> objects;
        BasicBean basicBean = response.get();
        if (basicBean == null) return;

        if (basicBean.isSuccess()) {
            // Even when the data or its list fails to parse, the refresh indicator stops and the
            // count is still broadcast. The list is replaced only when the conversion returns
            // non-null.
            if (requestCode == 1007) {
                WareHouseList whl = basicBean.parseData(WareHouseList.class);
                if (whl == null) {
                    stopRefresh();
                    sendTakeTeaBroadcast();
                    return;
                }
                ArrayList<WareHouse> wls = whl.getWareHouses();
                if (wls == null) {
                    stopRefresh();
                    sendTakeTeaBroadcast();
                    return;
                }
                objects = viewModelManager.toWareHouseViewModels(wls);
                if (objects != null) {
                    warehouses = objects;
                    updateList();
                    stopRefresh();
                }
                sendTakeTeaBroadcast();
                return;
            } else {
                // Every successful code other than 1007 is treated as a page to append: each
                // WareHouse is wrapped in a model and then a view model, and added to the end of
                // the list.
                WareHouseList whl = basicBean.parseData(WareHouseList.class);
                if (whl == null) {
                    stopLoadMore();
                    return;
                }
                ArrayList<WareHouse> wls = whl.getWareHouses();
                if (wls == null) {
                    stopLoadMore();
                    return;
                }
                for (WareHouse wl : wls) {
                    WareHouseModel whm = new WareHouseModel(wl);
                    warehouses.add(new WareHouseViewModel(application, whm));
                    updateList();
                }
            }
        } else if (!basicBean.isNothing()) {
            ToastUtil.showToast(basicBean.getMsg());
            stopRefresh();
        } else {
            // An empty result on refresh clears the list, shows the empty state and broadcasts 0.
            // On 1064 it shows the message and falls through to stopLoadMore. Any other code
            // returns with nothing stopped.
            if (requestCode == 1007) {
                objects = new ArrayList<>();
                warehouses = objects;
                updateList();
                stopRefresh();
                sendTakeTeaBroadcast();
                return;
            } else if (requestCode == 1064) {
                ToastUtil.showToast(basicBean.getMsg());
            } else {
                return;
            }
        }
        // Reached after a load-more success, a server error or an empty 1064 result.
        stopLoadMore();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (refreshView != null)
                refreshView.startRefresh();
        }
    }
}
