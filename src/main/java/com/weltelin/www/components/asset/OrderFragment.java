/*
 * Lists the user's sell orders in a pull-to-refresh RecyclerView with paging, and opens
 * OrderDetailsActivity for a tapped order. Each resume starts a refresh, which requests the first
 * page with id zero under code 1005. Loading more requests with the last held order's id under
 * code 1062. onSucceed replaces the orders list on 1005 and appends to it otherwise. updateList
 * then shows either the empty placeholder or the list, creating the adapter once and afterwards
 * handing it the current list.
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
import com.weltelin.www.models.OrderModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.Order;
import com.weltelin.www.servermodels.OrderList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.OrderViewModel;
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

public class OrderFragment extends BaseFragment {

    private XRefreshView refreshView;
    private RecyclerView recyclerView;
    /**
     * Replaced wholesale by each successful first-page reply. Load-more replies append to the
     * current list, the same one updateList last gave the adapter.
     */
    private List<OrderViewModel> orders = new ArrayList<>();
    private LinearLayout emptyLayout;
    private OrderAdapter orderAdapter;

    /**
     * Only OrderViewModel items open details, and the order uuid travels in the "extra_order_id"
     * extra that OrderDetailsActivity reads.
     */
    private void onOrderItemClick(View view, int position, Object object, int viewType) {
        if (object instanceof OrderViewModel) {
            OrderViewModel orderViewModel = (OrderViewModel) object;
            Intent intent = new Intent(activity, OrderDetailsActivity.class);
            intent.putExtra("extra_order_id", orderViewModel.getModel().getOrderUuid());
            startActivityForResult(intent, 1111);
        }
    }

    /**
     * id is the paging cursor: the zero string for the first page, otherwise the last held order's
     * id. requestId comes back as what in onSucceed and selects replace or append.
     */
    private void requestOrders(String id, int requestId) {
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            SpuOrderParameters orderParameters = new SpuOrderParameters();
            orderParameters.setCommand(application.getString(R.string.command_mySellListNewYear));
            orderParameters.setUserId(application.getUserId());
            orderParameters.setId(id);
            request.add(application.getString(R.string.command), orderParameters.getCommand());
            request.add(application.getString(R.string.platform), orderParameters.getPlatform());
            request.add(application.getString(R.string.data), new Gson().toJson(orderParameters));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(activity, request, this, requestId, false, false, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    private void initRecyclerView() {
        refreshView = findView(R.id.order_xrefresh);
        recyclerView = findView(R.id.rv_order);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        refreshView.setPinnedTime(1000);
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.setMoveForHorizontal(true);
        refreshView.setCustomHeaderView(new CustomHeaderView(activity, 1000));
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                if (application.isLoggedIn()) {
                    // With no orders held there is no cursor to page from, so load-more just
                    // stops.
                    if (orders == null || orders.isEmpty()) {
                        finishLoadMore();
                        return;
                    }
                    // For example, if the last held order's id is 57, the string "57" is sent
                    // under code 1062.
                    OrderViewModel orderViewModel = orders.get(orders.size() - 1);
                    String id = orderViewModel.getOrderId();
                    Logger.i("Load id " + id);
                    requestOrders("" + id, 1062);
                }
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                if (application.isLoggedIn()) {
                    requestOrders(application.getString(R.string.zero), 1005);
                }
            }
        });
        refreshView.setHideFooterWhenComplete(true);
    }

    private void updateList() {
        if (orders.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (orderAdapter == null) {
                orderAdapter = new OrderAdapter(activity, orders, 1);
                orderAdapter.setOnItemClickListener((v, p, o, t) -> onOrderItemClick(v, p, o, t));
                recyclerView.setAdapter(orderAdapter);
            } else {
                orderAdapter.updateData(orders);
            }
            // The load-more footer is attached only when at least 20 orders are held. A first page
            // of 12, for instance, gets no footer. Each call that passes this check builds a new
            // CustomerFooter.
            if (orders == null || orders.size() < 20) {
                return;
            }
            CustomerFooter customerFooter = new CustomerFooter(activity);
            customerFooter.setRecyclerView(recyclerView);
            customerFooter.callWhenNotAutoLoadMore(refreshView);
            orderAdapter.setCustomLoadMoreView(customerFooter);
        }
    }

    private void initEmptyView() {
        emptyLayout = findView(R.id.ll_no_result);
        ImageView emptyImage = emptyLayout.findViewById(R.id.iv_no_result);
        TextView emptyTextView = emptyLayout.findViewById(R.id.tv_no_result);
        emptyImage.setBackgroundResource(R.drawable.iv_no_order);
        emptyTextView.setText(R.string.current_no_order);
    }

    private void finishRefresh() {
        refreshView.stopRefresh();
    }

    private void finishLoadMore() {
        refreshView.stopLoadMore();
    }

    @Override
    public void initView(View view) {
        initRecyclerView();
        initEmptyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Starts a refresh programmatically, which runs onRefresh and so requests the first page
     * again.
     */
    protected void hideLoadingView() {
        if (refreshView != null) {
            refreshView.startRefresh();
        }
    }

    /**
     * Runs on every resume, including the return from OrderDetailsActivity, so a list shown after
     * a cancel comes from a fresh first page.
     */
    @Override
    public void onResume() {
        super.onResume();
        hideLoadingView();
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean result = response.get();
        Logger.i("Order bean " + result.toString());
        if (result.isSuccess()) {
            OrderList orderList = result.parseData(OrderList.class);
            // Success with no parseable list stops both animations, since this path does not know
            // which request it answers.
            if (orderList == null) {
                finishRefresh();
                finishLoadMore();
                return;
            }
            ArrayList<Order> remoteOrders = orderList.getOrders();
            switch (what) {
                case 1005:
                    // If replaceOrders returns null, the old list stays and updateList is skipped,
                    // but the refresh still stops.
                    orders = viewModelManager.replaceOrders(remoteOrders);
                    if (orders != null) {
                        updateList();
                    }
                    finishRefresh();
                    return;
                default:
                    // Any code but 1005 appends each Order wrapped in an OrderModel, then an
                    // OrderViewModel; a null page still reaches updateList.
                    if (remoteOrders != null) {
                        for (Order order : remoteOrders) {
                            OrderModel model = new OrderModel(order);
                            orders.add(new OrderViewModel(application, model));
                        }
                    }
                    updateList();
                    break;
            }
        } else if (!result.isNothing()) {
            ToastUtil.showToast(result.getMsg());
            finishRefresh();
        } else {
            switch (what) {
                case 1005:
                    orders = new ArrayList<>();
                    updateList();
                    finishRefresh();
                    return;
                case 1062:
                    ToastUtil.showToast(result.getMsg());
                    break;
                default:
                    return;
            }
        }
        finishLoadMore();
    }
}
