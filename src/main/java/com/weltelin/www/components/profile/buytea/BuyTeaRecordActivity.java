/*
 * Shows the user's tea purchase records in a list with pull-to-refresh and load-more paging. Each
 * onResume starts an automatic refresh, which requests the first page under tag 1019 with the zero
 * string resource as id, while load-more sends the id of the last record held under tag 1070.
 * onSucceed replaces records on a refresh reply and appends to it on a load-more reply, then
 * showRecords switches between the empty view and the list. The right title button opens the
 * invoice screen, and tapping a record opens its detail by id.
 */
package com.weltelin.www.components.profile.buytea;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.profile.invoice.OpenInvoiceActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.buy.BuyTeaRecord;
import com.weltelin.www.servermodels.buy.BuyTeaRecordList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.views.CustomHeaderView;
import com.weltelin.www.views.CustomerFooter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 买茶记录页面
 */
public class BuyTeaRecordActivity extends BaseActivity {
    @BindView(R.id.rv_buy_tea_record)
    RecyclerView rvRecord;
    @BindView(R.id.ll_no_result)
    LinearLayout llEmpty;
    @BindView(R.id.iv_no_result)
    ImageView ivEmpty;
    @BindView(R.id.tv_no_result)
    TextView tvEmpty;
    @BindView(R.id.buy_xrefresh)
    XRefreshView xRefreshView;

    /**
     * Current list data; a refresh swaps in the server's list and a load-more appends to it.
     */
    private List<BuyTeaRecord> records = new ArrayList<>();
    /**
     * Created on the first non-empty showRecords and reused afterwards through updateData.
     */
    private BuyTeaRecordAdapter adapter;

    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvRecord.setItemAnimator(new DefaultItemAnimator());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecord.setLayoutManager(layoutManager);
        rvRecord.setHasFixedSize(true);

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        CustomHeaderView headerView = new CustomHeaderView(this, 1000);
        xRefreshView.setCustomHeaderView(headerView);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A refresh always restarts from the first page, using the zero string resource as
                // id.
                loadRecords(application.getString(R.string.zero), 1019);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // With no records there is no last id to page from, so no request is sent.
                if (records == null) {
                    return;
                }

                if (records.isEmpty()) {
                    return;
                }

                // 以最后一条记录的 id 加载下一页
                BuyTeaRecord lastElement = records.get(records.size() - 1);
                String lastId = lastElement.getId();
                loadRecords(lastId, 1070);
            }
        });
        xRefreshView.setHideFooterWhenComplete(true);
    }

    /**
     * Only BuyTeaRecord items open a detail screen; any other data passed by the adapter is
     * ignored.
     */
    private void onRecordItemClick(View view, int position, Object data, int viewType) {
        if (!(data instanceof BuyTeaRecord)) {
            return;
        }

        BuyTeaRecordDetailActivity.start(this, ((BuyTeaRecord)(data)).getId());
    }

    /**
     * lastId selects the page, and what is the tag that both onSucceed and the offline branch use
     * to tell a refresh (1019) from a load-more (any other value).
     */
    private void loadRecords(String lastId, int what) {
        if(!NetworkUtils.isNetworkAvailable(application)) {
            ToastUtil.showToast(getString(R.string.network_error));
            if (what == 1019) {
                stopRefresh();
            } else {
                stopLoadMore();
            }
            return;
        }

        Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        OrderQueryParameters orderQueryParameters = new OrderQueryParameters();
        orderQueryParameters.setCommand(getString(R.string.command_queryUserBuyRecordList));
        orderQueryParameters.setUserId(application.getUserId());
        // The same id field carries the zero resource for a refresh and the last record id for a
        // load-more.
        orderQueryParameters.setId(lastId);
        request.add(getString(R.string.command), orderQueryParameters.getCommand());
        request.add(getString(R.string.platform), orderQueryParameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(orderQueryParameters));
        request.setCancelSign(this.toString());
        RequestHelper.getInstance().addRequest(this, request, this, what, false, false, true);
    }

    /**
     * Chooses between the empty view and the list from records alone, so it must run after records
     * is updated.
     */
    private void showRecords() {
        if (records.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
            rvRecord.setVisibility(View.GONE);
            ivEmpty.setBackgroundResource(R.drawable.iv_no_record);
            tvEmpty.setText(R.string.current_no_tea_record);
        } else {
            llEmpty.setVisibility(View.GONE);
            rvRecord.setVisibility(View.VISIBLE);

            if (adapter == null) {
                adapter = new BuyTeaRecordAdapter(this, records, 1);
                adapter.setOnItemClickListener((view, position, data, viewType) -> onRecordItemClick(view, position, data, viewType));
                rvRecord.setAdapter(adapter);
            } else {
                adapter.updateData(records);
            }

            // A load-more footer is attached only at 20 or more records: a first page of 19 shows
            // no footer, and one of 20 gets it. A new footer is built on every call that passes
            // this check.
            if (records != null && records.size() >= 20) {
                CustomerFooter loadMoreView = new CustomerFooter(this);
                loadMoreView.setRecyclerView(rvRecord);
                loadMoreView.callWhenNotAutoLoadMore(xRefreshView);
                adapter.setCustomLoadMoreView(loadMoreView);
            }
        }
    }

    private void stopRefresh() {
        xRefreshView.stopRefresh();
    }

    private void stopLoadMore() {
        xRefreshView.stopLoadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_tea_record, "买茶记录", "开具发票");
        // Views are bound here, so initRecyclerView must come after this call.
        ButterKnife.bind(this);

        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A refresh is requested on every resume, including the first, so the list loads without a
        // manual pull.
        xRefreshView.setAutoRefresh(true);
    }

    @Override
    public void navRightClick() {
        // 开具发票
        startActivity(new Intent(this, OpenInvoiceActivity.class));
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();

        // Any missing piece of the reply stops both indicators, since the reply may belong to
        // either a refresh or a load-more.
        if (basicBean == null) {
            stopRefresh();
            stopLoadMore();
            return;
        }

        if (basicBean.isSuccess()) {
            BuyTeaRecordList resultRecordList = basicBean.parseData(BuyTeaRecordList.class);

            if (resultRecordList == null) {
                stopRefresh();
                stopLoadMore();
                return;
            }

            List<BuyTeaRecord> resultRecords = resultRecordList.getBuyTeaRecords();

            if (resultRecords == null) {
                stopRefresh();
                stopLoadMore();
                return;
            }

            switch (what) {
                case 1019: {
                    records.clear();
                    // A refresh drops all current records and keeps the server's list as the new
                    // records.
                    records = resultRecords;
                    stopRefresh();

                    if (records == null) {
                        return;
                    }
                } break;
                case 1070: {
                    // A load-more appends the new page after the records already shown.
                    records.addAll(resultRecords);
                    stopLoadMore();
                } break;
                default: {
                    // Unknown tags leave the list untouched.
                    return;
                }
            }

            showRecords();
        } else {
            // isNothing on a refresh means the user has no records, so the empty view is shown; on
            // a load-more it means there are no further pages, so loading is marked complete.
            if (basicBean.isNothing()) {
                switch (what) {
                    case 1019: {
                        records = new ArrayList<>();
                        showRecords();
                        stopRefresh();
                        return;
                    }
                    default: {
                        ToastUtil.showToast(basicBean.getMsg());
                        xRefreshView.setLoadComplete(true);
                    } break;
                }
            } else {
                ToastUtil.showToast(basicBean.getMsg());
                // Other failures show the server message and stop the refresh indicator.
                stopRefresh();
            }
            // Reached for every failure except an empty refresh, which returned above.
            stopLoadMore();
        }
    }
}
