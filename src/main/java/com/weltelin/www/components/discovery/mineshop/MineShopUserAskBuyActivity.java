/*
 * Shows the signed-in user's shop "want to buy" tea list, filtered by the year and tea type chosen
 * in a ShopHeaderView. onCreate registers this activity as the header's year and choose listener.
 * yearSuccess and onChoose both fill searchParams and call requestAskBuyList, which sends the
 * query with request code 3. The reply arrives in onSucceed, which replaces teaList and pushes it
 * to the adapter through refreshAdapter. Tapping a row opens AskBuyTeaSpecActivity for that tea.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.mineshop.model.MineShopTeaList;
import com.weltelin.www.components.discovery.shopmarket.view.ShopHeaderView;
import com.weltelin.www.components.discovery.shopmarket.model.MyTeaTypeList;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.MyYearList;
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

public class MineShopUserAskBuyActivity extends BaseActivity
        implements ShopHeaderView.OnChooseListener, ShopHeaderView.OnYearListener {

    /**
     * Supplies the year and tea-type filters and calls back into yearSuccess and onChoose.
     */
    @BindView(R.id.shop_header_view)
    ShopHeaderView shopHeaderView;

    @BindView(R.id.rv_mine_shop_user_ask_buy) RecyclerView rvAskBuy;

    /**
     * Replaced as a whole on each reply rather than edited in place, so refreshAdapter must run
     * afterwards for the screen to change.
     */
    private List<MineShopTeaList.MineShopTeaItem> teaList = new ArrayList<>();

    /**
     * Stays null until refreshAdapter first runs with a non-empty list, so the RecyclerView has no
     * adapter before that.
     */
    MineShopUserAskBuyAdapter askBuyAdapter;
    /**
     * Read by requestAskBuyList for year and tea type; it starts empty and is filled by
     * yearSuccess or replaced whole by onChoose.
     */
    private FilterParameters searchParams;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_shop_user_ask_buy);
        ButterKnife.bind(this);

        // Turns off price filtering for this list and routes the header's year and choose events
        // to this activity.
        shopHeaderView.setHasPrice(false);
        shopHeaderView.setYearListener(this);
        shopHeaderView.setChooseListener(this);
        searchParams = new FilterParameters();
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvAskBuy.setItemAnimator(new DefaultItemAnimator());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAskBuy.setLayoutManager(manager);
        // Tells the RecyclerView that changes to its items never change its own size.
        rvAskBuy.setHasFixedSize(true);
    }

    @OnClick({ R.id.iv_ask_buy_search, R.id.iv_back })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Hides the keyboard before closing so it does not stay up over the previous
                // screen.
                hideInputSoft();
                finish();
                break;
            case R.id.iv_ask_buy_search:
                break;
            default:
                break;
        }
    }

    private void onItemClicked(View view, int position, Object entity) {
        // Only tea items open the detail screen; any other entity type is ignored.
        if (entity instanceof MineShopTeaList.MineShopTeaItem) {
            MineShopTeaList.MineShopTeaItem item = (MineShopTeaList.MineShopTeaItem) entity;
            AskBuyTeaSpecActivity.start(this, item.getId(), item.getTeaName());
        }
    }

    /**
     * The first call builds the adapter with item view type 1, wires item clicks and attaches it;
     * later calls only hand the current teaList to the existing adapter.
     */
    private void refreshAdapter() {
        if (askBuyAdapter == null) {
            askBuyAdapter = new MineShopUserAskBuyAdapter(this, teaList, 1);
            askBuyAdapter.setOnItemClickListener(
                    (view, position, entity) -> onItemClicked(view, position, entity));
            rvAskBuy.setAdapter(askBuyAdapter);
        } else {
            askBuyAdapter.updateData(teaList);
        }
    }

    @Override public void onResume() {
        super.onResume();
        // On the first resume teaList is still empty, so no adapter is created before a reply
        // arrives.
        if (!teaList.isEmpty()) {
            refreshAdapter();
        }
    }

    /**
     * Only request code 3, the list query, is handled, and an empty reply body is dropped without
     * a message.
     */
    @Override public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        if (basicBean == null) {
            return;
        }

        if (basicBean.isSuccess()) {
            switch (what) {
                case 3:
                    MineShopTeaList teaListResult = basicBean.parseData(MineShopTeaList.class);
                    if (teaListResult != null) {
                        List<MineShopTeaList.MineShopTeaItem> list = teaListResult.getList();
                        // A null or empty list clears the previous items from the screen.
                        teaList = list != null ? list : new ArrayList<>();
                        // The first empty reply leaves the adapter null and the list blank; an
                        // empty reply after rows were shown still reaches the adapter, which
                        // clears them.
                        if (askBuyAdapter != null || !teaList.isEmpty()) {
                            refreshAdapter();
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A "nothing" reply is how the server answers an empty list; it clears the old items too.
            if (what == 3 && basicBean.isNothing() && askBuyAdapter != null) {
                teaList = new ArrayList<>();
                refreshAdapter();
            }
            ToastUtil.showToast(basicBean.getMsg());
        }
    }

    @Override public void yearSuccess() {
        List<MyYearList.MyYear> years = shopHeaderView.getYears();
        // Nothing is requested until the header has years; the first tea type and the first year
        // become the default filter.
        if (!years.isEmpty()) {
            searchParams.setTeaType(
                    ((MyTeaTypeList.TeaTypeBean) shopHeaderView.getTeaTypes().get(0)).getValue());
            searchParams.setYear(((MyYearList.MyYear) shopHeaderView.getYears().get(0)).getValue());
            requestAskBuyList();
        }
    }

    private void requestAskBuyList() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Posts to the configured server address a form holding the command, the platform, and
            // the parameter object as JSON.
            Request<BasicBean> request = new BasicBeanRequest(
                    AddressSettings.getInstance().getAddress());

            OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(R.string.command_queryMyShopWantToBuySpuList));
            params.setUserId(application.getUserId());
            params.setYear(searchParams.getYear());
            params.setTypeEn(searchParams.getTeaType());

            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));

            // Tags the request with this activity instance's string, so requests can be cancelled
            // as a group for this screen.
            request.setCancelSign(this.toString());
            RequestHelper.getInstance()
                    .addRequest(this, request, this, 3, true,
                            false, true);
        } else {
            // Without a network, no request is sent and the list on screen stays as it was.
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    @Override public void onChoose(FilterParameters parameters) {
        // Replaces the whole filter object with the header's choice before reloading.
        searchParams = parameters;
        requestAskBuyList();
    }
}
