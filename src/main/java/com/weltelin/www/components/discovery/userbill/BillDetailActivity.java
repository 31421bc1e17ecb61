/*
 * Shows the detail page for one user bill. onCreate reads the BillModel passed in the intent under
 * "extra_bill_model", picks the screen title from its type, and asks the server for that bill's
 * detail. onSucceed stores the parsed BillDetail, and showDetailByType inflates one layout per
 * type into detailContainer. The billType field is set once in resolveBillType and drives both the
 * title and the layout, while billDetail stays null until the reply with request code 1 arrives.
 * Buttons inside the inflated layouts route back to onClick, which opens the contract, storage-fee
 * validity or logistics page using ids from both billModel and billDetail.
 */
package com.weltelin.www.components.discovery.userbill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.asset.LogisticDetailActivity;
import com.weltelin.www.components.discovery.EleContractListActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.profile.fortea.ForTeaDetailAdapter;
import com.weltelin.www.models.BillModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.BillDetail;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.SpuOrderParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.parceler.Parcels;

/**
 * Acts as its own click listener for the action buttons in the inflated layouts, and receives the
 * network reply through onSucceed because it passes itself to RequestHelper.
 */
public class BillDetailActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout parentLayout;
    private LayoutInflater inflater;
    /**
     * Bill summary unwrapped from the intent. Its bUuid identifies the bill to request, and its
     * relevantId and relevantChildId are passed on by the buttons in onClick.
     */
    private BillModel billModel;

    /**
     * Reassigned by whichever show method runs. Not every layout sets all three (recharge and
     * withdraw set only createTimeView), so some may stay null.
     */
    private TextView teaNameView, createTimeView, payTimeView;
    private FrameLayout detailContainer;
    /**
     * Holds the contract or logistics button of the inflated layout. The storage-fee, recharge,
     * withdraw and refund layouts leave it unset.
     */
    private Button actionButton;
    /**
     * billType is the raw type string from the model and is compared against string resources.
     * billTitle stays null when the model is missing or the type has no title mapping.
     */
    private String billType, billTitle;

    /**
     * Parsed server reply, null until onSucceed. The show methods and the logistics button read
     * it, so they must only run after it is set.
     */
    private BillDetail billDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which takes billTitle as the screen title.
        resolveBillType();
        setContentView(R.layout.activity_bill_detail, billTitle);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Views must be bound before the request is sent, because the reply handler adds the body
        // into detailContainer.
        bindViews();
        requestBillDetail();
    }

    /**
     * 解析账单类型
     */
    private void resolveBillType() {
        // The model arrives as a Parceler-wrapped extra. A missing extra returns here and leaves
        // billType and billTitle null.
        billModel = Parcels.unwrap(getIntent().getParcelableExtra("extra_bill_model"));
        if (billModel == null) return;
        billType = billModel.getType();
        // Each recognised type maps to one title resource. Ask-buy and red-packet bills get a
        // title here, although showDetailByType inflates no body for them. An unknown type returns
        // before billTitle is set.
        int title = 0;
        if (getString(R.string.bill_type_buy).equals(billType)) {
            title = R.string.buy_detail_title;
        } else if (getString(R.string.bill_type_sell).equals(billType) || getString(R.string.bill_type_sell).equals(billType)) {
            title = R.string.sell_detail_title;
        } else if (getString(R.string.bill_type_get).equals(billType)) {
            title = R.string.take_tea_detail_title;
        } else if (getString(R.string.bill_type_depot).equals(billType)) {
            title = R.string.depot_fee_detail_title;
        } else if (getString(R.string.bill_type_recharge).equals(billType)) {
            title = R.string.recharge_detail_title;
        } else if (getString(R.string.bill_type_withdraw).equals(billType)) {
            title = R.string.withdraw_detail_title;
        } else if (getString(R.string.bill_type_get_tea_cancel).equals(billType) || getString(R.string.bill_type_ask_buy_cancel).equals(billType)) {
            title = R.string.refund_detail_title;
        } else if (getString(R.string.bill_type_ask_buy).equals(billType)) {
            title = R.string.ask_buy_detail;
        } else if (getString(R.string.bill_type_redPacket).equals(billType)) {
            title = R.string.red_packet_detail;
        } else {
            return;
        }
        billTitle = getString(title);
    }


    /**
     * 设置茶品列表
     *
     * @param refreshRecycler 列表控件
     */
    private void setupRecyclerView(RecyclerView refreshRecycler) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        refreshRecycler.setLayoutManager(linearLayoutManager);
        // Reads billDetail, so it is only called once the detail has arrived and its child list is
        // known to be non-empty (see showTakeDetail).
        ForTeaDetailAdapter adapter = new ForTeaDetailAdapter(this, billDetail.getChildTeas(), 1);
        refreshRecycler.setAdapter(adapter);
    }

    private void bindViews() {
        parentLayout = findView(R.id.ll_parent);
        detailContainer = findView(R.id.container);
    }



    /**
     * 请求账单详情
     */
    private void requestBillDetail() {
        // Without a connection the page only shows a toast, and no body is ever added.
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            // The bill id travels inside the JSON data field, while command and platform are also
            // sent as separate form fields.
            SpuOrderParameters spuOrderParameters = new SpuOrderParameters();
            spuOrderParameters.setCommand(getString(R.string.command_billDetailsV43));
            spuOrderParameters.setUserId(application.getUserId());
            spuOrderParameters.setBillId(billModel.getbUuid());
            request.add(getString(R.string.command), spuOrderParameters.getCommand());
            request.add(getString(R.string.platform), spuOrderParameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(spuOrderParameters));
            // Tags the request with this activity's string form so the requests it issued can be
            // cancelled by that sign.
            request.setCancelSign(toString());
            // Request code 1 is what onSucceed checks before parsing the reply.
            RequestHelper.getInstance().addRequest(this, request, this, 1, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 显示详情
     */
    private void showDetailByType() {
        // Only these eight types inflate a body. Any other type, including a null one, leaves
        // detailContainer empty while the title may still be set.
        if (TextUtils.equals(billType, getString(R.string.bill_type_buy))) {//买入详情
            showBuyDetail();
        } else if (TextUtils.equals(billType, getString(R.string.bill_type_sell))) {//卖出
            showSellDetail();
        } else if (TextUtils.equals(billType, getString(R.string.bill_type_get))) {//取茶
            showTakeDetail();
        } else if (TextUtils.equals(billType, getString(R.string.bill_type_depot))) {//仓储费
            showDepotFeeDetail();
        } else if (TextUtils.equals(billType, getString(R.string.bill_type_recharge))) {//充值
            showRechargeDetail();
        } else if (TextUtils.equals(billType, getString(R.string.bill_type_withdraw))) {//提现
            showWithdrawDetail();
        } else if (TextUtils.equals(billType, getString(R.string.bill_type_get_tea_cancel))
                || TextUtils.equals(billType, getString(R.string.bill_type_ask_buy_cancel))) {//取茶取消、求购取消的退款
            showGetTeaCancelDetail();
        }
    }

    /**
     * 显示取茶取消的退款详情
     */
    private void showGetTeaCancelDetail() {
        // Inflated against parentLayout only for layout params (attach is false), then added to
        // detailContainer by hand. Every show method follows this pattern.
        View mDetailContainer = inflater.inflate(R.layout.fragment_get_tea_cancel_detail, parentLayout, false);
        TextView actualView = mDetailContainer.findViewById(R.id.tv_detail_fee_should_pay);
        TextView actualPayView = mDetailContainer.findViewById(R.id.tv_detail_fee_should_pay_show_text);
        TextView refundMoneyView = mDetailContainer.findViewById(R.id.tv_refund_time);
        detailContainer.addView(mDetailContainer);
        // Refunds count as income: they get a plus sign and red text, as recharges and sales do.
        // Outgoing bills use a minus sign and black text.
        actualView.setText(new StringBuilder().append("+").append(MoneyFormatter.formatMoney(billDetail.getMoney())));
        actualView.setTextColor(ContextCompat.getColor(this, R.color.red_font));
        actualPayView.setText("退款金额");
        // When accountTime equals the zero string resource, the row shows "银行处理中" (bank
        // processing) instead of a time. Any other value, null included, is shown as it is.
        refundMoneyView.setText(TextUtils.equals(getString(R.string.zero),billDetail.getAccountTime()) ?   "银行处理中" : billDetail.getAccountTime());
    }

    /**
     * 显示提现
     */
    private void showWithdrawDetail() {
        View mDetailContainer = inflater.inflate(R.layout.fragment_withdraw_detail, parentLayout, false);
        TextView actualView = mDetailContainer.findViewById(R.id.tv_detail_fee_should_pay);
        TextView actualPayView = mDetailContainer.findViewById(R.id.tv_detail_fee_should_pay_show_text);
        TextView actualMoneyView = mDetailContainer.findViewById(R.id.tv_withdraw_actual);
        TextView serviceFeeView = mDetailContainer.findViewById(R.id.tv_withdraw_service_fee);
        TextView userInfoView = mDetailContainer.findViewById(R.id.tv_withdraw_user_info);
        createTimeView = mDetailContainer.findViewById(R.id.tv_withdraw_create_time);
        detailContainer.addView(mDetailContainer);
        // The headline shows the total withdrawn. The rows below split it into the amount actually
        // paid out and the service fee, each prefixed with "-¥".
        actualView.setText(new StringBuilder().append("-").append(MoneyFormatter.formatMoney(billDetail.getWithdrawsTotal())));
        actualView.setTextColor(ContextCompat.getColor(this, R.color.black_x));
        actualPayView.setText("出账金额");
        actualMoneyView.setText(new StringBuilder().append("-").append("¥").append(MoneyFormatter.formatMoney(billDetail.getWithdrawalsActual())));
        serviceFeeView.setText(new StringBuilder().append("-").append("¥").append(MoneyFormatter.formatMoney(billDetail.getFee())));
        userInfoView.setText(billDetail.getBankCardInfo());
        createTimeView.setText(billDetail.getCreateAt());
    }

    /**
     * 显示充值
     */
    private void showRechargeDetail() {
        View mDetailContainer = inflater.inflate(R.layout.fragment_recharge_detail, parentLayout, false);
        TextView actualView = mDetailContainer.findViewById(R.id.tv_detail_fee_should_pay);
        TextView actualPayView = mDetailContainer.findViewById(R.id.tv_detail_fee_should_pay_show_text);
        TextView rechargeMoneyView = mDetailContainer.findViewById(R.id.tv_recharge_money);
        createTimeView = mDetailContainer.findViewById(R.id.tv_recharge_create_time);
        detailContainer.addView(mDetailContainer);
        actualView.setText(new StringBuilder().append("+").append(MoneyFormatter.formatMoney(billDetail.getRechargeTotal())));
        actualView.setTextColor(ContextCompat.getColor(this, R.color.red_font));
        actualPayView.setText("充值金额");
        // Shows the same total as the headline, but without a sign.
        rechargeMoneyView.setText(new StringBuilder().append(MoneyFormatter.formatMoney(billDetail.getRechargeTotal())));
        createTimeView.setText(billDetail.getCreateAt());
    }


    /**
     * 显示仓储费
     */
    private void showDepotFeeDetail() {
        View mDetailContainer = inflater.inflate(R.layout.fragment_depot_detail, parentLayout, false);
        TextView actualView = mDetailContainer.findViewById(R.id.tv_detail_fee_should_pay);
        TextView actualPayView = mDetailContainer.findViewById(R.id.tv_detail_fee_should_pay_show_text);
        createTimeView = mDetailContainer.findViewById(R.id.tv_depot_fee_create_time);
        payTimeView = mDetailContainer.findViewById(R.id.tv_depot_fee_pay_time);
        Button lookEffectTime = mDetailContainer.findViewById(R.id.btn_look_effect_time_depot_fee);
        // This button is a local view, not actionButton. onClick recognises it by id and opens
        // EffectTimeDetailActivity with the bill's relevantId.
        lookEffectTime.setOnClickListener(this);
        detailContainer.addView(mDetailContainer);
        actualView.setText(new StringBuilder().append("-").append(MoneyFormatter.formatMoney(billDetail.getActualPaid())));
        actualView.setTextColor(ContextCompat.getColor(this, R.color.black_x));
        actualPayView.setText("仓储费");
        createTimeView.setText(billDetail.getCreateAt());
        payTimeView.setText(billDetail.getPaidTime());
    }

    /**
     * 显示取茶详情
     */
    private void showTakeDetail() {
        View mDetailContainer = inflater.inflate(R.layout.fragment_take_detail, parentLayout, false);
        TextView actualView = mDetailContainer.findViewById(R.id.tv_detail_fee_should_pay);

        TextView actualPayView = mDetailContainer.findViewById(R.id.tv_detail_fee_should_pay_show_text);
        RecyclerView forTeaList = mDetailContainer.findViewById(R.id.rv_for_tea);

        TextView logisticType = mDetailContainer.findViewById(R.id.tv_logistic_type);
        TextView logisticsFee = mDetailContainer.findViewById(R.id.tv_logistics_fee);
        TextView packageFee = mDetailContainer.findViewById(R.id.tv_package_fee);
        teaNameView = mDetailContainer.findViewById(R.id.tv_bill_detail_tea_name);
        createTimeView = mDetailContainer.findViewById(R.id.tv_create_time);
        payTimeView = mDetailContainer.findViewById(R.id.tv_pay_time);
        actionButton = mDetailContainer.findViewById(R.id.btn_look_logistics);
        actionButton.setOnClickListener(this);
        detailContainer.addView(mDetailContainer);
        actualView.setText(new StringBuilder().append("-").append(MoneyFormatter.formatMoney(billDetail.getActualPaid())));
        actualView.setTextColor(ContextCompat.getColor(this, R.color.black_x));
        actualPayView.setText("支付总价");
        // The tea list is wired up only when there are child teas. Otherwise the RecyclerView
        // keeps no adapter and shows nothing.
        if (billDetail.getChildTeas() != null && !billDetail.getChildTeas().isEmpty()) {
            setupRecyclerView(forTeaList);
        }
        // For logisticsType "collect" the row is relabelled 配送方式 (delivery method) and shows 到付
        // (pay on delivery) instead of a fee. Any other value, null included, shows the logistics
        // fee.
        if (TextUtils.equals(billDetail.getLogisticsType(), "collect")) {
            logisticType.setText("配送方式");
            logisticsFee.setText("到付");
        } else {
            logisticType.setText("物流费");
            logisticsFee.setText(new StringBuilder().append("¥").append(MoneyFormatter.formatMoney(billDetail.getLogisticsFee())));
        }
        packageFee.setText(new StringBuilder().append("¥").append(MoneyFormatter.formatMoney(billDetail.getPackingFee())));
        createTimeView.setText(billDetail.getCreateAt());
        payTimeView.setText(billDetail.getPaidTime());
    }


    /**
     * 显示卖出
     */
    private void showSellDetail() {
        View mDetailContainer = inflater.inflate(R.layout.fragment_sell_detail, parentLayout, false);
        TextView actualView = mDetailContainer.findViewById(R.id.tv_detail_fee_should_pay);
        TextView actualPayView = mDetailContainer.findViewById(R.id.tv_detail_fee_should_pay_show_text);
        TextView price = mDetailContainer.findViewById(R.id.tv_sell_out_price);
        TextView sellNumber = mDetailContainer.findViewById(R.id.tv_sell_out_number);
        TextView totalPrice = mDetailContainer.findViewById(R.id.tv_sell_out_total_price);
        TextView brokerage = mDetailContainer.findViewById(R.id.tv_sell_out_brokerage);
        teaNameView = mDetailContainer.findViewById(R.id.tv_bill_detail_tea_name);
        createTimeView = mDetailContainer.findViewById(R.id.tv_create_time);
        payTimeView = mDetailContainer.findViewById(R.id.tv_pay_time);
        actionButton = mDetailContainer.findViewById(R.id.btn_look_elect_contract);
        actionButton.setOnClickListener(this);
        detailContainer.addView(mDetailContainer);
        // A sale credits the user with actualGet. The rows below show the total price and the
        // brokerage fee deducted from it.
        actualView.setText(new StringBuilder().append("+").append(MoneyFormatter.formatMoney(billDetail.getActualGet())));
        actualView.setTextColor(ContextCompat.getColor(this, R.color.red_font));
        actualPayView.setText("实际所得");
        teaNameView.setText(billDetail.getTeaName());
        totalPrice.setText(new StringBuilder().append("¥").append(MoneyFormatter.formatMoney(billDetail.getTotalPrice())));
        brokerage.setText(new StringBuilder().append("-").append("¥").append(MoneyFormatter.formatMoney(billDetail.getFee())));
        // Units follow standardEn. When it equals the piece resource, the count gets the piece
        // suffix and the price gets "/件". Any other value, null included, falls back to the slice
        // suffix and "/片". For example, a count of 3 with the piece standard shows 3 followed by
        // the piece string.
        if (getString(R.string.standard_en_piece).equals(billDetail.getStandardEn())) {
            sellNumber.setText(new StringBuilder().append(billDetail.getCount()).append(getString(R.string.piece)));
            price.setText(new StringBuilder().append("¥").append(MoneyFormatter.formatMoney(billDetail.getUnitPrice())).append("/件"));
        } else {
            sellNumber.setText(new StringBuilder().append(billDetail.getCount()).append(getString(R.string.slice)));
            price.setText(new StringBuilder().append("¥").append(MoneyFormatter.formatMoney(billDetail.getUnitPrice())).append("/片"));
        }
        createTimeView.setText(billDetail.getCreateAt());
        payTimeView.setText(billDetail.getPaidTime());
    }

    /**
     * 显示买入详细信息
     */
    private void showBuyDetail() {
        View mDetailContainer = inflater.inflate(R.layout.fragment_buy_detail, parentLayout, false);
        TextView actualView = mDetailContainer.findViewById(R.id.tv_detail_fee_should_pay);
        TextView actualPayView = mDetailContainer.findViewById(R.id.tv_detail_fee_should_pay_show_text);
        TextView price = mDetailContainer.findViewById(R.id.tv_buy_in_price);
        TextView buyNumber = mDetailContainer.findViewById(R.id.tv_buy_in_number);
        TextView totalPrice = mDetailContainer.findViewById(R.id.tv_buy_in_total_price);
        teaNameView = mDetailContainer.findViewById(R.id.tv_bill_detail_tea_name);
        createTimeView = mDetailContainer.findViewById(R.id.tv_create_time);
        payTimeView = mDetailContainer.findViewById(R.id.tv_pay_time);
        actionButton = mDetailContainer.findViewById(R.id.btn_look_elect_contract);
        actionButton.setOnClickListener(this);
        detailContainer.addView(mDetailContainer);
        // The headline uses actualPaid, while the total row uses teaTotalPrice. These are separate
        // server fields.
        actualView.setText(new StringBuilder().append("-").append(MoneyFormatter.formatMoney(billDetail.getActualPaid())));
        actualView.setTextColor(ContextCompat.getColor(this, R.color.black_x));
        actualPayView.setText("支付总价");
        teaNameView.setText(billDetail.getTeaName());
        if (getString(R.string.standard_en_piece).equals(billDetail.getStandardEn())) {
            buyNumber.setText(new StringBuilder().append(billDetail.getCount()).append(getString(R.string.piece)));
            price.setText(new StringBuilder().append("¥").append(MoneyFormatter.formatMoney(billDetail.getUnitPrice())).append("/件"));
        } else {
            buyNumber.setText(new StringBuilder().append(billDetail.getCount()).append(getString(R.string.slice)));
            price.setText(new StringBuilder().append("¥").append(MoneyFormatter.formatMoney(billDetail.getUnitPrice())).append("/片"));
        }
        totalPrice.setText(new StringBuilder().append("¥").append(MoneyFormatter.formatMoney(billDetail.getTeaTotalPrice())));
        createTimeView.setText(billDetail.getCreateAt());
        payTimeView.setText(billDetail.getPaidTime());
    }

    @Override
    public void onClick(View v) {
        // Stays null only on paths that return early, so startActivity is never reached with a
        // null intent.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_look_elect_contract:
                StringBuilder url;
                Intent eleContract;
                // Sell bills always open the web contract. For the other layout with this button
                // (buy), the result depends on billDetail's period.
                if (TextUtils.equals(billType, getString(R.string.bill_type_sell))) {
                    url = new StringBuilder();
                    // Builds "<contract address>?relevantChildId=<id>&platform=android". For
                    // example, relevantChildId 42 gives "...?relevantChildId=42&platform=android".
                    url.append(AddressSettings.getInstance().getEleContractAddress()).append("?").append("relevantChildId").append("=").append(billModel.getRelevantChildId()).append("&").append("platform=android");
                    eleContract = new Intent(BillDetailActivity.this, WebDetailActivity.class);
                } else {
                    if (billDetail == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(billDetail.getPeriod())) {
                        return;
                    }
                    // A current-tea period opens the same web contract, and a pre-tea period opens
                    // the contract list. An empty or unrecognised period does nothing.
                    if (TextUtils.equals(billDetail.getPeriod(), getString(R.string.period_now_tea))) {
                        url = new StringBuilder();
                        url.append(AddressSettings.getInstance().getEleContractAddress()).append("?").append("relevantChildId").append("=").append(billModel.getRelevantChildId()).append("&").append("platform=android");
                        eleContract = new Intent(BillDetailActivity.this, WebDetailActivity.class);
                    } else {
                        if (!TextUtils.equals(billDetail.getPeriod(), getString(R.string.period_pre_tea))) {
                            return;
                        }
                        // The pre-tea period string itself is passed as extra_spu_id, together
                        // with relevantId. The break skips the web-intent assembly below.
                        intent = new Intent(BillDetailActivity.this, EleContractListActivity.class).putExtra("extra_spu_id", getString(R.string.period_pre_tea));
                        intent.putExtra("extra_relevant_id", billModel.getRelevantId());
                        break;
                    }
                }
                // Shared by both web paths. eleContract and url are always assigned whenever
                // control reaches this line.
                intent = eleContract.putExtra("extra_flag", "")
                        .putExtra("extra_title", getString(R.string.ele_contract_detail))
                        .putExtra("extra_web_address", url.toString());
                break;
            case R.id.btn_look_effect_time_depot_fee:
                // The bill's relevantId becomes the depot fee id, which EffectTimeDetailActivity
                // sends to the server as depotFeeId.
                intent = new Intent(BillDetailActivity.this, EffectTimeDetailActivity.class).putExtra("extra_depot_fee", billModel.getRelevantId());
                break;
            case R.id.btn_look_logistics:
                intent = new Intent(BillDetailActivity.this, LogisticDetailActivity.class);
                // billDetail is non-null here, because this button only exists after
                // showTakeDetail has run on a parsed detail.
                intent.putExtra("extra_addressee", billDetail.getAddressee());
                intent.putExtra("extra_telephone", billDetail.getTelephone());
                intent.putExtra("extra_address", billDetail.getAddress());
                intent.putExtra("extra_relevant_id", billModel.getRelevantId());
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        // Only request code 1 is handled. A null body or any other code is ignored without a
        // message.
        if (what == 1 && basicBean != null) {
            if (basicBean.isSuccess()) {
                // The parsed detail replaces billDetail before the body is inflated. A failed
                // reply only toasts the server's message.
                billDetail = basicBean.parseData(BillDetail.class);
                showDetailByType();
            } else {
                ToastUtil.showToast(basicBean.getMsg());
            }
        }
    }
}
