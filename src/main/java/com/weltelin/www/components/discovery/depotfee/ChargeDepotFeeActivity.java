/*
 * Lets the user settle storage fees in one of two modes chosen by the EXTRA_TYPE string. The
 * arrear mode pays the whole outstanding total; the other mode lets the user pick rows and a month
 * span for each. onCreate binds the views, then queues a list request for the mode and a fee-ratio
 * request. onSucceed dispatches on the request tag, fills the shared arrears list and redraws
 * through refreshList and refreshSelection. Row clicks, the month popup and select-all change
 * flags on arrears and then call refreshList, which recomputes the total, count and selectedItems.
 * The pay button sends those, and the pay response opens PayActivity.
 */
package com.weltelin.www.components.discovery.depotfee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.components.popup.DepotMonthChoosePopup;
import com.weltelin.www.servermodels.Arrear;
import com.weltelin.www.servermodels.ArrearsList;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.DepotFeePay;
import com.weltelin.www.servermodels.DepotFeeRatio;
import com.weltelin.www.servermodels.UnarrrarList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.viewmodels.ArrearViewModel;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.FeeItem;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ChargeDepotFeeActivity extends BaseActivity implements View.OnClickListener,
        BaseRecyclerAdapter.OnRecyclerItemClickListener, DepotMonthChoosePopup.OnMonthChooseListener {

    /**
     * Intent extra key. Its value must equal either the arrear or the unarrear string resource,
     * because any other value leaves the list and pay requests built but unqueued.
     */
    public static String EXTRA_TYPE = "extra_type";

    private TextView currentDebtMoneyText;
    private TextView currentDebtFeeText;
    private TextView debtHintText;
    private RecyclerView debtRecyclerView;
    private ImageView selectAllIcon;
    private TextView selectAllText;
    private TextView totalMoneyText;
    private TextView balanceButton;
    private TextView bottomBlock;
    private RelativeLayout parentLayout;
    /**
     * Kept as a field so the dismiss listener made in showMonthPopup can restore the same
     * attributes it dimmed.
     */
    private WindowManager.LayoutParams windowParams;

    /**
     * Mode string from the intent, compared with the arrear and unarrear string resources
     * throughout.
     */
    private String payType;
    /**
     * Whole outstanding amount from the arrear-list response. It drives the arrear-mode display
     * and the amount handed to PayActivity.
     */
    private String depotTotalFee;
    /**
     * Amount shown as the total and, in the selectable mode, passed to PayActivity.
     * refreshSelection recomputes it and rounds it to two decimals.
     */
    private double selectedTotal = 0;
    private int selectedCount = 0;
    /**
     * True when selectedCount equals the row count. It decides whether select-all clears every row
     * or sets every row.
     */
    private boolean allSelected = false;

    /**
     * Rows shown by the adapter. Each list response replaces the list, and month choices and
     * select-all change it in place.
     */
    private List<ArrearViewModel> arrears = new ArrayList<>();
    /**
     * Rebuilt by refreshSelection from the chosen rows. The selectable-mode pay request reads ids
     * and months from it.
     */
    private ArrayList<SelectedArrear> selectedItems = new ArrayList<>();
    /**
     * Ids are appended on each arrear-list response, and the arrear-mode pay request reads them by
     * row index.
     */
    private ArrayList<String> arrearIds = new ArrayList<>();
    /**
     * Starts as an empty instance until the fee-ratio response replaces it. Each month popup
     * receives whichever instance is current when it opens.
     */
    private DepotFeeRatio feeRatio = new DepotFeeRatio();

    /**
     * Holds whichever request was built last; each request method overwrites it.
     */
    private Request<BasicBean> request;
    private DepotFeeAdapter adapter;
    private DepotMonthChoosePopup monthPopup;

    private void initViews() {
        parentLayout = findView(R.id.ll_parent_depot_fee);
        TextView standard = findView(R.id.tv_charge_depot_fee_standard);
        debtHintText = findView(R.id.tv_show_text_to_debt);
        currentDebtMoneyText = findView(R.id.tv_current_debt_money_count);

        currentDebtFeeText = findView(R.id.tv_show_text_current_debt_fee);
        debtRecyclerView = findView(R.id.rv_debt_depot_fee);
        selectAllIcon = findView(R.id.iv_debt_fee_select_all);
        totalMoneyText = findView(R.id.tv_debt_fee_total_money);
        selectAllText = findView(R.id.tv_debt_select_all_show_text);
        balanceButton = findView(R.id.tv_debt_fee_balance);
        ImageView backView = findView(R.id.iv_back_charge_depot_fee);
        LinearLayout llSelectAll = findView(R.id.ll_depot_fee_select_all);
        bottomBlock = findView(R.id.tv_bottom_block);

        backView.setOnClickListener(this);
        standard.setOnClickListener(this);
        selectAllIcon.setOnClickListener(this);
        balanceButton.setOnClickListener(this);
        llSelectAll.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        debtRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Dims the whole window to half opacity while the popup is up, and the dismiss listener sets
     * alpha back to 1. The popup gets the row and its index, and the index returns to onChoose as
     * a string.
     */
    private void showMonthPopup(int position) {
        final Window window = getWindow();
        windowParams = window.getAttributes();
        windowParams.alpha = 0.5f;
        window.setAttributes(windowParams); //0.0-1.0

        monthPopup = new DepotMonthChoosePopup(application, parentLayout,
                feeRatio, arrears.get(position), position);
        monthPopup.setListener(this);
        monthPopup.showAtLocation(parentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        monthPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
    }

    /**
     * The fee-ratio request carries only the command. Its response, tagged 3303, replaces
     * feeRatio. Without a network, only a toast is shown.
     */
    private void requestFeeRatio() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderQueryParameters body = new OrderQueryParameters();
            body.setCommand(getString(R.string.command_depotFeeCalculate));

            request.add(getString(R.string.platform), body.getPlatform());
            request.add(getString(R.string.command), body.getCommand());
            request.add(getString(R.string.data), new Gson().toJson(body));

            // Tagging the request with this activity's string lets the queue cancel everything
            // sent by this instance using that sign.
            request.setCancelSign(this.toString());

            RequestHelper.getInstance().addRequest(this, request, this,
                    3303, false, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Creates the adapter on the first non-empty list and afterwards only passes the list again.
     * The type chosen here is what refreshSelection uses to pick the layout.
     */
    private void refreshList(String type) {
        if (!arrears.isEmpty()) {
            if (TextUtils.equals(type, getString(R.string.arrear))) {
                if (adapter != null) {
                    adapter.updateData(arrears);
                } else {
                    adapter = new DepotFeeAdapter(this, arrears, 2);
                    adapter.setOnItemClickListener(this);
                    debtRecyclerView.setAdapter(adapter);
                }
            } else {
                if (adapter != null) {
                    adapter.updateData(arrears);
                } else {
                    adapter = new DepotFeeAdapter(this, arrears, 2);
                    adapter.setOnItemClickListener(this);
                    debtRecyclerView.setAdapter(adapter);
                }
            }
        } else {
            // With no rows, the arrear layout is used, which hides the select-all icon, its text
            // and the bottom block.
            type = getString(R.string.arrear);
        }

        refreshSelection(type);
    }

    /**
     * Asks for the arrear list or the unarrear list by command and tags the response 3301 or 3302,
     * so onSucceed knows which list model to parse.
     */
    private void requestArrearList(String type) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderQueryParameters body = new OrderQueryParameters();
            body.setUserId(application.getAccount());

            if (TextUtils.equals(type, getString(R.string.arrear))) {
                body.setCommand(getString(R.string.command_arrearsList));
            } else {
                body.setCommand(getString(R.string.command_unarrearslist));
            }

            request.add(getString(R.string.platform), body.getPlatform());
            request.add(getString(R.string.command), body.getCommand());
            request.add(getString(R.string.data), new Gson().toJson(body));

            request.setCancelSign(this.toString());

            // A type that matches neither string builds the request but never queues it.
            if (TextUtils.equals(type, getString(R.string.arrear))) {
                RequestHelper.getInstance().addRequest(this, request, this,
                        3301, true, true, true);
            } else if (TextUtils.equals(type, getString(R.string.unarrear))) {
                RequestHelper.getInstance().addRequest(this, request, this,
                        3302, true, true, true);
            }
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Arrear mode sends one FeeItem per row, holding only the id read from arrearIds by index. The
     * other mode sends the id and month span of each entry in selectedItems. Responses come back
     * tagged 3304 and 3305.
     */
    private void requestPay(String type) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderQueryParameters body = new OrderQueryParameters();
            body.setUserId(application.getAccount());

            if (TextUtils.equals(type, getString(R.string.arrear))) {
                body.setCommand(getString(R.string.command_depotFeeArrearsPayJx));

                ArrayList<FeeItem> list = new ArrayList<>();

                for (int i = 0; i < arrears.size(); i++) {
                    FeeItem item = new FeeItem();
                    item.setId(arrearIds.get(i));

                    list.add(item);
                }
                body.setFeeList(list);
            } else if (TextUtils.equals(type, getString(R.string.unarrear))) {
                body.setCommand(getString(R.string.command_depotFeeUnArrearsPayJx));

                ArrayList<FeeItem> list = new ArrayList<>();

                // The month is the row's chooseMonth value as a string, for example "3" after the
                // second popup option.
                for (int i = 0; i < selectedItems.size(); i++) {
                    FeeItem item = new FeeItem();
                    item.setId(selectedItems.get(i).getId());
                    item.setMonth(selectedItems.get(i).getMonth());
                    list.add(item);
                }

                body.setFeeList(list);
            }

            request.add(getString(R.string.platform), body.getPlatform());
            request.add(getString(R.string.command), body.getCommand());
            request.add(getString(R.string.data), new Gson().toJson(body));

            request.setCancelSign(this.toString());

            if (TextUtils.equals(type, getString(R.string.arrear))) {
                RequestHelper.getInstance().addRequest(this, request, this,
                        3304, true, true, true);
            } else if (TextUtils.equals(type, getString(R.string.unarrear))) {
                RequestHelper.getInstance().addRequest(this, request, this,
                        3305, true, true, true);
            }
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Called back by the month popup with the chosen option and the row index as a string. The
     * four options set spans of 1, 3, 6 and 12 months and copy oneFee, twoFee, threeFee or fourFee
     * into the row's money. For example, the choose_two flag with position "2" gives row 2 a span
     * of 3 months and its twoFee. An unmatched flag changes nothing but still refreshes.
     */
    @Override
    public void onChoose(int flag, String position) {
        // 更新数据源
        if (flag == resources.getInteger(R.integer.depot_fee_month_choose_one)) {
            arrears.get(Integer.parseInt(position)).setChooseMonth(1);
            arrears.get(Integer.parseInt(position)).setMoney(
                    arrears.get(Integer.parseInt(position)).getOneFee());
        } else if (flag == resources.getInteger(R.integer.depot_fee_month_choose_two)) {
            arrears.get(Integer.parseInt(position)).setChooseMonth(3);
            arrears.get(Integer.parseInt(position)).setMoney(
                    arrears.get(Integer.parseInt(position)).getTwoFee());
        } else if (flag == resources.getInteger(R.integer.depot_fee_month_choose_three)) {
            arrears.get(Integer.parseInt(position)).setChooseMonth(6);
            arrears.get(Integer.parseInt(position)).setMoney(
                    arrears.get(Integer.parseInt(position)).getThreeFee());
        } else if (flag == resources.getInteger(R.integer.depot_fee_month_choose_four)) {
            arrears.get(Integer.parseInt(position)).setChooseMonth(12);
            arrears.get(Integer.parseInt(position)).setMoney(
                    arrears.get(Integer.parseInt(position)).getFourFee());
        }

        // Recomputes the totals so the row's new money is counted at once.
        refreshList(getString(R.string.unarrear));
    }

    // 刷新全选
    public void refreshSelection(String type) {
        // Arrear mode shows the overall debt and hides the select-all controls. selectedTotal
        // takes the server total.
        if (TextUtils.equals(type, getString(R.string.arrear))) {
            currentDebtFeeText.setVisibility(View.VISIBLE);
            currentDebtMoneyText.setVisibility(View.VISIBLE);
            debtHintText.setVisibility(View.GONE);
            selectAllIcon.setVisibility(View.GONE);
            selectAllText.setVisibility(View.GONE);
            bottomBlock.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(depotTotalFee)) {
                selectedTotal = Double.valueOf(depotTotalFee);
                totalMoneyText.setText("¥" + MoneyFormatter.formatMoney(depotTotalFee));
                currentDebtMoneyText.setText("¥" + MoneyFormatter.formatMoney(depotTotalFee));
            }

        } else if (TextUtils.equals(type, getString(R.string.unarrear))) {
            currentDebtFeeText.setVisibility(View.GONE);
            currentDebtMoneyText.setVisibility(View.GONE);
            debtHintText.setVisibility(View.VISIBLE);
            bottomBlock.setVisibility(View.VISIBLE);

            // Totals are rebuilt from zero on each call, so repeated refreshes do not count a row
            // twice.
            selectedTotal = 0f;
            selectedCount = 0;
            selectedItems.clear();

            for (int i = 0; i < arrears.size(); i++) {
                if (arrears.get(i).isChoose()) {
                    selectedTotal = selectedTotal + Double.valueOf(arrears.get(i).getMoney());
                    // Rounding after each addition keeps the running sum at two decimals. For
                    // example, 0.1 + 0.2 gives 0.30000000000000004; times 100 rounds to 30, and
                    // divided by 100 it becomes 0.3.
                    selectedTotal = Math.round(selectedTotal * 100) / 100d;
                    selectedCount = selectedCount + 1;

                    // The month span is stored as a string for the pay request.
                    SelectedArrear arrear = new SelectedArrear(
                            arrears.get(i).getId(),
                            String.valueOf(arrears.get(i).getChooseMonth()));
                    selectedItems.add(arrear);
                }
            }

            // Shown through String.valueOf rather than MoneyFormatter, so 0.3 displays as "¥0.3".
            totalMoneyText.setText("¥" + String.valueOf(selectedTotal));
            balanceButton.setText("结算(" + selectedCount + ")");
        }

        // Runs in both modes. An empty list gives 0 == 0, so the icon shows as selected. In arrear
        // mode selectedCount is not reset first and keeps its last value.
        allSelected = (selectedCount == arrears.size());

        selectAllIcon.setBackgroundResource(allSelected ?
                R.drawable.iv_select_sel : R.drawable.iv_select_nor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_charge_depot_fee:
                finish();
                break;

            // Both select-all views toggle. When everything is chosen, every row is cleared;
            // otherwise every row is set. refreshList then recounts in the selectable mode.
            case R.id.ll_depot_fee_select_all:
            case R.id.iv_debt_fee_select_all:
                if (allSelected) {
                    selectedCount = 0;
                    selectedTotal = 0f;

                    for (int i = 0; i < arrears.size(); i++) {
                        arrears.get(i).setChoose(false);
                    }
                } else {
                    for (int i = 0; i < arrears.size(); i++) {
                        arrears.get(i).setChoose(true);
                    }
                }

                refreshList(getString(R.string.unarrear));

                break;

            // Arrear mode may always pay. The other mode needs at least one chosen row.
            case R.id.tv_debt_fee_balance:
                if (TextUtils.equals(payType, getString(R.string.arrear)) ||
                        selectedCount != 0) {
                    requestPay(payType);
                } else {
                    ToastUtil.showToast("请先选择需要结算的仓储费");
                }
                break;

            // Opens the web screen with an empty flag, the charge-standard address and a title.
            case R.id.tv_charge_depot_fee_standard:
                Intent intent = new Intent(this, WebDetailActivity.class);
                intent.putExtra("extra_flag", "");
                intent.putExtra("extra_web_address",
                        AddressSettings.getInstance().getDepotFeeStandardAddress());
                intent.putExtra("extra_title",
                        getString(R.string.charge_standard));
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * initViews runs before the requests so their callbacks find the views bound. The list request
     * is queued first and the fee-ratio request second.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_depot_fee);

        initViews();

        payType = getIntent().getStringExtra(EXTRA_TYPE);

        requestArrearList(payType);
        requestFeeRatio();
    }

    /**
     * Only ArrearViewModel rows react. The month area opens the popup unless one is already
     * showing; the checkbox area only recounts from each row's choose flag.
     */
    @Override
    public void onItemClick(View v, int position, Object o) {
        if (o instanceof ArrearViewModel) {
            switch (v.getId()) {
                case R.id.ll_unarrear_choose_month:
                    if (monthPopup == null || !monthPopup.isShowing()) {
                        showMonthPopup(position);
                    }
                    break;

                case R.id.rl_unarrear_checkbox:
                    refreshList(getString(R.string.unarrear));
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Dispatches on the tag given to addRequest. A null body is ignored. A success parses the
     * model for that tag, isNothing empties the list for the two list tags, and any other result
     * shows the server message.
     */
    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();

        if (basicBean != null) {
            if (basicBean.isSuccess()) {
                switch (what) {
                    case 3301:
                        ArrearsList list = basicBean.parseData(ArrearsList.class);
                        ArrayList<Arrear> arrearsList = list.getArrears();
                        arrears = mVMcreator.toArrearViewModels(arrearsList);

                        if (arrears != null) {
                            for (ArrearViewModel item : arrears) {
                                item.setType(payType);
                            }
                        }

                        // The table is drawn only when a total came back, but the ids are
                        // collected either way for the arrear pay request.
                        depotTotalFee = list.getDepotTotalFee();

                        if (!TextUtils.isEmpty(depotTotalFee)) {
                            refreshList(payType);
                        }

                        for (int i = 0; i < arrears.size(); i++) {
                            arrearIds.add(arrears.get(i).getId());
                        }

                        break;

                    case 3302:
                        UnarrrarList unarrrarList = basicBean.parseData(UnarrrarList.class);
                        ArrayList<Arrear> unArrears = unarrrarList.getUnArrearsList();
                        arrears = mVMcreator.toArrearViewModels(unArrears);

                        if (arrears != null) {
                            for (ArrearViewModel item : arrears) {
                                item.setType(payType);
                            }
                        }

                        refreshList(payType);

                        break;

                    case 3303:
                        // A new feeRatio affects only popups opened after this point.
                        feeRatio = basicBean.parseData(DepotFeeRatio.class);
                        break;

                    case 3304:
                        // The payment screen opens only when the server total is known, with the
                        // new depot fee id and that total.
                        DepotFeePay depotFeePay = basicBean.parseData(DepotFeePay.class);
                        String depotFeeId = depotFeePay.getDepotFeeId();

                        if (!TextUtils.isEmpty(depotTotalFee)) {
                            PayActivity.start(this, depotFeeId,
                                    String.valueOf(depotTotalFee),
                                    getString(R.string.pay_depot_fee));
                        }

                        break;

                    // Selectable-mode payment hands over the current selectedTotal, then closes
                    // this screen.
                    case 3305:
                        DepotFeePay nowPay = basicBean.parseData(DepotFeePay.class);

                        PayActivity.start(this, nowPay.getDepotFeeId(),
                                String.valueOf(selectedTotal),
                                getString(R.string.pay_depot_fee));

                        finish();
                        break;

                    default:
                        break;
                }
            } else if (basicBean.isNothing()) {
                // An empty result clears the rows, and refreshList then switches to the arrear
                // layout because the list is empty.
                switch (what) {
                    case 3301:
                        arrears = new ArrayList<>();
                        refreshList(getString(R.string.arrear));
                        break;

                    case 3302:
                        arrears = new ArrayList<>();
                        refreshList(getString(R.string.unarrear));
                        break;

                    default:
                        break;
                }
            } else {
                ToastUtil.showToast(basicBean.getMsg());
            }
        }
    }
}
