/*
 * Lists teas users want to buy, filtered by year and tea type from the header view and optionally
 * by a search keyword. The header calls yearSuccess once its years load, which seeds the filter
 * with the first year and type and issues the first query; later filter changes arrive through
 * onChoose. Both the plain query and the keyword search send a request with code 3, so onSucceed
 * handles their replies the same way, replacing teaList and redrawing through refreshList.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.content.Context;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.mineshop.model.MineShopTeaList;
import com.weltelin.www.components.discovery.shopmarket.model.MyTeaTypeList;
import com.weltelin.www.components.discovery.shopmarket.view.SearchLayout;
import com.weltelin.www.components.discovery.shopmarket.view.ShopHeaderView;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.MyYearList;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.FilterParameters;
import com.weltelin.www.webserver.request.requestsParamters.OrderSubmitParams;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Discription: 订购页面
 */
public class AskBuyActivity extends BaseActivity implements ShopHeaderView.OnChooseListener, ShopHeaderView.OnYearListener {

    @BindView(R.id.shop_header_view)
    ShopHeaderView shopHeaderView;

    @BindView(R.id.ask_buy_search)  //搜索
            SearchLayout searchLayout;
    @BindView(R.id.ll_no_result)  //空布局
            LinearLayout llEmpty;
    @BindView(R.id.iv_no_result)
    ImageView ivEmpty;
    @BindView(R.id.tv_no_result)
    TextView tvEmpty;
    @BindView(R.id.rv_mine_shop_user_ask_buy)
    RecyclerView rvAskBuy;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_ask_buy_search)
    ImageView ivSearch;

    /**
     * Current results; onSucceed replaces the whole list rather than editing it in place.
     */
    private List<MineShopTeaList.MineShopTeaItem> teaList = new ArrayList<>();
    /**
     * Filter sent with every query; created empty in onCreate and replaced by the header's own
     * object in onChoose.
     */
    private FilterParameters searchParams;
    /**
     * Created lazily on the first non-empty result and reused after that.
     */
    MineShopUserAskBuyAdapter adapter;

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAskBuy.setItemAnimator(new DefaultItemAnimator());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAskBuy.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that content changes won't alter the list's own size,
        // letting it skip layout passes on updates.
        rvAskBuy.setHasFixedSize(true);
    }

    /**
     * Starts the screen with no extras; all filter state is built inside the activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AskBuyActivity.class);
        context.startActivity(intent);

    }

    @OnClick({R.id.iv_ask_buy_search, R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Hides the keyboard before finishing so it does not stay up over the previous
                // screen.
                hideInputSoft();
                finish();
                break;
            // Swaps the title and search icon for the search input; closeSearch reverses this.
            case R.id.iv_ask_buy_search:
                //搜索输入框
                tvTitle.setVisibility(View.GONE);
                ivSearch.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void onItemClick(View view, int position, Object object) {
        if (object instanceof MineShopTeaList.MineShopTeaItem) {
            MineShopTeaList.MineShopTeaItem viewModel = (MineShopTeaList.MineShopTeaItem) object;
            // Opens the spec screen for the tapped tea, passing its SPU id and name.
            AskBuyTeaSpecActivity.start(this, viewModel.getSpuId(), viewModel.getSpuName());

        }

    }

    /**
     * Consumes the IME search action even when the key is empty, so the keyboard just closes with
     * no request; other actions return false so default handling continues.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideInputSoft();
            if (TextUtils.isEmpty(searchLayout.getInputKey())) {
                return true;
            }
            //搜索请求
            searchSpuList();
            return true;
        }
        return false;
    }

    private void bindListeners() {
        searchLayout.getEtInput().setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));

        searchLayout.setCallback(() -> closeSearch());
    }

    private void refreshList() {
        // An empty result shows the empty view with a no-tea message instead of the list.
        if (teaList.isEmpty()) {
            rvAskBuy.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("没有找到相关的茶品");
            ivEmpty.setBackgroundResource(R.drawable.iv_no_tea);
        } else {
            llEmpty.setVisibility(View.GONE);
            rvAskBuy.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new MineShopUserAskBuyAdapter(this, teaList, 1);
                adapter.setOnItemClickListener((view, position, object) -> onItemClick(view, position, object));
                rvAskBuy.setAdapter(adapter);
            } else {
                adapter.updateData(teaList);
            }
        }
    }

    private void searchSpuList() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderSubmitParams params = new OrderSubmitParams();

            // needRefresh chooses between the own-shop and the current-shop command; only the
            // current-shop case also sends the current shop id.
            String command = AppConfig.needRefresh ? getString(R.string.command_searchMyShopWantToBuySpuList) : getString(R.string.command_searchShopShopWantToBuySpuList);
            params.setCommand(command);
            params.setUserId(application.getUserId());
            params.setYear(searchParams.getYear());
            params.setTypeEn(searchParams.getTeaType());
            if (!AppConfig.needRefresh) {
                params.setShopId(application.getCurrentShopId());
            }
            // The keyword is the only difference from querySpuList; the other parameters match.
            params.setContent(searchLayout.getInputKey());

            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            // The full parameter object goes as JSON under the data key, alongside the command and
            // platform as separate fields.
            request.add(getString(R.string.data), new Gson().toJson(params));

            // Tags the request with this activity's string so NoHttp can cancel all of its
            // requests by that sign.
            request.setCancelSign(toString());
            // Code 3 is the only case onSucceed handles, so a new request code needs a matching
            // case there.
            int what = 3;
            RequestHelper.getInstance().addRequest(this, request, this, what, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private void querySpuList() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderSubmitParams params = new OrderSubmitParams();

            // Same command choice as searchSpuList, but with the query commands and no keyword.
            String command = AppConfig.needRefresh ? getString(R.string.command_queryMyShopWantToBuySpuList) : getString(R.string.command_queryShopShopWantToBuySpuList);
            params.setCommand(command);
            params.setUserId(application.getUserId());
            params.setYear(searchParams.getYear());
            params.setTypeEn(searchParams.getTeaType());
            if (!AppConfig.needRefresh) {
                params.setShopId(application.getCurrentShopId());
            }

            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));

            request.setCancelSign(toString());
            int what = 3;
            RequestHelper.getInstance().addRequest(this, request, this, what, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private void closeSearch() {
        tvTitle.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        // Reloads without the keyword, so keyword results are replaced by the list for the current
        // filter alone.
        querySpuList();
    }

    @Override
    public void onChoose(FilterParameters filterParameters) {
        searchParams = filterParameters;
        querySpuList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_buy);
        ButterKnife.bind(this);
        shopHeaderView.setHasPrice(false);
        shopHeaderView.setYearListener(this);
        shopHeaderView.setChooseListener(this);
        // Starts with an empty filter; values arrive in yearSuccess before the first query.
        searchParams = new FilterParameters();

        initRecyclerView();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws existing results on return; an empty list is skipped so the empty view is not
        // shown before the first reply.
        if (!teaList.isEmpty()) {
            refreshList();
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        List<MineShopTeaList.MineShopTeaItem> shopSpuList;
        BasicBean basicBean = response.get();
        // No body means nothing to show; the current list stays as it is.
        if (basicBean == null) {
            return;
        }
        if (basicBean.isSuccess()) {
            switch (what) {
                //查询商店SPU列表
                case 3:
                    MineShopTeaList mineShopTeaList = basicBean.parseData(MineShopTeaList.class);
                    // A payload that does not parse also leaves the current list unchanged.
                    if (mineShopTeaList == null) {
                        return;
                    }
                    shopSpuList = mineShopTeaList.getList();
                    // A successful response with a missing or empty list clears the previous
                    // results, as a "nothing" reply does.
                    if (shopSpuList == null) shopSpuList = new ArrayList<>();
                    break;
                // Replies with any other code are ignored.
                default:
                    return;
            }
        } else if (basicBean.isNothing()) {
            // A nothing reply clears the list, which refreshList then shows as the empty view.
            shopSpuList = new ArrayList<>();
        } else {
            // Other failures only show the server message and keep the previous results.
            ToastUtil.showToast(basicBean.getMsg());
            return;
        }
        teaList = shopSpuList;
        refreshList();
    }

    @Override
    public void yearSuccess() {
        // Queries only once years exist; without tea types, the tea type already in the filter is
        // kept. The first entry of each header list becomes the default filter value.
        if (!shopHeaderView.getYears().isEmpty()) {
            if (!shopHeaderView.getTeaTypes().isEmpty()) {
                searchParams.setTeaType(((MyTeaTypeList.TeaTypeBean) shopHeaderView.getTeaTypes().get(0)).getValue());
            }
            searchParams.setYear(((MyYearList.MyYear) shopHeaderView.getYears().get(0)).getValue());
            querySpuList();
        }
    }
}
