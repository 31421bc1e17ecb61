/*
 * Shows a shop's sell listings for one tea item, filtered by a spec chosen from a row of tabs and
 * by price, count and account sort options from a drop-down popup. onCreate sets default filter
 * values and wires both lists, then asks the server for the tea's specs. That response preselects
 * the first spec and starts a pull refresh, which fetches page 0 of the listings. Every request
 * reports back to onSucceed, which tells the responses apart by their what code. The shared
 * filterParameters object and the loadPage counter tie each reload, load-more and filter change to
 * the current selection.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.ItemClickListener;
import com.weltelin.www.components.discovery.shopmarket.model.MarketStandard;
import com.weltelin.www.components.discovery.shopmarket.model.ShopMarketDetail;
import com.weltelin.www.components.discovery.shopmarket.model.ShopMarketDetailViewModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.views.CustomHeaderView;
import com.weltelin.www.views.CustomerFooter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.FilterParameters;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺详情
 */

public class ShopMarketDetailsActivity extends BaseActivity implements ItemClickListener {

    /**
     * Request codes that onSucceed switches on: a load-more page, the spec list, and a fresh first
     * page of listings.
     */
    private static final int LOAD_LIST_WHAT = 1060;
    private static final int STANDARD_LIST_WHAT = 1061;
    private static final int MARKET_LIST_WHAT = 1020;
    /**
     * Intent key for the tea name that start passes along with the spu id.
     */
    private static final String EXTRA_TEA_NAME = "extra_tea_name";

    @BindView(R.id.ll_shop_market_detail_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_filter_parent)
    LinearLayout llFilterParent;
    @BindView(R.id.rv_shop_market_detail_depend)
    RecyclerView rvStandard;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_center)
    TextView tvTitle;
    @BindView(R.id.tv_market_filter)
    TextView tvMarketTitle;
    @BindView(R.id.shop_market_detail_xrefresh)
    XRefreshView xRefreshView;
    @BindView(R.id.rv_shop_market_detail)
    RecyclerView rvMarket;
    @BindView(R.id.ll_no_result)
    LinearLayout llEmpty;
    @BindView(R.id.tv_no_result)
    TextView tvEmpty;
    @BindView(R.id.iv_no_result)
    ImageView ivEmpty;

    /**
     * Item id read from the launching intent; every request sends it so specs and listings belong
     * to the same tea.
     */
    private String mSpuId;
    /**
     * Page number sent on every refresh, tab change and filter change, so these always restart the
     * listing from page 0.
     */
    private int refreshPage = 0;
    /**
     * Holds only the most recently built request; each new request replaces it.
     */
    private Request<BasicBean> request;
    /**
     * Current query state (spec, price, count, account sort) read by marketRequest; tab clicks,
     * the spec response and the filter popup all change it.
     */
    private FilterParameters filterParameters;
    private ShopMarketFilterPw marketFilterPW;
    private ShopMarketDetailAdapter mAdapter;
    private DependAdapter dependAdapter;
    private List<ShopMarketDetailViewModel> mList;
    /**
     * Next page for load-more: a successful refresh resets it to 1 and each successful load-more
     * adds 1.
     */
    private int loadPage = 1;

    /**
     * Builds the launch intent, keying the spu id with the same string resource that onCreate and
     * onNewIntent read it back with.
     */
    public static void start(Activity activity, String spuId, String teaName) {
        Intent intent = new Intent(activity, ShopMarketDetailsActivity.class);
        intent.putExtra(activity.getString(R.string.spuId), spuId);
        intent.putExtra(EXTRA_TEA_NAME, teaName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSpuId = getIntent().getStringExtra(application.getString(R.string.spuId));
        setContentView(R.layout.activity_shop_market_details);
        ButterKnife.bind(this);
        ivLeft.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        mList = new ArrayList<>();
        // Defaults and list setup must come before standardRequest, because its response writes
        // into filterParameters and binds the spec adapter into rvStandard.
        setDefaultPara();
        bindDependView();
        bindRecyclerView();
        standardRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses an open filter popup so it does not outlive the activity's window.
        if (marketFilterPW != null) {
            marketFilterPW.dismiss();
            marketFilterPW = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mSpuId = intent.getStringExtra(application.getString(R.string.spuId));
        // This reloads the spec tabs of the new tea, which in turn triggers a fresh list refresh.
        standardRequest();
    }

    /**
     * Sets price, count and account sort to the default sort value; spec stays unset until the
     * spec list arrives.
     */
    private void setDefaultPara() {
        filterParameters = new FilterParameters();
        filterParameters.setPrice(application.getString(R.string._default));
        filterParameters.setCount(application.getString(R.string._default));
        filterParameters.setAccountSort(application.getString(R.string._default));
    }

    /**
     * Creates the spec tab adapter on the first spec response and only swaps its data on later
     * ones, so the click listener is attached once.
     */
    private void bindDependAdapter(final List<MarketStandard.Standard> list) {
        if (dependAdapter == null) {
            dependAdapter = new DependAdapter(this, list, 1);
            // A tab click highlights that tab, stores its spec in the filter and reloads listings
            // from page 0 with the other filter values unchanged.
            dependAdapter.setOnItemClickListener((view, position, item) -> {
                        dependAdapter.setSelectItem(position);
                        dependAdapter.updateData(list);
                        if (item instanceof MarketStandard.Standard) {
                            MarketStandard.Standard standard = (MarketStandard.Standard) item;
                            filterParameters.setSpec(standard.getStandardEn());
                            marketRequest(MARKET_LIST_WHAT, String.valueOf(refreshPage));
                        }
                    }
            );
            // Highlights the first tab, matching onSucceed, which has just put the first spec into
            // the filter.
            dependAdapter.setSelectItem(0);
            rvStandard.setAdapter(dependAdapter);
        } else {
            dependAdapter.updateData(list);
        }
    }

    private void bindDependView() {
        // Lays out the spec tabs in a single horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvStandard.setItemAnimator(new DefaultItemAnimator());
        rvStandard.setLayoutManager(layoutManager);
        rvStandard.setHasFixedSize(true);
    }

    private void bindRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMarket.setItemAnimator(new DefaultItemAnimator());
        rvMarket.setLayoutManager(layoutManager);
        rvMarket.setHasFixedSize(true);
        // Keeps the refresh header visible for 1000 ms after a refresh ends, using the same
        // duration as the custom header.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        // With auto load off, load-more only starts from the footer that bindMainAdapter attaches
        // through callWhenNotAutoLoadMore.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this, 1000));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                // Asks for the page held in loadPage; the LOAD_LIST_WHAT response appends to mList
                // instead of replacing it.
                if (mList != null) {
                    marketRequest(LOAD_LIST_WHAT, String.valueOf(loadPage));
                }
            }

            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down, or startRefresh after the spec list loads, always fetches page 0.
                marketRequest(MARKET_LIST_WHAT, String.valueOf(refreshPage));
            }
        });
        xRefreshView.setHideFooterWhenComplete(true);
    }

    /**
     * Shows the listings when mList has rows and otherwise swaps in the empty view with a "no tea
     * being traded" message and icon.
     */
    private void bindMainAdapter() {
        if (!mList.isEmpty()) {
            llEmpty.setVisibility(View.GONE);
            rvMarket.setVisibility(View.VISIBLE);
            if (mAdapter == null) {
                mAdapter = new ShopMarketDetailAdapter(this, mList, 1);
                rvMarket.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(this);
            } else {
                mAdapter.updateData(mList);
            }
            // A fresh load-more footer is built on every bind and tied to rvMarket and
            // xRefreshView so the user can trigger the next page.
            if (mList != null && mList.size() >= 1) {
                CustomerFooter customerFooter = new CustomerFooter(this);
                customerFooter.setRecyclerView(rvMarket);
                customerFooter.callWhenNotAutoLoadMore(xRefreshView);
                mAdapter.setCustomLoadMoreView(customerFooter);
            } else {
                mAdapter.removeFooterView();
            }
        } else {
            rvMarket.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("当前没有交易茶叶");
            ivEmpty.setBackgroundResource(R.drawable.iv_no_order);
        }
    }

    @Override
    public void onItemClick(View view, int viewType, Object data, int position) {
        if (data instanceof ShopMarketDetailViewModel) {
            ShopMarketDetailViewModel model = (ShopMarketDetailViewModel) data;
            if (!model.isCurrentUser()) {
                ShopMarketSpecActivity.start(this, model.getId());
            } else {
                ToastUtil.showToast("请勿购买自己的茶品");
            }
        }
    }

    /**
     * Builds a new popup each time from the current filterParameters; a confirmed, non-null filter
     * replaces the whole object and reloads page 0.
     */
    private void launchFilterPW() {
        marketFilterPW = new ShopMarketFilterPw(this, llParent, filterParameters);
        marketFilterPW.setOnItemClickListener((BasePopupWindow.OnPopupItemClickListener<FilterParameters>) (clickId, filter) -> {
            if (filter != null) {
                filterParameters = filter;
                // Colours the filter label with the primary colour to show that a filter has been
                // applied.
                tvMarketTitle.setTextColor(ContextCompat.getColor(ShopMarketDetailsActivity.this, R.color.colorPrimary));
                marketRequest(MARKET_LIST_WHAT, String.valueOf(refreshPage));
            }
        });
        ScreenUtil.showPopupAsDropDown(marketFilterPW, llFilterParent, 0, 0);
        marketFilterPW.setOnDismissListener(() -> {

        });
    }

    private void endRefreshing() {
        xRefreshView.stopRefresh();
    }

    private void endLoading() {
        xRefreshView.stopLoadMore();
    }

    @OnClick({R.id.iv_left, R.id.ll_market_filter})
    public void onClick(View v) {
        // The back icon closes the screen; the filter bar opens the popup.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_market_filter:
                // Skips opening when a popup is already showing, so two popups never stack.
                if (marketFilterPW == null || !marketFilterPW.isShowing()) {
                    launchFilterPW();
                }
                break;
        }
    }

    /**
     * 获取茶叶详情的规格
     */
    private void standardRequest() {
        // With no network, stops any refresh animation, shows an error toast and sends nothing.
        if (!NetworkUtils.isNetworkAvailable(application)) {
            endRefreshing();
            ToastUtil.showToast(application.getString(R.string.network_error));
            return;
        }
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        OrderQueryParameters queryParameters = new OrderQueryParameters();
        queryParameters.setCommand(application.getString(R.string.command_queryTeaSpuStandardList));
        queryParameters.setUserId(application.getUserId());
        queryParameters.setShopId(application.getCurrentShopId());
        queryParameters.setSpuId(mSpuId);
        request.add(application.getString(R.string.command), queryParameters.getCommand());
        request.add(application.getString(R.string.platform), queryParameters.getPlatform());
        // The parameters go both as separate command and platform fields and, serialized with
        // Gson, as one JSON data field.
        String requestData = new Gson().toJson(queryParameters);
        request.add(application.getString(R.string.data), requestData);
        // Tags the request with this activity's string form, so requests can be cancelled per
        // activity instance.
        request.setCancelSign(this.toString());
        // Results come back to this activity's onSucceed under STANDARD_LIST_WHAT.
        RequestHelper.getInstance().addRequest(this, request, this, STANDARD_LIST_WHAT, true, true, true);
    }

    /**
     * 门店的市场请求
     */
    private void marketRequest(int what, String page) {
        if (!NetworkUtils.isNetworkAvailable(application)) {
            endRefreshing();
            ToastUtil.showToast(application.getString(R.string.network_error));
            return;
        }
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        OrderQueryParameters queryParameters = new OrderQueryParameters();
        queryParameters.setCommand(application.getString(R.string.command_queryShopShopSellListSort));
        queryParameters.setUserId(application.getUserId());
        queryParameters.setShopId(application.getCurrentShopId());
        queryParameters.setSpuId(mSpuId);
        // Copies every filter value into the query, so each page uses the current tab and popup
        // choices.
        queryParameters.setStandardEn(filterParameters.getSpec());
        queryParameters.setPriceSort(filterParameters.getPrice());
        queryParameters.setCountSort(filterParameters.getCount());
        queryParameters.setAccountSort(filterParameters.getAccountSort());
        // The what code decides how onSucceed uses the result: MARKET_LIST_WHAT replaces the list
        // and LOAD_LIST_WHAT appends to it.
        queryParameters.setPage(page);
        request.add(application.getString(R.string.command), queryParameters.getCommand());
        request.add(application.getString(R.string.platform), queryParameters.getPlatform());
        String requestData = new Gson().toJson(queryParameters);
        request.add(application.getString(R.string.data), requestData);
        request.setCancelSign(this.toString());
        RequestHelper.getInstance().addRequest(this, request, this, what, false, true, true);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean responseBody = response.get();
        if (responseBody == null) {
            return;
        }
        if (responseBody.isSuccess()) {
            switch (what) {
                case STANDARD_LIST_WHAT:
                    MarketStandard marketStandard = responseBody.parseData(MarketStandard.class);
                    if (marketStandard != null) {
                        List<MarketStandard.Standard> list = marketStandard.getList();
                        if (!list.isEmpty()) {
                            // The first spec becomes the active filter before startRefresh, so the
                            // first listing request is already filtered by it.
                            filterParameters.setSpec(list.get(0).getStandardEn());
                            bindDependAdapter(list);
                        }
                        tvTitle.setText(new StringBuffer().append("已选：").append(marketStandard.getName()));
                    }
                    // Starts the pull refresh even when no specs came back, so the listings always
                    // load once the spec request succeeds.
                    xRefreshView.startRefresh();
                    break;
                case MARKET_LIST_WHAT:
                    // Resets paging: refresh sends page 0 and sets loadPage to 1, then load-more
                    // sends 1 and sets 2, then sends 2.
                    loadPage = 1;
                    endRefreshing();
                    ShopMarketDetail detail = responseBody.parseData(ShopMarketDetail.class);
                    if (detail == null) {
                        return;
                    }
                    List<ShopMarketDetailViewModel> list = new ArrayList<>();
                    List<ShopMarketDetail.Details> details = detail.getList();
                    if (details == null) {
                        return;
                    }
                    for (ShopMarketDetail.Details data : details) {
                        list.add(new ShopMarketDetailViewModel(application, data));
                    }
                    // Only a non-empty page replaces mList and rebinds.
                    if (!list.isEmpty()) {
                        mList = list;
                        bindMainAdapter();
                    }
                    break;
                case LOAD_LIST_WHAT:
                    // Counts the page as loaded even when it has no rows, so the next load-more
                    // asks for the following page.
                    loadPage++;
                    endLoading();
                    ShopMarketDetail loadDetail = responseBody.parseData(ShopMarketDetail.class);
                    if (loadDetail == null) {
                        return;
                    }
                    List<ShopMarketDetail.Details> data = loadDetail.getList();
                    if (data != null) {
                        for (ShopMarketDetail.Details details1 : data) {
                            ShopMarketDetailViewModel viewModel = new ShopMarketDetailViewModel(application, details1);
                            mList.add(viewModel);
                        }
                    }
                    // Rebinds after appending, which also attaches a new footer for the next
                    // load-more.
                    bindMainAdapter();
                    break;
            }
        } else {
            // An "is nothing" reply for a fresh query clears mList and shows the empty view; for
            // other codes it shows the server message.
            if (responseBody.isNothing()) {
                switch (what) {
                    case MARKET_LIST_WHAT:
                        mList = new ArrayList<>();
                        bindMainAdapter();
                        endRefreshing();
                        return;
                    default:
                        ToastUtil.showToast(responseBody.getMsg());
                        break;
                }
            } else {
                ToastUtil.showToast(responseBody.getMsg());
                endRefreshing();
            }
            // Every failure path that does not return stops the load-more indicator as well.
            endLoading();
        }
    }

}
