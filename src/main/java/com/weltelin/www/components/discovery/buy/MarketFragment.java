/*
 * Lists market offers for the spuId taken from the host activity's intent, with pull-to-refresh,
 * load-more paging, a slice/piece toggle and a filter popup fed by the depot list. Requests go
 * through RequestHelper with this fragment as the callback, and onSucceed splits the results by
 * request code: 1020 replaces the list from page zero, 1060 appends the next page, and 1021 loads
 * depots. filterParams and pageIndex are shared state: every filter change resets pageIndex to 0
 * and asks for page zero, load-more increments it, and a failed load-more undoes the increment. A
 * cached list for spuId is shown before the first network result arrives.
 */
package com.weltelin.www.components.discovery.buy;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.components.popup.MarketFilterPopup;
import com.weltelin.www.models.MarketModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.servermodels.DepotList;
import com.weltelin.www.servermodels.DepotTea;
import com.weltelin.www.servermodels.Market;
import com.weltelin.www.servermodels.MarketList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.MarketViewModel;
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

public class MarketFragment extends BaseFragment implements View.OnClickListener, BasePopupWindow.OnPopupItemClickListener {
    /**
     * Read from the activity intent in initView; it keys both the requests and the cached market
     * list.
     */
    public String spuId;
    private XRefreshView refreshView;
    private RecyclerView marketList;
    private LinearLayout noResultLayout;
    private ImageView noResultImage;
    private TextView noResultText;
    /**
     * Null until a cache hit or the first 1020 response; load-more does nothing while it is null.
     */
    private List<MarketViewModel> markets;
    private MarketAdapter marketAdapter;
    /**
     * Reassigned by every request method, so it holds only the latest request; each one is tagged
     * with this.toString() as its cancel sign.
     */
    private Request<BasicBean> request;
    /**
     * Created and reset in initView, then replaced whole by the popup's object in applyFilter.
     */
    private FilterParameters filterParams;
    private LinearLayout marketParent;
    private LinearLayout filterParent;
    private MarketFilterPopup filterPopup;
    /**
     * Given to each new filter popup; replaced by the 1021 response list with an "all" entry at
     * index 0.
     */
    private ArrayList<Depot> depots = new ArrayList<>();
    private TextView dependSliceText;
    private TextView dependPieceText;
    /** 请求的页码 */
    private int pageIndex = 0;

    /**
     * Copies spuId and every filter field into the parameters and sends command, platform and the
     * whole parameter object as JSON. `what` selects the onSucceed branch. With no network, only a
     * toast is shown and nothing is sent.
     */
    private void requestMarketList(int what, String pageIndexString) {
        if(NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderQueryParameters parameters = new OrderQueryParameters();
            parameters.setCommand(application.getString(R.string.command_marketListHasSortsNew));
            parameters.setUserId(application.getUserId());
            parameters.setSpuId(spuId);
            parameters.setStandardEn(filterParams.getSpec());
            parameters.setPriceSort(filterParams.getPrice());
            parameters.setDepotId(filterParams.getDepotId());
            parameters.setCountSort(filterParams.getCount());
            parameters.setAccountSort(filterParams.getAccountSort());
            parameters.setPage(pageIndexString);

            request.add(application.getString(R.string.command), parameters.getCommand());
            request.add(application.getString(R.string.platform), parameters.getPlatform());
            request.add(application.getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());

            RequestHelper.getInstance().addRequest(activity, request, this, what, false, true, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }


    /**
     * Only the item argument is used; other item types are ignored. The details screen gets the
     * market id and tea id.
     */
    private void openTeaDetails(View view, int position, Object item, int i) {
        if (item instanceof MarketViewModel) {
            MarketViewModel marketViewModel = (MarketViewModel) item;
            Intent intent = new Intent(activity, BuyTeaDetailsActivity.class);
            intent.putExtra("extra_sell_id", marketViewModel.getMarketId());
            intent.putExtra("extra_tea_id", marketViewModel.getTeaId());
            startActivity(intent);
        }
    }

    /**
     * Defaults: slice spec and request_all for price, depot, count and account sort. The page is
     * reset with them.
     */
    private void resetFilters() {
        filterParams.setSpec(application.getString(R.string.standard_en_slice));
        filterParams.setPrice(application.getString(R.string.request_all));
        filterParams.setDepotId(application.getString(R.string.request_all));
        filterParams.setCount(application.getString(R.string.request_all));
        filterParams.setAccountSort(application.getString(R.string.request_all));
        pageIndex = 0;
    }

    private void initViews() {
        marketParent = findView(R.id.ll_market_parent);
        filterParent = findView(R.id.ll_filter_parent);
        LinearLayout filterLayout = findView(R.id.ll_market_filter);
        dependSliceText = findView(R.id.tv_market_depend_slice);
        dependPieceText = findView(R.id.tv_market_depend_piece);
        noResultLayout = findView(R.id.ll_no_result);
        noResultImage = findView(R.id.iv_no_result);
        noResultText = findView(R.id.tv_no_result);
        refreshView = findView(R.id.market_xrefresh);
        marketList = findView(R.id.rv_market);

        filterLayout.setOnClickListener(this);
        dependSliceText.setOnClickListener(this);
        dependPieceText.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        marketList.setItemAnimator(new DefaultItemAnimator());
        marketList.setLayoutManager(layoutManager);
        marketList.setHasFixedSize(true);
        refreshView.setPinnedTime(1000);
        refreshView.setPullLoadEnable(true);
        refreshView.setMoveForHorizontal(true);
        // With auto load off, load-more depends on the footer that showMarkets attaches through
        // callWhenNotAutoLoadMore.
        refreshView.setAutoLoadMore(false);
        CustomHeaderView headerView = new CustomHeaderView(activity, 1000);
        refreshView.setCustomHeaderView(headerView);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean b) {
                // Returns without stopLoadMore while no list exists yet.
                if (markets == null) {
                    return;
                }
                if (!NetworkUtils.isNetworkAvailable(application)) {
                    ToastUtil.showToast(application.getString(R.string.network_error));
                    stopLoadMore();
                    return;
                }
                // Incremented before sending; onSucceed decrements it if the 1060 request fails
                // with an error message.
                pageIndex++;
                requestMarketList(1060, String.valueOf(pageIndex));
            }

            @Override
            public void onRefresh(boolean b) {
                // Refresh always goes back to page zero under code 1020, which replaces the whole
                // list.
                pageIndex = 0;
                requestMarketList(1020, application.getString(R.string.zero));
            }
        });
        refreshView.setHideFooterWhenComplete(true);
    }



    @Override
    public void initView(View view) {
        // Order matters: filterParams must exist and be reset before any request reads it.
        spuId = activity.getIntent().getStringExtra(application.getString(R.string.spuId));
        filterParams = new FilterParameters();
        resetFilters();
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_market;
    }


    /**
     * Code 1021 routes the response to the depot branch of onSucceed.
     */
    private void requestDepots() {
        if(NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderQueryParameters parameters = new OrderQueryParameters();
            parameters.setCommand(application.getString(R.string.command_depotList));
            parameters.setUserId(application.getUserId());

            request.add(application.getString(R.string.command), parameters.getCommand());
            request.add(application.getString(R.string.platform), parameters.getPlatform());
            request.add(application.getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());

            RequestHelper.getInstance().addRequest(activity, request, this, 1021, false, true, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    /**
     * Expects markets to be non-null. The adapter is built once with a click handler, and later
     * calls only pass it the new list.
     */
    private void showMarkets() {
        if (!markets.isEmpty()) {

            noResultLayout.setVisibility(View.GONE);
            marketList.setVisibility(View.VISIBLE);
            if (marketAdapter == null) {
                marketAdapter = new MarketAdapter(activity, markets, 1);
                marketAdapter.setOnItemClickListener((view1, position, item, i) -> openTeaDetails(view1, position, item, i));
                marketList.setAdapter(marketAdapter);
            } else {
                marketAdapter.updateData(markets);
            }
            // The load-more footer is attached only from 20 items up; e.g. a list of 19 gets none.
            if (markets != null && markets.size() >= 20) {
                CustomerFooter customerFooter = new CustomerFooter(activity);
                customerFooter.setRecyclerView(marketList);
                customerFooter.callWhenNotAutoLoadMore(refreshView);
                marketAdapter.setCustomLoadMoreView(customerFooter);
            }
        } else {
            marketList.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            noResultText.setText("当前没有交易茶叶");
            noResultImage.setBackgroundResource(R.drawable.iv_no_order);
        }
    }

    @Override
    public void initData() {
        // 获取仓库
        requestDepots();
        // Whatever is cached for spuId is shown first. The automatic refresh below
        // then requests page zero.
        if (!TextUtils.isEmpty(spuId)) {
            // loadMarkets may return null, in which case nothing is drawn until the refresh result
            // arrives.
            markets = viewModelManager.loadMarkets(spuId);
            if (markets != null) {
                showMarkets();
            }
        }
        refreshView.setAutoRefresh(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_market_filter:
                // A new popup is built each time, holding the current depots and filterParams; a
                // popup already on screen is not rebuilt.
                if (filterPopup == null || !filterPopup.isShowing()) {
                    showFilterPopup();
                }
                break;
            case R.id.tv_market_depend_slice:
                // Changes only the spec; the other filter fields keep their values for the
                // page-zero request.
                pageIndex = 0;
                filterParams.setSpec(application.getString(R.string.standard_en_slice));
                dependSliceText.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                dependPieceText.setTextColor(ContextCompat.getColor(activity, R.color.black_x));
                requestMarketList(1020, application.getString(R.string.zero));
                break;
            case R.id.tv_market_depend_piece:
                pageIndex = 0;
                filterParams.setSpec(application.getString(R.string.standard_en_piece));
                dependPieceText.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                dependSliceText.setTextColor(ContextCompat.getColor(activity, R.color.black_x));
                requestMarketList(1020, application.getString(R.string.zero));
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放资源
        if(filterPopup != null) {
            filterPopup.dismiss();
            filterPopup = null;
        }
    }

    private void showFilterPopup() {
        filterPopup = new MarketFilterPopup(activity, marketParent, depots, filterParams);
        filterPopup.setOnItemClickListener(this);
        ScreenUtil.showPopupAsDropDown(filterPopup, filterParent, 0, 0);
        // The dismiss listener is a no-op.
        filterPopup.setOnDismissListener(MarketFragment::onFilterDismissed);
    }

    private static void onFilterDismissed() {
    }

    @Override
    public void onItemClick(int position, Object params) {
        // Casts params to FilterParameters; any other type would throw ClassCastException.
        applyFilter(position, (FilterParameters) params);
    }

    public void applyFilter(int filterType, FilterParameters params) {
        // Only the market filter type is applied, and null params are ignored, leaving the current
        // filters and page in place.
        if ( filterType == resources.getInteger(R.integer.market_filter_type) && params != null) {
            filterParams = params;
            pageIndex = 0;
            requestMarketList(1020, application.getString(R.string.zero));
        }
    }


    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        // A null bean is ignored entirely, so the refresh and load-more indicators are not
        // stopped. Any successful response is first parsed as MarketList, and if that gives null
        // it returns before any request-code branch, 1021 included.
        BasicBean basicBean = response.get();
        if (basicBean != null) {
            if (basicBean.isSuccess()) {
                MarketList marketList = basicBean.parseData(MarketList.class);
                if (marketList == null) {
                    return;
                }
                if (what == 1020) {
                    // Replaces the cached markets for spuId and uses the returned view models as
                    // the list. The return skips stopLoadMore.
                    List<MarketViewModel> marketViewModels = viewModelManager.replaceMarkets(marketList.getMarkets(), spuId);
                    Log.i("markets", marketViewModels.toString());
                    markets = marketViewModels;
                    showMarkets();
                    stopRefreshing();
                    return;
                } else if (what == 1021) {
                        DepotList depotList = basicBean.parseData(DepotList.class);
                        if (depotList != null) {
                            // The old list is emptied before the field moves to the new one, so a
                            // popup built earlier is left with an empty list. The "all" entry uses
                            // request_all as its id and "全部" as its label.
                            depots.clear();
                            depots = depotList.getMarketDepots();
                            depots.add(0, new Depot(activity.getString(R.string.request_all), "全部", new ArrayList<DepotTea>()));
                        }
                        return;
                } else if (what == 1060) {
                    // Each market is wrapped and appended, and the list is redrawn after every
                    // single append. The code then falls through to stopLoadMore.
                    if (marketList.getMarkets() != null) {
                        for (Market market : marketList.getMarkets()) {
                            MarketModel marketModel = new MarketModel(market, spuId);
                            markets.add(new MarketViewModel(application, marketModel));
                            showMarkets();
                        }
                    }
                } else {
                    return;
                }
            } else if (!basicBean.isNothing()) {
                // A real error undoes the load-more page increment, shows the server message and
                // stops both indicators.
                if (what == 1060 && pageIndex > 0) {
                    pageIndex--;
                }
                ToastUtil.showToast(basicBean.getMsg());
                stopRefreshing();
            } else {
                // An empty result on code 1020 shows the no-result view; for other codes it only
                // shows the message.
                if (what == 1020) {
                    markets = new ArrayList<>();
                    showMarkets();
                    stopRefreshing();
                    return;
                } else {
                    ToastUtil.showToast(basicBean.getMsg());
                }
            }
            // Reached after an appended page, an error, or an empty non-1020 result.
            stopLoadMore();
        }
    }

    private void stopRefreshing() {
        refreshView.stopRefresh();
    }

    private void stopLoadMore() {
        refreshView.stopLoadMore();
    }
}
