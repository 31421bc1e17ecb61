/*
 * Shows the confirmation screen for taking stored tea out for delivery, then starts payment.
 * initView binds views, parseOrder reads the ConfirmOrder and depot id from the intent and fills
 * the address and child-tea list, setupLogisticsView adds one of two logistics rows by
 * logisticsFlag, and showPrices writes the fees. actualPaid is shared state: resolvePaidAmount
 * sets it, a LogisticsPopup choice replaces it, and the pay button reads it. With flag "not"
 * payment starts at once; otherwise the server is asked first, and onSucceed opens PayActivity.
 */
package com.weltelin.www.components.discovery.confirmorder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.components.popup.LogisticsPopup;
import com.weltelin.www.components.profile.bankcard.SmsVerificationActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.ConfirmOrder;
import com.weltelin.www.servermodels.Logistics;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.PieceSliceParams;
import com.weltelin.www.webserver.request.requestsParamters.SpuOrderParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class TakeOrderFragment extends BaseFragment implements LogisticsPopup.LogisticsChooseListener {

    @BindView(R.id.addr_detail)
    TextView tvAddressDetail;
    @BindView(R.id.addr_username)
    TextView tvAddressUserName;
    @BindView(R.id.addr_telephone)
    TextView tvAddressPhone;
    @BindView(R.id.addr_forward)
    ImageView ivAddrForward;

    /**
     * Found by hand because they live in a row inflated at runtime; they stay null when the
     * non-"yes" layout is used, and several methods check that.
     */
    TextView tvLogisticsCompany, tvLogisticsMoney;

    @BindView(R.id.tv_package_money)
    TextView tvPackageFee;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_total_money_bottom)
    TextView tvBottomMoney;

    @BindView(R.id.ll_take_logistics_info)
    LinearLayout llLogisticsRoot;
    @BindView(R.id.btn_pay_now)
    Button btnPay;
    @BindView(R.id.rv_take_tea_child_list)
    RecyclerView rvChildTea;
    @BindView(R.id.rl_take_tea_order_parent)
    RelativeLayout llParent;

    private LayoutInflater inflater;
    /**
     * Shared by showLogisticsPopup and resetWindowAlpha so the dimmed attributes are the ones
     * restored.
     */
    private WindowManager.LayoutParams windowParams;
    private LogisticsPopup logisticsPopup;
    private TakeOrderAdapter takeOrderAdapter;
    private List<Logistics> logisticsList;
    private ConfirmOrder confirmOrder;

    private String takeId, depotId, addressId, packingFee, actualPaid, logisticsFlag;


    public static TakeOrderFragment newInstance() {
        return new TakeOrderFragment();
    }

    /**
     * Only a flag of exactly "yes" gives the row with company and fee fields; any other value,
     * null included, gives the other layout. It must run after parseOrder, which sets the flag and
     * actualPaid.
     */
    private void setupLogisticsView() {
        View logisticsView;
        if (TextUtils.equals(logisticsFlag, "yes")) {
            logisticsView = inflater.inflate(R.layout.item_take_logistics_pay, llParent, false);
            tvLogisticsCompany = logisticsView.findViewById(R.id.tv_take_logistics_company);
            tvLogisticsMoney = logisticsView.findViewById(R.id.tv_take_logistics_money);
        } else {
            logisticsView = inflater.inflate(R.layout.item_take_logistics_daofu, llParent, false);
        }
        llLogisticsRoot.addView(logisticsView);
        // This is an exact string match: "0.00" relabels the button to ok, while "0" keeps the
        // default label.
        if (TextUtils.equals(actualPaid, "0.00")) {
            btnPay.setText(getString(R.string.ok));
        }
    }

    private void parseOrder() {
        confirmOrder = Parcels.unwrap(activity.getIntent().getParcelableExtra("extra_confirm_order"));
        depotId = activity.getIntent().getStringExtra("extra_depot_id");
        // Without the order only depotId is set; the flag and actualPaid stay null, and the pay
        // button later ignores taps.
        if (confirmOrder == null) {
            return;
        }
        takeId = confirmOrder.getTakeId();

        ConfirmOrder.AddressInfo addressInfo = confirmOrder.getAddressInfo();
        if (addressInfo != null) {
            showAddress(addressInfo);
        }

        List<ConfirmOrder.ChildTea> childTeas = confirmOrder.getChildTeas();
        if (childTeas != null && !childTeas.isEmpty()) {
            showChildTea(childTeas);
        }

        resolvePaidAmount();
    }

    // without logistics the order's own amount is paid, otherwise the first logistics option's amount
    private void resolvePaidAmount() {
        packingFee = confirmOrder.getPackingFee();
        logisticsFlag = confirmOrder.getLogisticsFlag();
        logisticsList = confirmOrder.getLogisticses();

        // Example: flag "not" with an order amount of "12.00" pays 12.00. With any other flag and
        // no entries, or a null first entry, actualPaid stays null.
        if (TextUtils.equals(logisticsFlag, "not")) {
            actualPaid = confirmOrder.getActualPaid();
        } else {
            if (logisticsList == null) {
                // An empty list keeps logisticsList non-null when it is later passed to the popup.
                logisticsList = new ArrayList<>();
            }
            if (logisticsList.isEmpty()) {
                return;
            }
            if (logisticsList.get(0) == null) {
                return;
            }
            actualPaid = logisticsList.get(0).getActualPaid();
        }
    }

    private void showPrices() {
        tvPackageFee.setText(String.format(application.getString(R.string.total_price), MoneyFormatter.formatMoneyWithCents(packingFee)));
        tvTotalMoney.setText(String.format(application.getString(R.string.total_price), MoneyFormatter.formatMoneyWithCents(actualPaid)));
        tvBottomMoney.setText(String.format(application.getString(R.string.total_price), MoneyFormatter.formatMoneyWithCents(actualPaid)));
        // The first option is shown as the initial choice, matching the amount resolvePaidAmount
        // took from it.
        if (logisticsList != null && logisticsList.size() > 0) {
            showLogistics(logisticsList.get(0));
        }
    }

    private void showAddress(ConfirmOrder.AddressInfo address) {
        addressId = address.getId();
        tvAddressUserName.setText(String.format(getString(R.string.delivery_people), address.getAddressee()));
        tvAddressPhone.setText(String.format(getString(R.string.addr_telephone), address.getTelephone()));
        // The address parts are joined with no separators.
        tvAddressDetail.setText(new StringBuffer().append(address.getProvince()).append(address.getCity())
                .append(address.getRegion()).append(address.getDetails()));
        ivAddrForward.setVisibility(View.INVISIBLE);
    }

    private void showChildTea(List<ConfirmOrder.ChildTea> spuList) {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvChildTea.setLayoutManager(manager);
        // The adapter is created once; later calls only swap in the new data.
        if (takeOrderAdapter == null) {
            takeOrderAdapter = new TakeOrderAdapter(activity, spuList, 1);
            rvChildTea.setAdapter(takeOrderAdapter);
        } else {
            takeOrderAdapter.updateData(spuList);
        }
    }

    private void showLogisticsPopup() {
        // A null company field means the "yes" layout was not used, so there is no choice to
        // offer.
        if (tvLogisticsCompany == null) {
            return;
        }
        Window window = activity.getWindow();
        windowParams = window.getAttributes();
        // Half alpha dims the whole window while the popup is open; the dismiss listener below
        // sets it back to full.
        windowParams.alpha = 0.5F;
        window.setAttributes(windowParams);
        logisticsPopup = new LogisticsPopup(application, llParent, logisticsList, tvLogisticsCompany.getText().toString());
        logisticsPopup.setListener(this);
        logisticsPopup.showAtLocation(llParent, Gravity.CENTER_HORIZONTAL, 0, 0);
        logisticsPopup.setOnDismissListener(() -> resetWindowAlpha(window));
    }

    private void resetWindowAlpha(Window window) {
        windowParams.alpha = 1.0F;
        window.setAttributes(windowParams);
    }

    private void requestPayNow() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            SpuOrderParameters orderParameters = new SpuOrderParameters();
            orderParameters.setCommand(application.getString(R.string.command_payNowGetTeaJx));
            orderParameters.setUserId(application.getUserId());
            orderParameters.setGetTeaId(takeId);
            orderParameters.setAddressId(addressId);
            // An empty express name is sent when the row without a company field is shown.
            orderParameters.setExpressName(tvLogisticsCompany == null ? "" : tvLogisticsCompany.getText().toString().trim());

            ArrayList<PieceSliceParams> params = new ArrayList<>();
            if (confirmOrder.getChildSpus() != null) {
                // Each child SPU becomes one entry with its piece and slice counts, all tagged
                // with the single depot id from the intent.
                for (ConfirmOrder.ChildSpu spu : confirmOrder.getChildSpus()) {
                    PieceSliceParams pieceSliceParams = new PieceSliceParams();
                    pieceSliceParams.setSpuId(spu.getSpuId());
                    pieceSliceParams.setDepotId(depotId);
                    pieceSliceParams.setPieceCount(spu.getPieceCount());
                    pieceSliceParams.setSliceCount(spu.getSliceCount());
                    params.add(pieceSliceParams);
                }
            }

            orderParameters.setSpuList(params);

            request.add(application.getString(R.string.command), orderParameters.getCommand());
            request.add(application.getString(R.string.platform), orderParameters.getPlatform());
            // The command and platform go as separate fields, and the whole parameter object also
            // goes as JSON under the data key.
            request.add(application.getString(R.string.data), new Gson().toJson(orderParameters));
            // The fragment's toString tags the request as this instance's; 10180 is the id that
            // onSucceed checks.
            request.setCancelSign(this.toString());
            RequestHelper.getInstance().addRequest(activity, request, this,
                    10180, true, true, true);
        } else {
            ToastUtil.showToast(application.getString(R.string.network_error));
        }
    }

    private void goToPay(String orderId, String actualPaid) {
        PayActivity.start(activity, orderId, actualPaid, application.getString(R.string.pay_get_tea));
    }

    @Override
    public void onLogisticsChosen(int requestCode, Logistics logistics) {
        // Other request codes and a null choice are ignored.
        if (requestCode == resources.getInteger(R.integer.logistics_chooser)) {
            if (logistics == null) {
                return;
            }
            actualPaid = logistics.getActualPaid();
            showLogistics(logistics);
        }
    }

    /**
     * Totals always come from actualPaid, not from the argument, so callers set actualPaid first.
     */
    private void showLogistics(Logistics logistics) {
        if (tvLogisticsCompany != null) {
            tvLogisticsCompany.setText(logistics.getCompany());
            tvLogisticsMoney.setText(logistics.getMoney());
        }
        tvTotalMoney.setText(String.format(application.getString(R.string.total_price), MoneyFormatter.formatMoneyWithCents(actualPaid)));
        tvBottomMoney.setText(String.format(application.getString(R.string.total_price), MoneyFormatter.formatMoneyWithCents(actualPaid)));
    }

    @Override
    public void initView(View root) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.bind(this, root);
        parseOrder();
        setupLogisticsView();
        showPrices();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_take_tea_order;
    }

    @OnClick({R.id.ll_take_logistics_info, R.id.btn_pay_now})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_take_logistics_info:
                // A tap while the popup is already showing does nothing.
                if (logisticsPopup == null || !logisticsPopup.isShowing()) {
                    showLogisticsPopup();
                }
                break;
            case R.id.btn_pay_now:
                if (confirmOrder == null) {
                    return;
                }
                if (TextUtils.equals(logisticsFlag, "not")) {
                    // No server call is made here. An amount unlike the default-assets text goes
                    // straight to PayActivity; an amount equal to it goes to SMS verification with
                    // takeId.
                    if (!TextUtils.equals(actualPaid, getString(R.string.default_assets))) {
                        goToPay(takeId, actualPaid);
                    } else {
                        SmsVerificationActivity.startWithType(activity, getString(R.string.pay_get_tea), takeId);
                    }
                } else {
                    // Any other flag confirms with the server first; payment starts in onSucceed.
                    requestPayNow();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the popup window from outliving the fragment.
        if (logisticsPopup != null) {
            logisticsPopup.dismiss();
            logisticsPopup = null;
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        if (basicBean == null) {
            return;
        }
        if (basicBean.isSuccess()) {
            if (what == 10180) {
                // This local order shadows the field, which keeps the intent's data; only its
                // takeId and amount reach payment.
                ConfirmOrder confirmOrder = basicBean.parseData(ConfirmOrder.class);
                if (confirmOrder == null) {
                    return;
                }
                goToPay(confirmOrder.getTakeId(), confirmOrder.getActualPaid());
            }
        } else {
            // A failed reply shows the server's message and starts nothing.
            ToastUtil.showToast(basicBean.getMsg());
        }
    }

}
