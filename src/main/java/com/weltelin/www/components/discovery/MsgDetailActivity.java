/*
 * Shows the messages of one message type, whose title and type come from the launching intent, in
 * an oldest-first list. It shows cached view models first, then requests the list from the start
 * with tag 1. A response with tag 1 replaces the list and scrolls to the end. A pull-down refresh
 * asks for items before the first loaded id with tag 1065, and any tag other than 1 adds its items
 * to the front. Pulling up at the bottom does nothing.
 */
package com.weltelin.www.components.discovery;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.models.MsgInnerModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.MsgInner;
import com.weltelin.www.servermodels.MsgInnerList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.MsgViewModel;
import com.weltelin.www.views.CustomHeaderView;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class MsgDetailActivity extends BaseActivity {
    private XRefreshView refreshView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MsgAdapter adapter;
    /**
     * Read from the intent in onCreate and sent with every request, so both the cache lookup and
     * the server query are limited to this one type.
     */
    private String msgType;

    /**
     * May be null when the cache returns null, which is why the refresh listener checks it before
     * reading the first item.
     */
    private List<MsgViewModel> messages;
    private Request request;

    public MsgDetailActivity() {
    }

    private void initViews() {
        refreshView = findView(R.id.msg_xrefresh);
        recyclerView = findView(R.id.rv_msg_list);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        //设置较短的时间
        refreshView.setPinnedTime(1000);
        //上拉加载
        refreshView.setPullLoadEnable(true);
        //横向移动距离超过纵向移动距离才有效
        refreshView.setMoveForHorizontal(true);
        //不自动加载更多
        refreshView.setAutoLoadMore(false);

        //自定义头部刷新界面
        refreshView.setCustomHeaderView(new CustomHeaderView(this, 1000));
        //下拉时以第一条消息的id加载更早的消息
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
            }

            @Override
            public void onRefresh() {
                // The first item is the oldest one shown, so its id marks where to fetch earlier
                // messages. With no items there is nothing to page back from, so the refresh
                // indicator is stopped at once.
                if (messages != null && !messages.isEmpty()) {
                    String id = messages.get(0).getId();
                    Logger.i("Load id " + id);
                    requestMessages("" + id, 1065);
                } else {
                    stopRefresh();
                }
            }
        });

        refreshView.setHideFooterWhenComplete(true);

    }

    private void requestMessages(String id, int requestTag) {
        // The request is kept in a field and built before the network check, so it is created even
        // when it is never sent.
        request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        OrderQueryParameters params = new OrderQueryParameters();
        params.setCommand(getString(R.string.command_messageInnerList));
        params.setUserId(application.getUserId());
        params.setId(id);
        params.setMsgType(msgType);

        request.add(getString(R.string.command), params.getCommand());
        request.add(getString(R.string.platform), params.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(params));
        request.setCancelSign(this.toString());

        if (NetworkUtils.isNetworkAvailable(application)) {
            RequestHelper.getInstance()
                    .addRequest(this, request, this, requestTag, false, true, false);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private void updateAdapter() {
        // An empty list leaves the adapter untouched, so no adapter is created until at least one
        // message exists.
        if (messages.isEmpty()) return;

        if (adapter == null) {
            adapter = new MsgAdapter(this, messages, 1);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(messages);
        }
    }


    private void stopRefresh() {
        refreshView.stopRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msg_detail,
                getIntent().getStringExtra(resources.getString(R.string.MSG_TITLE)));

        msgType = getIntent().getStringExtra(getString(R.string.msg_type));
        initViews();

        // The cache lookup is limited to msgType, the same type the following request asks for.
        messages = mVMcreator.loadMessages(msgType);
        if (messages != null) {
            updateAdapter();
        }

        // Tag 1 marks the first full load, which onSucceed handles by replacing the list.
        requestMessages(getString(R.string.zero), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter = null;
        }

    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        if (bean == null) return;

        if (bean.isSuccess()) {
            MsgInnerList innerList = bean.parseData(MsgInnerList.class);
            if (innerList == null) return;

            ArrayList<MsgInner> outItems = innerList.getMsgs();

            // Only tag 1 replaces the list; every other tag, including the 1065 sent by pull-down,
            // falls to the prepend branch.
            if (what == 1) {
                messages = mVMcreator.toMsgViewModels(outItems, msgType);
                if (messages == null) return;
                //设置回到底部
                layoutManager.scrollToPositionWithOffset(messages.size() - 1, 0);

                updateAdapter();

            } else {
                if (outItems != null) {
                    List<MsgViewModel> newItems = new ArrayList<>();
                    for (MsgInner item : outItems) {
                        MsgInnerModel model = new MsgInnerModel(item, msgType);
                        newItems.add(new MsgViewModel(model));
                    }

                    // Inserting at index 0 puts the older batch ahead of what is loaded while
                    // keeping its own order: [c, d] with fetched [a, b] becomes [a, b, c, d].
                    messages.addAll(0, newItems);
                }

                updateAdapter();
            }

        } else {
            if (bean.isNothing() && what == 1) {
                messages = new ArrayList<>();
                updateAdapter();
                // updateAdapter returns early on an empty list, so this call is what clears rows
                // already on screen.
                if (adapter != null) {
                    adapter.updateData(messages);
                }
                return;
            }
            ToastUtil.showToast(bean.getMsg());
        }

        stopRefresh();

    }
}
