/*
 * Lists the orders that can still be invoiced, lets the user select some or all of them, and then
 * passes the selection and its total to OpenInvoiceNextActivity. Each onResume requests the list;
 * onSucceed turns the reply into view models, replaces invoiceOrders and calls refreshOrderList.
 * That method shows either the empty state or the list, then calls updateSelectedTotal. Selection
 * lives in each model's select flag. Item taps and the select-all row change these flags and
 * refresh the list, and updateSelectedTotal rebuilds selectedOrders, allSelected and
 * totalMoneyValue from them. A tip sent by the server is shown at most once per activity instance,
 * in a popup that dims the window.
 */
package com.weltelin.www.components.profile.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.weltelin.www.components.popup.InvoiceTipPopup;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.InvoiceOrder;
import com.weltelin.www.servermodels.InvoiceOrderChildList;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.InvoiceOrderViewModel;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.parceler.Parcels;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * describe: 开具发票界面.
 */

@SuppressWarnings("unchecked")
public class OpenInvoiceActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerAdapter.OnRecyclerItemClickListener {

    private RecyclerView invoiceList;//待开具发票列表
    private com.weltelin.www.components.profile.invoice.InvoiceOrderAdapter adapter;
    /**
     * Reflects whether every order is selected. Only updateSelectedTotal sets it, and the
     * select-all row reads it to decide whether to select or clear.
     */
    private boolean allSelected = false;
    private TextView totalMoneyText;
    private ImageView selectAllIcon;
    private List<InvoiceOrderViewModel> invoiceOrders = new ArrayList<>();
    /**
     * Rebuilt from invoiceOrders on each total update and holds the same model objects, not
     * copies.
     */
    private ArrayList<InvoiceOrderViewModel> selectedOrders = new ArrayList<>();
    /**
     * Raw "#.00" output without the leading zero added for display, so a total of 0.5 is stored as
     * ".50"; this string is what goes to the next screen.
     */
    private String totalMoneyValue;
    private LinearLayout bottomLayout;
    private View bottomDivider;
    private LinearLayout noResultLayout;
    private RelativeLayout listParentLayout;
    private TextView noResultText;
    private ImageView noResultIcon;
    /**
     * True while the tip may still be shown. It is cleared after the first display, so later
     * refreshes on resume don't show the popup again.
     */
    private boolean tipShown = false;
    private WindowManager.LayoutParams popupLayoutParams;
    private InvoiceTipPopup tipPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_invoice);
        initViews();
        // Set here because onResume, which triggers the first request, runs after onCreate.
        tipShown = true;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        listParentLayout = findView(R.id.ll_invoice_list_parent);
        TextView invoiceHistoryText = findView(R.id.tv_invoice_history);
        TextView invoiceIntroduction = findView(R.id.tv_open_invoice_instruction);
        invoiceList = findView(R.id.rv_open_invoice_first);
        selectAllIcon = findView(R.id.iv_invoice_select_all);
        ImageView backBtn = findView(R.id.iv_back_invoice);
        LinearLayout selectAllLayout = findView(R.id.ll_invoice_select_all);
        totalMoneyText = findView(R.id.tv_invoice_total_money);
        TextView balanceText = findView(R.id.tv_invoice_balance);
        noResultLayout = findView(R.id.ll_no_result);
        noResultIcon = findView(R.id.iv_no_result);
        noResultText = findView(R.id.tv_no_result);
        bottomLayout = findView(R.id.ll_invoice_bottom);
        bottomDivider = findView(R.id.divider_bottom_invoice);

        LinearLayoutManager accountLayoutManager = new LinearLayoutManager(this);
        accountLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        invoiceList.setLayoutManager(accountLayoutManager);

        backBtn.setOnClickListener(this);
        invoiceIntroduction.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        invoiceHistoryText.setOnClickListener(this);
        balanceText.setOnClickListener(this);
        gifRedPacketImageView = findView(R.id.gif_red_packet_openinvoice_activity);
        showRedPacket();
    }

    /**
     * 弹出发票提示消息
     *
     * @param invoiceTip 消息内容
     */
    private void showInvoiceTip(String invoiceTip) {
        // The window is dimmed by setting its alpha to 0.5; the dismiss listener restores it to 1,
        // so the popup has to be dismissed to undim the screen.
        final Window window = this.getWindow();
        popupLayoutParams = window.getAttributes();
        popupLayoutParams.alpha = 0.5f;
        window.setAttributes(popupLayoutParams);
        tipPopup = new InvoiceTipPopup(this, listParentLayout, invoiceTip);
        tipPopup.showAtLocation(listParentLayout, Gravity.CENTER, 0, 0);
        tipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupLayoutParams.alpha = 1f;
                window.setAttributes(popupLayoutParams);
            }
        });
    }

    /**
     * 刷新界面请求发票列表,发票消息.
     */
    private void requestInvoiceList() {
        // Without a network only a toast is shown, and the current list and total stay as they
        // are.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters requestModel = new ProfileParameters();
            requestModel.setCommand(getString(R.string.command_getInvoiceOrderChildList));
            requestModel.setUserId(application.getUserId());
            request.add(getString(R.string.command), requestModel.getCommand());
            request.add(getString(R.string.platform), requestModel.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(requestModel));
            // The request is tagged with this activity's identity, so requests can be cancelled
            // per activity.
            request.setCancelSign(this.toString());

            // 1232 is the what code onSucceed checks before it parses the order list.
            RequestHelper.getInstance().addRequest(this, request, this, 1232, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 刷新待开具发票列表，总金额
     */
    private void refreshOrderList() {
        // With no orders, the empty message appears and the bottom bar with its total and balance
        // button is hidden.
        if (invoiceOrders.isEmpty()) {
            noResultLayout.setVisibility(View.VISIBLE);
            invoiceList.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            noResultText.setText("当前无可开具的发票");
            noResultIcon.setBackgroundResource(R.drawable.iv_no_record);
        } else {
            noResultLayout.setVisibility(View.GONE);
            invoiceList.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            // The adapter is created on the first non-empty list and is only given new data after
            // that, so the click listener is registered once.
            if (adapter == null) {
                adapter = new com.weltelin.www.components.profile.invoice.InvoiceOrderAdapter(this, invoiceOrders, 1);
                invoiceList.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
            } else {
                adapter.updateData(invoiceOrders);
            }
        }
        // Runs in both branches, so an empty list also clears selectedOrders and resets the total.
        updateSelectedTotal();
    }

    /**
     * 更新选中的总金额
     */
    private void updateSelectedTotal() {
        selectedOrders.clear();
        double total = 0;
        String allMoney;
        for (int i = 0; i < invoiceOrders.size(); i++) {
            if (invoiceOrders.get(i).isSelect()) {
                selectedOrders.add(invoiceOrders.get(i));
                // The sum is kept as a double, and each model supplies its amount through
                // getMoneyNumber.
                total = total + invoiceOrders.get(i).getMoneyNumber();
            }
        }
        // With an empty list 0 equals 0, so the select-all icon shows as selected and allSelected
        // becomes true.
        if (selectedOrders.size() == invoiceOrders.size()) {
            selectAllIcon.setBackgroundResource(R.drawable.iv_select_sel);
            allSelected = true;
        } else {
            selectAllIcon.setBackgroundResource(R.drawable.iv_select_nor);
            allSelected = false;
        }
        // "#.00" always gives two decimals but no integer digit below 1: 12.3 becomes "12.30", 0.5
        // becomes ".50" and 0 becomes ".00".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        allMoney = decimalFormat.format(total);
        Logger.i("Invoice select allMoneyShow " + allMoney);
        totalMoneyValue = allMoney;
        // For display only, a "0" goes in front when the text starts with a dot, so ".50" shows as
        // "¥0.50".
        if (allMoney.charAt(0) == '.') {
            totalMoneyText.setText("¥" + "0" + allMoney);
        } else {
            totalMoneyText.setText("¥" + allMoney);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open tip popup, which also undims the window, and leaves the screen
        // only on the next press.
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back_invoice:
                finish();
                break;
            case R.id.tv_open_invoice_instruction:
                startActivity(new Intent(this, WebDetailActivity.class)
                        .putExtra("extra_web_address", AddressSettings.getInstance().getInvoiceInstructionAddress())
                        .putExtra("extra_title", "开票说明"));
                break;
            case R.id.ll_invoice_select_all:
                // Select-all is a toggle: if any order is unselected it selects all of them,
                // otherwise it clears all of them; refreshOrderList then redraws the rows and the
                // total.
                if (!allSelected) {
                    for (int i = 0; i < invoiceOrders.size(); i++) {
                        invoiceOrders.get(i).setSelect(true);
                    }
                } else {
                    for (int i = 0; i < invoiceOrders.size(); i++) {
                        invoiceOrders.get(i).setSelect(false);
                    }
                }
                refreshOrderList();
                break;
            case R.id.tv_invoice_history:
                startActivity(new Intent(this, InvoiceRecordActivity.class));
                break;
            case R.id.tv_invoice_balance:
                // selectedOrders is whatever the last updateSelectedTotal built, which runs after
                // every change of selection.
                if (selectedOrders.size() == 0) {
                    ToastUtil.showToast("请选择需要开具的发票");
                } else {
                    // OpenInvoiceNextActivity unwraps "extra_models" with Parcels and shows and
                    // submits "extra_money" as received.
                    startActivity(new Intent(this, OpenInvoiceNextActivity.class)
                            .putExtra("extra_models", Parcels.wrap(selectedOrders))
                            .putExtra("extra_money", totalMoneyValue));
                }
                break;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup that is still showing is dismissed so it doesn't outlive the activity.
        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        }
    }

    @Override
    public void onItemClick(View view, int position, Object model) {
        if (model instanceof InvoiceOrderViewModel) {
            InvoiceOrderViewModel invoiceOrderViewModel = (InvoiceOrderViewModel) model;
            // Only taps coming from the view with id iv_invoice_select change the selection; other
            // views are ignored.
            switch (view.getId()) {
                case R.id.iv_invoice_select:
                    invoiceOrderViewModel.setSelect(!invoiceOrderViewModel.isSelect());
                    refreshOrderList();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the screen comes back to the foreground, for example after returning
        // from the next step, and replaces the current models.
        requestInvoiceList();
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        if (bean != null) {
            if (bean.isSuccess()) {
                if (what == 1232) {
                    InvoiceOrderChildList orderList = bean.parseData(InvoiceOrderChildList.class);
                    ArrayList<InvoiceOrder> invoiceOrders = orderList.getInvoiceOrderChildList();
                    List<InvoiceOrderViewModel> viewModels = mVMcreator.toInvoiceOrderViewModels((List) invoiceOrders);
                    // The bottom bar is shown first, and refreshOrderList hides it again if the
                    // converted list turns out to be empty.
                    bottomDivider.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    // If conversion gives null, the previous list and selection stay on screen.
                    if (viewModels != null) {
                        this.invoiceOrders = viewModels;
                        refreshOrderList();
                    }
                    String invoiceTip = orderList.getInvoiceTip();
                    // The tip needs to be non-empty and not yet shown in this activity instance.
                    if (!TextUtils.isEmpty(invoiceTip) && tipShown) {
                        showInvoiceTip(invoiceTip);
                        tipShown = false;
                    }
                }
            } else if (bean.isNothing()) {
                //当前无可开具的发票
                noResultLayout.setVisibility(View.VISIBLE);
                // Shows the same empty state as refreshOrderList, but leaves invoiceOrders,
                // selectedOrders and the total unchanged.
                invoiceList.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.GONE);
                noResultText.setText("当前无可开具的发票");
                noResultIcon.setBackgroundResource(R.drawable.iv_no_record);
            } else {
                // Any other server failure shows only the server's message.
                ToastUtil.showToast(bean.getMsg());
            }
        }
    }
}
