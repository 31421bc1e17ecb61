/*
 * Shows the current pre-sale period as a pull-to-refresh list: a header row followed by one row
 * per product. Data is fetched only from the refresh listener. Each refresh sends request 1015,
 * and onSucceed builds a PreTeaHeader from the period fields, converts the products through
 * mVMcreator and puts the header at index 0 before handing the list to the adapter. Tapping a row
 * opens its detail screen for logged-in users and the login screen for others; the right nav
 * button opens the instructions page.
 */
package com.weltelin.www.components.discovery.pre;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.ItemClickListener;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.login.LoginActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.PreTea;
import com.weltelin.www.servermodels.PreTeaHeader;
import com.weltelin.www.servermodels.Spu;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.SpuViewModel;
import com.weltelin.www.views.CustomHeaderView;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class PreTeaActivity extends BaseActivity implements ItemClickListener {
    @BindView(R.id.rv_pre_tea)
    RecyclerView rvPreTea;
    @BindView(R.id.pre_xrefresh)
    XRefreshView xRefreshView;

    private List<SpuViewModel> spuViewModels;
    private PreTeaAdapter adapter;
    private PreTea preTea;
    private PreTeaHeader preTeaHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_tea, R.string.new_tea_order, R.string.activity_pre_instruct_title);
        // Views must be bound before initViews configures rvPreTea and xRefreshView.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPreTea.setItemAnimator(new DefaultItemAnimator());
        rvPreTea.setLayoutManager(layoutManager);
        rvPreTea.setHasFixedSize(true);

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setCustomHeaderView(new CustomHeaderView(this, 1000));
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                requestPreTea();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
        // 隐藏 onComplete 加载
        xRefreshView.setHideFooterWhenComplete(true);
    }

    /**
     * 获取当期预售信息
     */
    private void requestPreTea() {
        // Without a network only a toast shows and nothing is sent.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderQueryParameters parameters = new OrderQueryParameters();
            parameters.setCommand(getString(R.string.command_preTea));
            parameters.setUserId(application.getUserId());
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());
            RequestHelper.getInstance().addRequest(this, request, this,
                    1015, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    @Override
    public void onItemClick(View view, int type, Object data, int click_type) {
        // The adapter must pass a SpuViewModel as data here, otherwise the cast throws.
        onSpuClick(view, type, (SpuViewModel) data, click_type);
    }

    @Override
    public void onSucceed(int requestCode, Response<BasicBean> response) {
        final BasicBean basicBean = response.get();
        // Each exit path, including a null body or a reply without products, stops the refresh
        // indicator.
        if (null == basicBean) {
            xRefreshView.stopRefresh();
            return;
        }
        if (basicBean.isSuccess()) {
            preTea = basicBean.parseData(PreTea.class);
            // A success reply without a product list leaves the previous rows on screen.
            final ArrayList<Spu> spuList = preTea.getSpus();
            if (null == spuList) {
                xRefreshView.stopRefresh();
                return;
            }
            // The header is built before the insert at index 0 below, so row 0 shows this reply's
            // period, message and times.
            buildHeader();
            spuViewModels = mVMcreator.toSpuViewModels(spuList);
            // If the conversion returns null, no header is added and the adapter receives null.
            if (spuViewModels != null)
                spuViewModels.add(0, new SpuViewModel(application, preTeaHeader));
            refreshAdapter();
        } else {
            // There is no separate "nothing" case here, so any non-success reply keeps the
            // previous rows and only shows the server message.
            ToastUtil.showToast(basicBean.getMsg());
        }
        xRefreshView.stopRefresh();
    }

    private void refreshAdapter() {
        if (adapter == null) {
            // The adapter and its click listener are set up once; later refreshes only pass the
            // new list.
            adapter = new PreTeaAdapter(this, spuViewModels, 2);
            adapter.setOnItemClickListener(this);
            rvPreTea.setAdapter(adapter);
        } else
            adapter.updateData(spuViewModels);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so auto refresh is switched on again each time the screen comes
        // back.
        xRefreshView.setAutoRefresh(true);
    }

    private void buildHeader() {
        preTeaHeader = new PreTeaHeader(preTea.getPeriod(), preTea.getMessage(),
                preTea.getStartTime(), preTea.getEndTime());
    }

    /**
     * Logged-in users get the detail screen with the spu id and button state as extras; everyone
     * else goes to login, and the tapped product is not passed on.
     */
    public void onSpuClick(View view, int type, SpuViewModel spuViewModel, int click_type) {
        Intent intent;
        if (application.isLoggedIn()) {
            intent = new Intent(this, PreTeaDetailActivity.class);
            intent.putExtra("extra_spu_id", spuViewModel.getSpuId());
            intent.putExtra("extra_btn_state", spuViewModel.getBtnState());
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void navRightClick() {
        // Opens the instruction page in a web screen, using the pre-tea address from
        // AddressSettings and the same title resource as PreInstructActivity.
        WebDetailActivity.startWebDetail(this, "",
                getString(R.string.activity_pre_instruct_title), AddressSettings.getInstance().getPreTeaAddress());
    }
}
