/*
 * Shows the signed-in user's bills in a pull-to-refresh list and opens a detail screen when one is
 * tapped. onCreate binds the views and sets up the XRefreshView. onResume asks it to refresh, and
 * its onRefresh listener calls loadTeaBills with code 2080. The reply arrives in onSucceed, which
 * stores the bills, stops the refresh indicator and calls showBills to switch between the list and
 * the empty placeholder. Between onCreate and onDestroy the activity is registered on EventBus, so
 * the cancel action posted by ForTeaDetailActivity reloads the list.
 */
package com.weltelin.www.components.profile.fortea;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.components.main.MainActivity;
import com.weltelin.www.models.BillModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.Bill;
import com.weltelin.www.servermodels.BillList;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.views.CustomHeaderView;
import com.weltelin.www.views.CustomerFooter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.SpuOrderParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class ForTeaActivity extends BaseActivity {

    @BindView(R.id.ll_no_result)
    LinearLayout llEmpty;
    @BindView(R.id.iv_no_result)
    ImageView ivEmpty;
    @BindView(R.id.tv_no_result)
    TextView tvEmpty;
    @BindView(R.id.for_xrefresh)
    XRefreshView xRefreshView;
    @BindView(R.id.rv_for_tea)
    RecyclerView rvForTea;
    /**
     * Created on the first showBills call that has data, then reused; later lists go through
     * updateData.
     */
    private ForTeaAdapter adapter;
    /**
     * Holds the latest non-empty list from a refresh. It is null until the first reply and is
     * replaced by an empty list when the server reports nothing.
     */
    private List<Bill> bills;


    /**
     * Sets up a vertical list and a refresh view with pull-up loading turned off, so only the
     * pull-down onRefresh path loads data.
     */
    private void initRefreshView() {
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvForTea.setLayoutManager(manager);
        rvForTea.setHasFixedSize(true);

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);

        CustomHeaderView headerView = new CustomHeaderView(this, 1000);
        xRefreshView.setCustomHeaderView(headerView);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Each pull-down reloads the whole list with code 2080, which onSucceed treats as
                // a refresh.
                loadTeaBills(2080);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });

        xRefreshView.setHideFooterWhenComplete(true);
    }

    @Override
    public void navLeftClick() {
        // In debug mode the back action opens MainActivity on the profile tab instead of just
        // closing this screen.
        if (AppConfig.debugMode) {
            startActivity(new Intent(this, MainActivity.class).putExtra(getString(R.string.extra_tab_title), getString(R.string.tab_profile_title)));
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_for_tea, R.string.activity_for_tea_title);

        // Must be paired with the unregister in onDestroy; otherwise EventBus keeps the destroyed
        // activity reachable and still delivers events to it.
        EventBus.getDefault().register(this);
        // Fills xRefreshView and rvForTea, so it must run before initRefreshView, which uses both.
        ButterKnife.bind(this);
        initRefreshView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }


    /**
     * Only a String value equal to the cancel-take-tea action reloads the list; other values and
     * empty strings are ignored.
     */
    @Subscribe
    public void onEventMainThread(ValueHolder valueHolder) {
        if (valueHolder.getValue() instanceof String) {
            String action = (String) valueHolder.getValue();
            if (TextUtils.isEmpty(action)) return;
            if (TextUtils.equals(action, getString(R.string.cancel_take_tea_sc_action))) {
                loadTeaBills(2080);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreate, so the list is refreshed again
        // each time the screen comes back to the foreground.
        xRefreshView.setAutoRefresh(true);
    }

    /**
     * 请求提货单数据
     */
    private void loadTeaBills(final int what) {

        // Without a network it shows a toast and stops the refresh, so the pull-down indicator
        // does not keep spinning.
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            SpuOrderParameters param = new SpuOrderParameters();
            param.setCommand(getString(R.string.command_getTeaBillList));
            param.setUserId(application.getUserId());
            request.add(getString(R.string.command), param.getCommand());
            request.add(getString(R.string.platform), param.getPlatform());
            // The command and platform are sent as separate parameters and also inside the data
            // JSON built from the same param object.
            request.add(getString(R.string.data), new Gson().toJson(param));
            request.setCancelSign(toString());

            // The reply comes back in onSucceed with what set to the code passed in.
            RequestHelper.getInstance().addRequest(this, request, this, what, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
            stopRefresh();
        }
    }

    // what: 2080 为刷新请求，2081 为加载更多请求
    @Override
    public void onSucceed(int what, Response<BasicBean> response) {

        // If the body is null, both indicators are stopped and the displayed list stays as it is.
        BasicBean basicBean = response.get();
        if (basicBean == null) {
            stopRefresh();
            stopLoadMore();
            return;
        }
        if (basicBean.isSuccess()) {
            BillList billList = basicBean.parseData(BillList.class);
            if (billList == null) {
                stopRefresh();
                stopLoadMore();
                return;
            }
            ArrayList<Bill> billsTemp = billList.getBills();
            switch (what) {
                case 2080:
                    // A successful refresh with a null or empty list keeps the previous bills, so
                    // showBills redraws the old data. Only the isNothing branch below clears the
                    // list.
                    if (billsTemp != null && !billsTemp.isEmpty()) {
                        bills = billsTemp;
                    }

                    stopRefresh();
                    break;
                // Any code other than 2080 only stops the load-more indicator and leaves bills
                // unchanged.
                default:

                    stopLoadMore();
                    break;
            }

            showBills();
        } else {
            // When the server reports no data, a refresh swaps in an empty list so showBills shows
            // the placeholder; code 2081 only shows the message.
            if (basicBean.isNothing()) {
                switch (what) {
                    case 2080:
                        bills = new ArrayList<>();
                        showBills();
                        stopRefresh();
                        break;
                    case 2081:

                        ToastUtil.showToast(basicBean.getMsg());
                        stopLoadMore();
                        break;
                }
            } else {
                // Any other failure shows the server message and stops both indicators.
                ToastUtil.showToast(basicBean.getMsg());
                stopRefresh();
                stopLoadMore();
            }
        }
    }

    /**
     * 数据项点击事件
     */
    private void onBillItemClick(View itemView, int position, Object data, int subPosition) {
        // Only Bill items open the detail screen. The bill is wrapped in a BillModel and passed as
        // a Parcelable to ForTeaDetailActivity.start.
        if (data instanceof Bill) {
            Bill bill = (Bill) data;
            BillModel billModel = new BillModel(bill);
            ForTeaDetailActivity.start(this, Parcels.wrap(billModel));
        }
    }

    private void showBills() {

        // A non-empty list shows the RecyclerView and hides the placeholder; a null or empty list
        // does the reverse.
        if (bills != null && !bills.isEmpty()) {

            rvForTea.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);

            if (adapter == null) {
                adapter = new ForTeaAdapter(this, this.bills, 1);
                rvForTea.setAdapter(adapter);

                // The adapter's click callback is routed to onBillItemClick, which opens the
                // detail screen.
                adapter.setOnItemClickListener((itemView, position, data, subPosition) -> onBillItemClick(itemView, position, data, subPosition));
            } else {
                adapter.updateData(bills);
            }

            // A footer is attached only when there are at least 20 bills: with 19 there is none,
            // with 20 there is one. A new footer is built on each such call.
            if (bills != null && bills.size() >= 20) {
                CustomerFooter footer = new CustomerFooter(this);
                footer.setRecyclerView(rvForTea);
                footer.callWhenNotAutoLoadMore(xRefreshView);
                adapter.setCustomLoadMoreView(footer);
            }
        } else {
            rvForTea.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);

            // The placeholder gets the no-bill image and text each time the list is empty.
            ivEmpty.setBackgroundResource(R.drawable.iv_no_bill);
            tvEmpty.setText(R.string.no_for_tea);
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        xRefreshView.stopRefresh();
    }

    /**
     * 停止加载更多
     */
    private void stopLoadMore() {
        xRefreshView.stopLoadMore();
    }
}
