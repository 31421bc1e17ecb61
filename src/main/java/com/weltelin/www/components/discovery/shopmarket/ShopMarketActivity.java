/*
 * Loads the market list only after ShopHeaderView reports its tea types and years through
 * yearSuccess, which seeds the filter; later filter changes come back through onChoose and repeat
 * the current query. Every network call goes through RequestHelper with this activity as the
 * callback. onSucceed tells the answers apart by their what codes, stores list rows in mList and
 * redraws through refreshView. The search key, pull-down refresh and the cleared-key callback each
 * choose between the plain list and the search. The unread message count is fetched once in
 * onCreate and can only make the notice bar visible.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.ItemClickListener;
import com.weltelin.www.components.discovery.mineshop.AskBuyActivity;
import com.weltelin.www.components.discovery.mineshop.ShopInfoRequest;
import com.weltelin.www.components.discovery.mineshop.ShopInfoRequestHelper;
import com.weltelin.www.components.discovery.mineshop.model.ShopAddressResponse;
import com.weltelin.www.components.discovery.mineshop.model.ShopStatsInfo;
import com.weltelin.www.components.discovery.mineshop.view.ShopNoticeView;
import com.weltelin.www.components.discovery.shopmarket.model.ShopMarketModel;
import com.weltelin.www.components.discovery.shopmarket.model.ShopMarketViewModel;
import com.weltelin.www.components.discovery.shopmarket.view.SearchLayout;
import com.weltelin.www.components.discovery.shopmarket.view.ShopHeaderView;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.views.CustomHeaderView;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.FilterParameters;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.weltelin.www.webserver.request.requestsParamters.OrderSubmitParams;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺市场: the teas other shops sell to the current shop, filtered by tea type, year and price
 * and searchable by name. A tea opens its listings; the entries above the list lead to the shop's
 * own shelf on the market, its sold and bought orders; the footer row and the empty state lead to
 * posting a want-to-buy. Views and click handlers are bound by ShopMarketActivity_ViewBinding.
 */
public class ShopMarketActivity extends BaseActivity implements ItemClickListener,
        ShopHeaderView.OnChooseListener, ShopHeaderView.OnYearListener {

    /**
     * Request codes echoed back in onSucceed; the two list codes share one handler and differ only
     * in how an empty answer is shown.
     */
    private static final int MARKET_LIST_WHAT = 40;
    private static final int SEARCH_LIST_WHAT = 41;
    private static final int UNREAD_NUMBER_WHAT = 42;

    SearchLayout searchLayout;
    ShopNoticeView noticeView;
    LinearLayout llShopMarketMain;
    LinearLayout llNoSearch;
    TextView tvSelling;
    TextView tvSale;
    TextView tvBuy;
    ShopHeaderView shopHeaderView;
    XRefreshView xRefreshView;
    RecyclerView rvShopList;
    LinearLayout llEmpty;
    TextView tvEmpty;
    ImageView ivEmpty;
    RelativeLayout rlAskParent;
    TextView tvAskTitle;

    /**
     * Overwritten by each request method, so it holds only the latest request; every request
     * carries the activity's toString() as its cancel sign.
     */
    private Request<BasicBean> request;
    private ShopMarketAdapter mAdapter;
    /**
     * Market rows from the last list answer, without the want-to-buy row, which refreshView
     * appends to a copy.
     */
    private List<ShopMarketViewModel> mList;
    /**
     * Replaced by the header's object in onChoose; onCreate and yearSuccess set its price to
     * R.string._default.
     */
    private FilterParameters filterParams;
    /**
     * True only after a search returns nothing; a successful list answer or an empty plain-list
     * answer sets it back to false.
     */
    private boolean noSearchResult;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ShopMarketActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_market);
        ButterKnife.bind(this);

        shopHeaderView.setChooseListener(this);
        shopHeaderView.setYearListener(this);
        // No list request is made here; the first one comes from yearSuccess once the header has
        // its years.
        shopHeaderView.setHasPrice(true);

        mList = new ArrayList<>();
        filterParams = new FilterParameters();
        filterParams.setPrice(getString(R.string._default));

        bindRecyclerView();
        searchLayout.getEtInput().setOnEditorActionListener(this::onSearchAction);
        // Clearing the key goes back to the unfiltered list.
        searchLayout.setCallback(() -> marketRequest());
        unreadRequest();
    }

    private void bindRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShopList.setItemAnimator(new DefaultItemAnimator());
        rvShopList.setLayoutManager(layoutManager);
        rvShopList.setHasFixedSize(true);
        // Pull-up loading is off, so only the page set in marketRequest is ever fetched; pull-down
        // repeats the current query.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this, 1000));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                reloadList();
            }
        });
    }

    /**
     * Repeats the current query: the search when a key is typed, the plain list otherwise.
     */
    private void reloadList() {
        if (TextUtils.isEmpty(searchLayout.getInputKey())) {
            marketRequest();
        } else {
            searchRequest();
        }
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // The search action is consumed even when the key is empty, and then it only hides the
        // keyboard; other actions return false so default handling applies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideInputSoft();
            if (!TextUtils.isEmpty(searchLayout.getInputKey())) {
                searchRequest();
            }
            return true;
        }
        return false;
    }

    /**
     * 店铺市场列表
     */
    private void marketRequest() {
        // Without a network the pull-down spinner is stopped here, because no onSucceed or
        // onFailed will arrive to stop it.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            xRefreshView.stopRefresh();
            ToastUtil.showToast(getString(R.string.network_error));
            return;
        }
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        OrderQueryParameters params = new OrderQueryParameters();
        // Without a spuId the sorted sell list answers one row per tea at its lowest price.
        params.setCommand(getString(R.string.command_queryShopShopSellListSort));
        // User and shop ids are read from the application object on each call, not cached in the
        // activity.
        params.setUserId(application.getUserId());
        params.setShopId(application.getCurrentShopId());
        params.setYear(filterParams.getYear());
        params.setPriceSort(filterParams.getPrice());
        params.setTypeEn(filterParams.getTeaType());
        // The page is always R.string.zero, since no more pages are requested here.
        params.setPage(getString(R.string.zero));
        request.add(getString(R.string.command), params.getCommand());
        request.add(getString(R.string.platform), params.getPlatform());
        // The parameters are sent twice: command and platform as separate fields, and the whole
        // object as JSON under the data key.
        request.add(getString(R.string.data), new Gson().toJson(params));
        request.setCancelSign(toString());
        RequestHelper.getInstance().addRequest(this, request, this, MARKET_LIST_WHAT, true, false, true);
    }

    /**
     * 搜索
     */
    private void searchRequest() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            xRefreshView.stopRefresh();
            ToastUtil.showToast(getString(R.string.network_error));
            return;
        }
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        // Unlike marketRequest, this uses OrderSubmitParams, which carries the key in content, and
        // it sets no page.
        OrderSubmitParams params = new OrderSubmitParams();
        // The same list, narrowed to the teas whose name holds the key.
        params.setCommand(getString(R.string.command_queryShopShopSellListSort));
        params.setUserId(application.getUserId());
        params.setShopId(application.getCurrentShopId());
        params.setYear(filterParams.getYear());
        params.setPriceSort(filterParams.getPrice());
        params.setTypeEn(filterParams.getTeaType());
        params.setContent(searchLayout.getInputKey());
        request.add(getString(R.string.command), params.getCommand());
        request.add(getString(R.string.platform), params.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(params));
        request.setCancelSign(toString());
        RequestHelper.getInstance().addRequest(this, request, this, SEARCH_LIST_WHAT, true, false, true);
    }

    /**
     * 未读消息数量
     */
    private void unreadRequest() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast(getString(R.string.network_error));
            return;
        }
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        OrderSubmitParams params = new OrderSubmitParams();
        params.setCommand(getString(R.string.command_queryMyShopMsgNotifyUnReadNum));
        params.setUserId(application.getUserId());
        params.setShopId(application.getCurrentShopId());
        request.add(getString(R.string.command), params.getCommand());
        request.add(getString(R.string.platform), params.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(params));
        request.setCancelSign(toString());
        RequestHelper.getInstance().addRequest(this, request, this, UNREAD_NUMBER_WHAT, false, false, true);
    }

    /**
     * A search without result shows the no-search view instead of the list. Otherwise the list
     * ends with the want-to-buy row, and an empty market shows the empty view with the
     * want-to-buy entry.
     */
    private void refreshView() {
        if (noSearchResult) {
            llShopMarketMain.setVisibility(View.GONE);
            llNoSearch.setVisibility(View.VISIBLE);
            rlAskParent.setVisibility(View.VISIBLE);
            tvAskTitle.setText("没有找到想要的茶品？");
            return;
        }
        // Both visibility pairs are reset on every call, so a plain list after an empty search
        // shows the main area again.
        llShopMarketMain.setVisibility(View.VISIBLE);
        llNoSearch.setVisibility(View.GONE);
        if (!mList.isEmpty()) {
            llEmpty.setVisibility(View.GONE);
            rlAskParent.setVisibility(View.GONE);
            xRefreshView.setVisibility(View.VISIBLE);
            // The sentinel row with id "-1" goes on a copy, so mList keeps only real teas and a
            // later refresh does not add a second one.
            List<ShopMarketViewModel> rows = new ArrayList<>(mList);
            rows.add(new ShopMarketViewModel("-1")); // 求购入口
            // The adapter is created on the first non-empty answer only; after that the same
            // adapter receives the new rows.
            if (mAdapter == null) {
                mAdapter = new ShopMarketAdapter(this, rows, 1);
                mAdapter.setOnItemClickListener(this);
                rvShopList.setAdapter(mAdapter);
            } else {
                mAdapter.updateData(rows);
            }
        } else {
            // An empty market hides the list but keeps the main area visible, unlike the no-search
            // case above.
            xRefreshView.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            rlAskParent.setVisibility(View.VISIBLE);
            tvEmpty.setText("当前没有更多的茶品");
            ivEmpty.setBackgroundResource(R.drawable.iv_no_tea);
            tvAskTitle.setText("没有想要的茶品？");
        }
    }

    /**
     * A single space is passed as the title; the address comes from the shop info answer.
     */
    private void openWebPage(ShopAddressResponse response) {
        WebDetailActivity.startWebDetailWithNavigation(this, " ", response.getAddress(), false);
    }

    /**
     * role is a string resource id and is resolved here; the returned address opens in
     * WebDetailActivity through openWebPage.
     */
    private void requestOrderPage(int role) {
        ShopInfoRequestHelper.getInstance(this::openWebPage).requestShopInfo(getApplicationContext(),
                getString(R.string.command_shopShopOrderOrderUrl), application.getCurrentShopId(),
                getString(role));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                hideInputSoft();
                finish();
                break;
            case R.id.iv_message:
                // The message page is always requested with the buy role.
                ShopInfoRequest.getInstance(this::openWebPage).requestShopInfo(getApplicationContext(),
                        getString(R.string.command_myShopMsgUrl), application.getCurrentShopId(),
                        getString(R.string.role_buy));
                break;
            case R.id.ll_shop_market_selling:
                // 我在市场上架的茶品
                ShopShelvesActivity.start(this, getString(R.string.shopShopOrder));
                break;
            case R.id.ll_shop_market_sale:
                requestOrderPage(R.string.role_sell);
                break;
            case R.id.ll_shop_market_buy:
                requestOrderPage(R.string.role_buy);
                break;
            case R.id.tv_release_ask_buy:
                // false: the want-to-buy screens send the shop-shop commands.
                AppConfig.needRefresh = false;
                AskBuyActivity.start(this);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position, Object data, int viewType) {
        // Only market-row data opens the details screen, with the tea's SPU id and name; any other
        // click data is ignored.
        if (data instanceof ShopMarketViewModel) {
            ShopMarketViewModel model = (ShopMarketViewModel) data;
            ShopMarketDetailsActivity.start(this, model.getTeaSpuId(), model.getTeaName());
        }
    }

    @Override
    public void onChoose(FilterParameters parameters) {
        // The new filter applies to whichever query is current, so an active search is repeated
        // with it.
        filterParams = parameters;
        reloadList();
    }

    /**
     * The header has loaded tea types and years: the first of each becomes the filter and the
     * list is loaded.
     */
    @Override
    public void yearSuccess() {
        // With no years, nothing is requested and the list stays as it is; the tea type is
        // optional and keeps its earlier value when the header has none.
        if (!shopHeaderView.getYears().isEmpty()) {
            filterParams.setPrice(getString(R.string._default));
            if (!shopHeaderView.getTeaTypes().isEmpty()) {
                filterParams.setTeaType(shopHeaderView.getTeaTypes().get(0).getValue());
            }
            filterParams.setYear(shopHeaderView.getYears().get(0).getValue());
            marketRequest();
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        // The spinner is stopped for list answers before the null check, so a null body still ends
        // the refresh.
        if (what == MARKET_LIST_WHAT || what == SEARCH_LIST_WHAT) {
            xRefreshView.stopRefresh();
        }
        if (basicBean == null) {
            return;
        }
        if (basicBean.isSuccess()) {
            switch (what) {
                case MARKET_LIST_WHAT:
                case SEARCH_LIST_WHAT:
                    // A successful answer counts as a hit even when its list is empty; those rows
                    // then go through refreshView's empty-market branch.
                    noSearchResult = false;
                    ShopMarketModel model = basicBean.parseData(ShopMarketModel.class);
                    List<ShopMarketViewModel> list = new ArrayList<>();
                    // A null model or a null list gives zero rows instead of an error.
                    if (model != null && model.getList() != null) {
                        for (ShopMarketModel.ShopMarket market : model.getList()) {
                            list.add(new ShopMarketViewModel(application, market));
                        }
                    }
                    mList = list;
                    break;
                case UNREAD_NUMBER_WHAT:
                    ShopStatsInfo statsInfo = basicBean.parseData(ShopStatsInfo.class);
                    // Any count other than R.string.zero shows the bar, and nothing in this class
                    // hides it again.
                    if (statsInfo != null && !TextUtils.equals(statsInfo.getTotalNumber(), getString(R.string.zero))) {
                        noticeView.setVisibility(View.VISIBLE);
                        noticeView.setNoticeText(String.format(getString(R.string.shop_un_read_number_msg),
                                statsInfo.getTotalNumber()));
                    }
                    // Returns so that a count answer does not redraw the list.
                    return;
                default:
                    return;
            }
        } else {
            // A failure other than the empty-result case is shown as a toast and leaves mList and
            // the view unchanged.
            if (!basicBean.isNothing()) {
                ToastUtil.showToast(basicBean.getMsg());
                return;
            }
            if (what != MARKET_LIST_WHAT && what != SEARCH_LIST_WHAT) {
                return;
            }
            // Example: an empty search answer sets noSearchResult and shows the no-search view,
            // while the same answer to the plain list shows the empty-market view.
            mList = new ArrayList<>();
            noSearchResult = (what == SEARCH_LIST_WHAT);
        }
        refreshView();
    }

    @Override
    public void onFailed(int what, Object url, Exception exception, long netMillis) {
        super.onFailed(what, url, exception, netMillis);
        // Stops the spinner for every failed request, including the unread count.
        xRefreshView.stopRefresh();
    }
}
