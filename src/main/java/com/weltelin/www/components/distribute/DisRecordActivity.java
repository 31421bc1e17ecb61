/*
 * Shows the user's distribution records as a paged list and opens the detail or new-distribution
 * screen from it. onCreate builds the views and an adapter over an empty list. Each onResume asks
 * for the first page with the zero index under tag 601. Load-more asks for the next page under tag
 * 602, using the last record's distribute id as the index. onSucceed replaces the records for 601
 * or appends them for 602, then reruns setupAdapter, reveals the start button and stops the
 * refresh view. Pull-to-refresh stays off, and load-more is enabled only once the list holds at
 * least 20 records.
 */
package com.weltelin.www.components.distribute;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.distribute.DisRecord;
import com.weltelin.www.servermodels.distribute.DisRecordList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.distribute.DisRecordViewModel;
import com.weltelin.www.views.CustomerFooter;
import com.weltelin.www.views.EmptyRecyclerView;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.DistributeParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * @FileName: com.weltelin.www.components.distribute.DisRecordActivity.java
 * @Description: Distribute record
 */

public class DisRecordActivity extends BaseActivity {

    /**
     * List given to the adapter. It is created in onCreate before setupAdapter runs and refilled
     * by onSucceed.
     */
    private List<DisRecordViewModel> records;
    // components
    private XRefreshView refreshView;
    private EmptyRecyclerView recordList;
    private LinearLayout emptyView;
    private DisRecordAdapter adapter;

    /**
     * 初始化各组件
     */
    private void initViews() {
        // get view
        refreshView = findView(R.id.xf_distribute_record);
        recordList = findView(R.id.rv_distribute_record);
        emptyView = findView(R.id.no_dis_record);
        final Button startDis = findView(R.id.btn_start_distribute);
        startDis.setVisibility(View.GONE); //默认状态隐藏, shown once the records have loaded
        startDis.setOnClickListener(this::onStartDistributeClick);
        // init recycler view
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recordList.setItemAnimator(new DefaultItemAnimator());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recordList.setLayoutManager(layoutManager);
        recordList.setHasFixedSize(true);
        // init refresh view
        refreshView.setPinnedTime(1000);
        refreshView.setPullLoadEnable(false);
        refreshView.setMoveForHorizontal(true);
        refreshView.setAutoLoadMore(false);
        refreshView.setPullRefreshEnable(false);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isReLoad) {
                // Paging is keyed on the last loaded record. If the last shown record has
                // distribute id 57, the request sends "57" under tag 602 and the returned rows are
                // appended.
                if (records == null) return;
                if (records.isEmpty()) return;
                final DisRecordViewModel recordViewModel = records.get(records.size() - 1);
                final String id = recordViewModel.getDistributeId();
                // load more
                requestRecords("" + id, 602, false);
            }
        });
        refreshView.setHideFooterWhenComplete(true);
        // init red packet
        gifRedPacketImageView = findView(R.id.gif_red_packet_disrecord_activity);
        showRedPacket();
    }

    private void onStartDistributeClick(View view) {
        ChooseDisActivity.start(this);
    }

    /**
     * Opens DisDetailsActivity with the record's type and distribute id. DisRecordAdapter forwards
     * only taps on records whose id is not empty, so the id passed here is never empty.
     */
    private void onRecordItemClick(View view, int position, Object item, int viewType) {
        if (item instanceof DisRecordViewModel) {
            final DisRecordViewModel viewModel = (DisRecordViewModel) item;
            DisDetailsActivity.start(this, viewModel.getType(), viewModel.getDistributeId());
        }
    }

    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, DisRecordActivity.class));
    }

    /**
     * isInitRequest fills the progress-bar slot of addRequest, so the first-page request from
     * onResume shows progress and load-more requests do not.
     */
    private void requestRecords(String id, int reqTag, boolean isInitRequest) {
        final String url = AddressSettings.getInstance().getAddress();
        final Request<BasicBean> request = new BasicBeanRequest(url);
        final DistributeParameters para = new DistributeParameters();
        para.setCommand(getString(R.string.command_distributeRecord));
        para.setUserId(application.getUserId());
        final String idIndex = id;
        para.setDistributeId(idIndex);
        request.add(getString(R.string.command), para.getCommand());
        request.add(getString(R.string.platform), para.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(para));
        // tag
        request.setCancelSign(DisRecordActivity.this.toString());
        if (NetworkUtils.isNetworkAvailable(this)) {
            final boolean cancellable = false;
            final boolean mutexRequest = true;
            RequestHelper.getInstance().addRequest(this,
                    request, this, reqTag, isInitRequest, cancellable, mutexRequest);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private void setupAdapter() {
        // The first call, from onCreate, creates the adapter over the records list and attaches
        // the empty view with its no-record image and hint. Later calls from onSucceed only hand
        // the refilled list to updateData.
        if (adapter == null) {
            adapter = new DisRecordAdapter(this, records, 1);
            adapter.setOnItemClickListener(this::onRecordItemClick);
            recordList.setAdapter(adapter);
            showEmptyView();
            recordList.setEmptyView(emptyView);
        } else {
            adapter.updateData(records);
        }
        // At 20 or more records, pull-load is enabled and a new CustomerFooter is attached as the
        // load-more view on every call. Below 20, for example a first page of 12 records,
        // load-more stays off and no further page is requested.
        if (records.size() >= 20) {
            refreshView.setPullLoadEnable(true);
            // custom loading footer
            final CustomerFooter footer = new CustomerFooter(this);
            footer.setRecyclerView(recordList);
            footer.callWhenNotAutoLoadMore(refreshView);
            adapter.setCustomLoadMoreView(footer);
        } else {
            refreshView.setPullLoadEnable(false);
        }
    }

    /**
     * 加载匹配失败时的布局
     */
    private void showEmptyView() {
        final ImageView noResultView = emptyView.findViewById(R.id.iv_no_result);
        final TextView hintView = emptyView.findViewById(R.id.tv_no_result);
        noResultView.setImageResource(R.drawable.iv_no_record);
        hintView.setText("当前没有相关记录");
    }

    /**
     * onSucceed calls this on each of its return paths, so the refresh view leaves its loading
     * state after any successful response.
     */
    private void finishRefreshing() {
        stopRefreshing();
        stopLoadingMore();
    }

    private void stopRefreshing() {
        refreshView.stopRefresh();
    }

    private void stopLoadingMore() {
        refreshView.stopLoadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute_record, getString(R.string.activity_dis_record_title));
        // init component
        initViews();
        // init record list
        records = new ArrayList<>();
        // setup adapter
        setupAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the first page is requested on every resume, coming back from the details or
        // new-distribution screen replaces the list instead of appending to it.
        final String INIT_INDEX = getString(R.string.zero);
        // query records
        requestRecords(INIT_INDEX, 601, true);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        final BasicBean basicBean = response.get();
        if (basicBean == null) {
            finishRefreshing();
            return;
        }
        if (basicBean.isSuccess()) {
            final DisRecordList recordList = basicBean.parseData(DisRecordList.class);
            if (recordList == null) {
                finishRefreshing();
                return;
            }
            // This local variable hides the field of the same name; this.records is the list that
            // the adapter displays.
            final ArrayList<DisRecord> records = recordList.getDisRecords();
            if (records == null) {
                finishRefreshing();
                return;
            }
            // Tag 601 clears the existing rows first, while any other tag appends after them. In
            // both cases each server record is wrapped in a DisRecordViewModel.
            if (what == 601) {
                if (this.records != null) this.records.clear();
                for (DisRecord record : records) {
                    this.records.add(new DisRecordViewModel(record));
                }
            } else {
                for (DisRecord record : records) {
                    this.records.add(new DisRecordViewModel(record));
                }
            }
            // if no data, a empty view is showing
            if (this.records != null) {
                setupAdapter();
            }
            // The start button appears after any success response whose record list is not null,
            // even an empty one.
            findView(R.id.btn_start_distribute).setVisibility(View.VISIBLE);
            finishRefreshing();
        } else {
            final String msg = basicBean.getMsg();
            ToastUtil.showToast(msg);
            finishRefreshing();
        }
    }
}
