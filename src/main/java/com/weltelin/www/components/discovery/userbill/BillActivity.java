/*
 * Shows the user's bills for one year and month as a paged list, with a horizontal month strip, a
 * year popup and a bill type filter popup. onCreate sets the default type, binds the views, reads
 * the current year-month and builds the strip, and onResume starts an auto refresh. Refresh asks
 * for the first page with id zero and command 1, while load-more passes the last bill's id with
 * command 2. Every request reads the shared year, month and billType fields, so each selection
 * updates them and then reloads. onSucceed tells the two commands apart through what, replacing or
 * extending the list before refreshBillList redraws it.
 */
package com.weltelin.www.components.discovery.userbill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.base.ItemClickListener;
import com.weltelin.www.components.discovery.shopmarket.ShopOrderDetailActivity;
import com.weltelin.www.components.popup.BillFilterPopup;
import com.weltelin.www.components.popup.YearSelectPw;
import com.weltelin.www.models.BillModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.Bill;
import com.weltelin.www.servermodels.BillList;
import com.weltelin.www.util.DateUtils2;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.BillViewModel;
import com.weltelin.www.views.CustomHeaderView;
import com.weltelin.www.views.CustomerFooter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.SpuOrderParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账单
 */
public class BillActivity extends BaseActivity implements View.OnClickListener, BasePopupWindow.OnPopupItemClickListener, ItemClickListener {

    private LinearLayout parentLayout;
    private RelativeLayout navigationLayout;
    private TextView yearText, monthDividerText;
    private RecyclerView monthRecyclerView;
    private LinearLayoutManager monthLayoutManager;
    private MonthAdapter monthAdapter;
    private LinearLayout noResultLayout;
    private ImageView noResultImage;
    private TextView noResultText;

    private XRefreshView refreshView;
    private RecyclerView billRecyclerView;
    private BillListAdapter billAdapter;
    /**
     * Bills currently shown. The last entry's id is the paging cursor for load-more; a command 1
     * reply clears this list and a command 2 reply appends to it.
     */
    private List<BillViewModel> bills = new ArrayList<>();

    private YearSelectPw yearPopup;
    private BillFilterPopup filterPopup;
    /**
     * Filters sent with every request. Year and month start from DateUtils2.getYearMonth and
     * billType from bill_type_all, then the month strip and the popups change them.
     */
    private String year, month, billType;
    /**
     * Last filter position chosen, handed to BillFilterPopup when it opens. It starts at 5, which
     * is one of the type codes onFilterSelected accepts.
     */
    private int filterType = 5;

    /**
     * Runs after setContentView in onCreate so the lookups find views in the inflated layout. This
     * activity is the click listener for back, year and filter.
     */
    private void initViews() {
        parentLayout = findView(R.id.ll_parent);
        navigationLayout = findView(R.id.rl_navigation_parent);
        ImageView backBtn = findView(R.id.iv_back_bill);
        TextView tvFilterMyBill = findView(R.id.tv_filter_my_bill);
        monthDividerText = findView(R.id.tv_divider_month);
        yearText = findView(R.id.tv_year);
        monthRecyclerView = findView(R.id.rv_horizontal_month);
        noResultLayout = findView(R.id.ll_no_result);
        noResultImage = findView(R.id.iv_no_result);
        noResultText = findView(R.id.tv_no_result);
        refreshView = findView(R.id.bill_xrefresh);
        billRecyclerView = findView(R.id.rv_bill_list);


        backBtn.setOnClickListener(this);
        yearText.setOnClickListener(this);
        tvFilterMyBill.setOnClickListener(this);

        monthLayoutManager = new LinearLayoutManager(this);
        monthLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        monthRecyclerView.setLayoutManager(monthLayoutManager);

        LinearLayoutManager billLayoutManager = new LinearLayoutManager(this);
        billLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        billRecyclerView.setItemAnimator(new DefaultItemAnimator());
        billRecyclerView.setLayoutManager(billLayoutManager);
        billRecyclerView.setHasFixedSize(true);
        refreshView.setPinnedTime(1000);
        refreshView.setPullLoadEnable(true);
        refreshView.setMoveForHorizontal(true);

        // Pull-up loading is enabled but auto load is off, so the next page is requested only when
        // the user triggers it.
        refreshView.setAutoLoadMore(false);
        refreshView.setCustomHeaderView(new CustomHeaderView(this, 1000));
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onLoadMore(boolean b) {
                // With an empty list there is no cursor, so no page request is sent.
                if (bills != null && !bills.isEmpty()) {
                    String tempId = bills.get(bills.size() - 1).getBillId();
                    Logger.i("Load id " + tempId);
                    loadBills("" + tempId, 2);
                }
            }

            @Override
            public void onRefresh(boolean b) {
                // Refresh always restarts from the zero id with command 1, so the reply replaces
                // the whole list.
                loadBills(getString(R.string.zero), 1);
            }
        });
        refreshView.setHideFooterWhenComplete(true);
    }

    public static void start(Activity context) {
        context.startActivity(new Intent(context, BillActivity.class));
    }

    /**
     * Sends the command, the platform and the parameters as JSON. The command argument (1 refresh,
     * 2 load more) comes back in onSucceed as what. With no network it only shows a toast.
     */
    private void loadBills(final String id, final int command) {
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            SpuOrderParameters spuOrderParameters = new SpuOrderParameters();
            spuOrderParameters.setCommand(getString(R.string.command_billList));
            spuOrderParameters.setId(id);
            spuOrderParameters.setUserId(application.getUserId());
            spuOrderParameters.setYear(year);
            spuOrderParameters.setType(billType);
            spuOrderParameters.setMonth(month);

            request.add(getString(R.string.command), spuOrderParameters.getCommand());
            request.add(getString(R.string.platform), spuOrderParameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(spuOrderParameters));

            // Tags the request with this activity instance's string, so requests can be cancelled
            // by that sign.
            request.setCancelSign(this.toString());
            RequestHelper.getInstance().addRequest(this, request, this, command, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * A String item stores the tapped month and marks it selected. The first page is reloaded even
     * when obj is not a String, and then the previous month is used.
     */
    private void onMonthSelected(final List months, View view, int position, Object obj) {
        if (obj instanceof String) {
            //我的账单上次选中月份
            month = (String) obj;
            monthAdapter.setSelectedPosition(position);
            monthAdapter.updateData(months);
        }
        loadBills(getString(R.string.zero), 1);
    }

    private void loadSavedDate() {
        String date = DateUtils2.getYearMonth();
        if (!TextUtils.isEmpty(date)) {
            // The date is split on the hyphen, giving the year first and then the month. If the
            // date is empty, year and month stay null and are sent as null.
            String[] pair = date.split("-");
            year = pair[0];
            yearText.setText(year);
            month = pair[1];
        }
    }

    /**
     * Finds the selected index by exact string match against the month array, so month must have
     * the same text as an array entry. With no match the selection stays at -1. Only the first
     * call sets the listener and the selection; later calls only replace the data.
     */
    private void initMonths() {
        String[] months = resources.getStringArray(R.array.month);
        int selectedPositon = -1;
        final List<String> monthList = new ArrayList<>();
        for (int i = 0; i < months.length; i++) {
            final String month = months[i];
            monthList.add(month);
            if (TextUtils.equals(this.month, month)) {
                selectedPositon = i;
            }
        }
        if (monthAdapter == null) {
            monthAdapter = new MonthAdapter(this, monthList, 1);
            monthAdapter.setOnItemClickListener((v, position, obj) -> onMonthSelected(monthList, v, position, obj));
            monthAdapter.setSelectedPosition(selectedPositon);
            monthRecyclerView.setAdapter(monthAdapter);
        } else {
            monthAdapter.updateData(monthList);
        }
        //月份大于6时滚动到最后一个月
        if (!TextUtils.isEmpty(month) && Integer.parseInt(month) > 6) {
            monthLayoutManager.scrollToPosition(11);
        }
    }

    /**
     * Shows either the list or the empty state. The adapter is created once and then only gets new
     * data.
     */
    private void refreshBillList() {
        if (!bills.isEmpty()) {
            billRecyclerView.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
            if (billAdapter == null) {
                billAdapter = new BillListAdapter(this, bills, 1);
                billAdapter.setOnItemClickListener(this);
                billRecyclerView.setAdapter(billAdapter);
            } else {
                billAdapter.updateData(bills);
            }
            // The threshold counts the whole accumulated list, not the last page. A first page of
            // 20 gets the load-more footer; 12 bills removes it.
            if (bills != null && bills.size() >= 20) {
                CustomerFooter footerView = new CustomerFooter(this);
                footerView.setRecyclerView(billRecyclerView);
                footerView.callWhenNotAutoLoadMore(refreshView);
                billAdapter.setCustomLoadMoreView(footerView);
            } else {
                billAdapter.removeFooterView();
            }
        } else {
            billRecyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            noResultImage.setBackgroundResource(R.drawable.iv_no_bill);
            noResultText.setText(R.string.no_record);
        }
    }

    /**
     * A new popup is built on each open so it starts from the current year. It drops down under
     * the month divider.
     */
    private void showYearPopup() {
        yearPopup = new YearSelectPw(this, parentLayout, year);
        yearPopup.setOnItemClickListener(this);
        ScreenUtil.showPopupAsDropDown(yearPopup, monthDividerText, 0, 0);
    }

    private void showFilterPopup() {
        // Rebuilt on each open with the last filterType and anchored under the navigation bar.
        filterPopup = new BillFilterPopup(this, parentLayout, filterType);
        filterPopup.setOnItemClickListener(this);
        ScreenUtil.showPopupAsDropDown(filterPopup, navigationLayout, 0, 0);
        filterPopup.setOnDismissListener(() -> onPopupDismissed());
    }


    private void stopRefreshing() {
        refreshView.stopRefresh();
    }

    private void stopLoadingMore() {
        refreshView.stopLoadMore();
    }

    /**
     * Callback from the bill list adapter. Its items are BillViewModel, so the cast relies on that
     * adapter.
     */
    @Override
    public void onItemClick(View view, int position, Object obj, int type) {
        onBillClick(view, position, (BillViewModel) obj, type);
    }

    /**
     * Order-type bills are matched against two string resources and open the order screen by their
     * relevant id. Any other type is wrapped with Parceler under "extra_bill_model", the key the
     * detail screen has to read.
     */
    public void onBillClick(View v, int position, BillViewModel billViewModel, int type) {
        //我的订单和商家订单转跳到订单详情
        if (TextUtils.equals(getString(R.string.myShopOrder), billViewModel.getType())
                || TextUtils.equals(getString(R.string.shopShopOrder), billViewModel.getType())) {
            ShopOrderDetailActivity.start(this, billViewModel.getModel().getRelevantId(), billViewModel.getType());
        } else {
            //其他类型账单转跳到账单详情
            Intent intent = new Intent(this, BillDetailActivity.class);
            intent.putExtra("extra_bill_model", Parcels.wrap(billViewModel.getModel()));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_bill:
                finish();
                break;
            case R.id.tv_year:
                // The isShowing check stops a second year popup from opening over one already
                // visible.
                if (yearPopup == null || !yearPopup.isShowing()) {
                    showYearPopup();
                }
                break;
            case R.id.tv_filter_my_bill:
                if (filterPopup == null || !filterPopup.isShowing()) {
                    showFilterPopup();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty dismiss hook; dismissing the filter popup changes nothing.
     */
    private static void onPopupDismissed() {
    }

    /**
     * Shared callback of the year and filter popups. The position value tells onFilterSelected
     * which kind of choice was made.
     */
    @Override
    public void onItemClick(int position, Object obj) {
        //筛选账单
        onFilterSelected(position, (String) obj);
    }

    /**
     * Type 3 is a year choice, and types 5 to 13 and 15 are bill type choices that are also
     * remembered as filterType. Any other type returns without a reload. The list is made visible
     * and the empty state hidden before the switch, even on that early return.
     */
    public void onFilterSelected(int type, String obj) {
        billRecyclerView.setVisibility(View.VISIBLE);
        noResultLayout.setVisibility(View.GONE);

        // A bill type code is stored and passed to the filter popup the next time it opens.
        switch (type) {
            case 3:
                year = obj;
                yearText.setText(year);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 15:
                filterType = type;
                billType = obj;
                break;
            default:
                return;
        }
        // Each accepted choice reloads from the first page with the new filters.
        loadBills(getString(R.string.zero), 1);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        // billType is set before any request can run, because the first refresh reads it.
        billType = getString(R.string.bill_type_all);
        initViews();
        // Must follow initViews because it writes yearText, and must come before initMonths
        // because the month selection depends on month.
        loadSavedDate();
        initMonths();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing and clearing both popups here keeps their windows from staying attached to
        // the finished activity.
        if (yearPopup != null) {
            yearPopup.dismiss();
            yearPopup = null;
        }
        if (filterPopup != null) {
            filterPopup.dismiss();
            filterPopup = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a detail screen reloads the first page.
        refreshView.setAutoRefresh(true);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        if (basicBean != null) {
            if (basicBean.isSuccess()) {
                BillList billList = basicBean.parseData(BillList.class);
                // If the data or its bill list is missing, the indicators are stopped and nothing
                // further happens.
                if (billList == null) {
                    stopRefreshing();
                    stopLoadingMore();
                    return;
                }
                ArrayList<Bill> bills = billList.getBills();
                if (bills == null) {
                    stopRefreshing();
                    stopLoadingMore();
                    return;
                }
                // what is the command given to loadBills. A value of 1 rebuilds the list from this
                // page; any other value appends the page after the existing bills.
                if (what == 1) {
                    this.bills.clear();
                    for (Bill bean : bills) {
                        BillModel billModel = new BillModel(bean);
                        BillViewModel billViewModel = new BillViewModel(application, billModel);
                        this.bills.add(billViewModel);
                    }
                    stopRefreshing();
                } else {
                    for (Bill bean : bills) {
                        BillModel billModel = new BillModel(bean);
                        BillViewModel billViewModel = new BillViewModel(application, billModel);
                        this.bills.add(billViewModel);
                    }
                    stopLoadingMore();
                }
                if (this.bills != null) {
                    refreshBillList();
                }
            } else {
                // An empty result on refresh swaps in an empty list, so refreshBillList shows the
                // no-record layout. On load more it shows the server message and stops the footer.
                // Any other command returns without stopping an indicator.
                if (basicBean.isNothing()) {
                    if (what == 1) {
                        bills = new ArrayList<>();
                        refreshBillList();
                        stopRefreshing();
                        return;
                    } else if (what == 2) {
                        ToastUtil.showToast(basicBean.getMsg());
                    } else {
                        return;
                    }
                } else {
                    // Any other failure shows the message and stops the refresh, then falls
                    // through to stop load-more as well.
                    ToastUtil.showToast(basicBean.getMsg());
                    stopRefreshing();
                }
                stopLoadingMore();
            }
        }
    }
}
