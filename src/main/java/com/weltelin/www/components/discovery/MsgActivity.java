/*
 * Shows the user's notifications in a pull-to-refresh list, showing cached view models from
 * mVMcreator at once and then asking the server again. A pull-down refresh requests the list from
 * the start, and a pull-up load-more sends the id of the last loaded item. The request tag comes
 * back as `what` in onSucceed, which replaces the list on refresh and appends to it on load-more,
 * then stops the matching indicator. An EventBus string event can start a refresh from outside the
 * screen. On finish, the caller receives "read_state", which is true when any loaded notification
 * reports itself unread.
 */
package com.weltelin.www.components.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.models.MsgModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.MsgOut;
import com.weltelin.www.servermodels.MsgOutList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.MsgViewModel;
import com.weltelin.www.views.CustomHeaderView;
import com.weltelin.www.views.CustomerFooter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表界面
 */
@SuppressWarnings("WeakerAccess")
public class MsgActivity extends BaseActivity {
    /**
     * These values are sent as the request tag and compared with `what` in onSucceed to tell a
     * full reload from an appended page.
     */
    public static int TYPE_REFRESH = 1;
    public static int TYPE_LOAD_MORE = 2;

    @SuppressWarnings("FieldCanBeLocal")
    private LinearLayout emptyLayout;
    @SuppressWarnings("FieldCanBeLocal")
    private ImageView emptyImage;
    @SuppressWarnings("FieldCanBeLocal")
    private TextView emptyText;
    private XRefreshView refreshView;
    @SuppressWarnings("FieldCanBeLocal")
    private RecyclerView recyclerView;
    private DiscoveryNotificationAdapter adapter;

    /**
     * Starts as an empty list, and every later assignment in this class is either a null-checked
     * result or a new list. This is why the size and emptiness checks elsewhere can read it
     * directly.
     */
    private List<MsgViewModel> messages = new ArrayList<>();//存储通知的实体列表
    /**
     * Only ever switched on, in finish(), once a message reports itself unread.
     */
    private boolean hasUnread = false;

    public MsgActivity() {
    }

    /**
     * 初始化View
     */
    private void initViews() {
        emptyLayout = findView(R.id.ll_without_result);
        emptyImage = findView(R.id.iv_without_result);
        emptyText = findView(R.id.tv_without_result);

        //下拉刷新
        refreshView = findView(R.id.notification_xrefresh);
        refreshView.setPullLoadEnable(true);

        //RecyclerView
        recyclerView = findView(R.id.rv_notification);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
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
        //上拉时以最后一条通知的id加载更多，下拉时重新请求列表
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean isSlience) {
                // With nothing loaded there is no last id to page from, so no request is sent.
                if (messages != null && !messages.isEmpty()) {
                    String id = messages.get(messages.size() - 1).getId();
                    requestList("" + id, TYPE_LOAD_MORE);
                }

            }

            @Override
            public void onRefresh(boolean isPullDown) {
                // A refresh always restarts from the id given by R.string.zero, and onSucceed then
                // replaces the whole list.
                requestList(getString(R.string.zero), TYPE_REFRESH);

            }
        });

        refreshView.setHideFooterWhenComplete(true);
    }

    /**
     * Items whose model has an empty id are ignored. The custom type opens a web page built from
     * the item's type name and keyword, and every other type opens the detail screen with the
     * model wrapped by Parcels.
     */
    private void onItemClick(View view, int position, Object data, int viewType) {
        if (data instanceof MsgViewModel) {
            MsgViewModel viewModel = (MsgViewModel) data;
            if (TextUtils.isEmpty(viewModel.getModel().getId())) return;
            if (TextUtils.equals(getString(R.string.noti_type_diy), viewModel.getType())) {
                //自定义类型，跳转网页界面
                WebDetailActivity.startWebDetail(this, getString(R.string.noti_type_diy),
                        viewModel.getTypeCn(), viewModel.getKeyWord());
            } else {
                //跳转详情界面
                NotifDetailActivity.launch(this, Parcels.wrap(viewModel.getModel()));
            }
        }
    }

    /**
     * The command, the platform and the JSON form of the parameters go out as three request
     * fields. The cancel sign ties the request to this activity instance. requestTag is handed
     * back as `what` in onSucceed.
     */
    private void requestList(String id, int requestTag) {
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderQueryParameters params = new OrderQueryParameters();
            params.setCommand(getString(R.string.command_msgNotifyList));
            params.setUserId(application.getUserId());
            params.setId(id);

            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(this.toString());

            RequestHelper.getInstance()
                    .addRequest(this, request, this, requestTag, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
            //网络不可用时取消刷新
            stopRefresh();
            stopLoadMore();
        }
    }

    private void finishLoading() {
        stopRefresh();
        stopLoadMore();
    }

    private void stopRefresh() {
        refreshView.stopRefresh();
    }

    private void stopLoadMore() {
        refreshView.stopLoadMore();
    }

    private void updateView() {
        // An empty list only shows the empty layout, and the adapter is neither created nor
        // updated in that branch.
        if (messages.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.iv_no_message);
            emptyText.setText(getString(R.string.current_no_message));
        } else {
            //空布局消失
            emptyLayout.setVisibility(View.GONE);
            //初始化适配器
            if (adapter == null) {
                // The adapter is created once, on the first non-empty list, with this activity's
                // onItemClick as its listener; later calls only hand it the current list.
                adapter = new DiscoveryNotificationAdapter(this, messages, 1);
                adapter.setOnItemClickListener(this::onItemClick);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.updateData(messages);
            }

            //不是最后一页，设置加载更多的样式
            if (messages != null && messages.size() >= 20) {
                // With 20 or more items, for example after one full page, a new footer is built
                // and attached on each call; with 19 items none is attached.
                CustomerFooter customFooter = new CustomerFooter(this);
                customFooter.setRecyclerView(recyclerView);
                customFooter.callWhenNotAutoLoadMore(refreshView);
                adapter.setCustomLoadMoreView(customFooter);
            }

        }

    }

    @Override
    public void finish() {
        if (messages != null) {
            for (MsgViewModel m : messages) {
                // A single unread message is enough: with three messages where only the second is
                // unread, hasUnread ends up true.
                if (!m.isReadState()) hasUnread = true;
            }

            Intent intent = new Intent();
            intent.putExtra("read_state", hasUnread);
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, because initViews looks up its views.
        setContentView(R.layout.activity_notifition, getString(R.string.msg));

        initViews();

        EventBus.getDefault().register(this);

        // Cached notifications are shown before the network refresh, so the screen isn't blank
        // while the refresh runs.
        List<MsgViewModel> viewModels = mVMcreator.loadMsgs();
        if (viewModels != null) {
            messages = viewModels;
            updateView();
        }

        refreshView.setAutoRefresh(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate, so events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ValueHolder valueHolder) {
        // Only a String payload equal to R.string.update_notification_list starts a refresh; any
        // other value or type is ignored.
        if (valueHolder.getValue() instanceof String) {
            String s = (String) valueHolder.getValue();
            if (TextUtils.isEmpty(s)) return;

            if (TextUtils.equals(s, getString(R.string.update_notification_list))) {
                requestList(getString(R.string.zero), TYPE_REFRESH);
            }
        }
    }

    /**
     * A null bean or null payload ends refresh and load more, then returns early.
     */
    @Override
    public void onSucceed(int what, Response<BasicBean> response) {

        BasicBean bean = response.get();
        if (bean == null) { finishLoading(); return; }

        if (bean.isSuccess()) {
            MsgOutList outList = bean.parseData(MsgOutList.class);
            if (outList == null) { finishLoading(); return; }
            if (outList.getMsgs() == null) { finishLoading(); return; }

            if (what == TYPE_REFRESH) {
                // replaceMsgs turns the server items into view models. If it returns null, the
                // current list stays on screen, but the refresh indicator is still stopped.
                List<MsgViewModel> viewModels = mVMcreator.replaceMsgs(outList.getMsgs());
                if (viewModels != null) {
                    messages = viewModels;
                    updateView();
                }

                stopRefresh();
            } else if (what == TYPE_LOAD_MORE) {
                if (messages != null) {
                    // Each server item is wrapped in a MsgModel and then in a MsgViewModel, and
                    // added after the existing items, keeping the server's order.
                    for (MsgOut outItem : outList.getMsgs()) {
                        messages.add(new MsgViewModel(application, new MsgModel(outItem)));
                    }
                    updateView();
                }

                stopLoadMore();
            }

        } else {
            // isNothing on a refresh clears the list and shows the empty layout. Any other failure
            // shows the server message. Both paths end refresh and load more.
            if (bean.isNothing()) {
                if (what == TYPE_REFRESH) {
                    messages = new ArrayList<>();
                    updateView();
                }
            } else {
                ToastUtil.showToast(bean.getMsg());
            }

            finishLoading();
        }

    }

}
