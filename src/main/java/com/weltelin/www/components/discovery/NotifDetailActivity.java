/*
 * Shows the detail screen for one notification. onCreate reads a MsgModel from the intent, picks a
 * title from its message type and sends a detail request. When the reply arrives, onSucceed parses
 * it into a BillDetail, and renderDetail inflates one of twelve layouts into the container; for
 * each branch the first matching type check wins. The take-tea layout also runs a Handler-driven
 * countdown and can open a popup that sends a cancel request; when that request succeeds the
 * screen closes. onStop posts an EventBus event each time the screen stops, and onDestroy stops
 * the countdown and dismisses the popup.
 */
package com.weltelin.www.components.discovery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.components.asset.LogisticDetailActivity;
import com.weltelin.www.components.discovery.userbill.EffectTimeDetailActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.popup.TakeCancelPw;
import com.weltelin.www.components.profile.fortea.ForTeaDetailAdapter;
import com.weltelin.www.components.profile.invoice.InvoiceTradeItemActivity;
import com.weltelin.www.models.MsgModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.BillDetail;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.TextFormatter;
import com.weltelin.www.util.TimeUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.helper.image.ImageLoader2;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.SpuOrderParameters;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import de.greenrobot.event.EventBus;
import org.parceler.Parcels;

/**
 * Both network replies arrive in onSucceed and are told apart by their request codes: 1334 for the
 * detail request and 1335 for the cancel request.
 */
public class NotifDetailActivity extends BaseActivity {

    /**
     * Used only as the parent for inflating detail layouts, which gives them layout params, and as
     * the anchor for the cancel popup; rendered views are added to containerLayout instead.
     */
    private LinearLayout parentLayout;
    /**
     * Receives the single detail view that the chosen render method inflates.
     */
    private FrameLayout containerLayout;

    private LayoutInflater inflater;

    /**
     * Holds the most recent request; requestDetail and requestCancelGetTea each overwrite it.
     */
    private Request<BasicBean> request;
    /**
     * Null until the 1334 reply succeeds, and every render and open method reads it. The render
     * methods and click handlers are only reached after onSucceed has set it.
     */
    private BillDetail billDetail;
    /**
     * Never null after onCreate; its message type selects the title and layout, and its ids feed
     * the requests and the screens opened from here.
     */
    private MsgModel msgModel;

    /**
     * These views are assigned by whichever render method runs, so each holds a view from the
     * current layout or stays null if that layout does not use it.
     */
    private TextView teaNameView;
    private TextView createTimeView;
    private TextView payTimeView;
    private Button contractButton;
    /**
     * tipLayout, tipView and cancelButton are set only in renderForTeaDetail, and
     * updateCountdownView relies on them. The countdown must therefore start only after that
     * method has bound them.
     */
    private LinearLayout tipLayout;
    private TextView tipView;
    private Button cancelButton;
    /**
     * Created anew by each showPopup call, and dismissed and cleared in onDestroy.
     */
    private TakeCancelPw actionPopup;
    /**
     * Shared by showPopup and restoreWindowAlpha so that the alpha dimmed to 0.5 is reset to 1.0
     * on the same attributes object.
     */
    private WindowManager.LayoutParams windowParams;

    /**
     * Created during construction on the main thread, so the countdown posts run there and can
     * touch views.
     */
    private Handler handler = new Handler();
    /**
     * Remaining milliseconds of the cancel window; it stays 0 when no window was computed.
     */
    private long countdownMillis;
    /**
     * Ticks once per second. For example, from 3000 it shows 2000 and reposts, then shows 1000 and
     * stops, because updateCountdownView hides the tip and the cancel button once the value is not
     * above 1000.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownMillis -= 1000;
            updateCountdownView();
            // The same "greater than 1000" bound as updateCountdownView, so the last repost
            // happens exactly when the views are still visible.
            if (countdownMillis > 1000) {
                // 如果倒计时还未结束，继续安排下一次任务
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parcel is unwrapped with Parceler, so the extra must be what launch received as a
        // wrapped MsgModel. A missing or wrong extra yields null, which is replaced below.
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        msgModel = (MsgModel) Parcels.unwrap(getIntent().getParcelableExtra("extra_notification_detail"));
        // An empty model keeps every is*Msg call from failing on null. No type then matches, the
        // title is empty, and renderDetail draws nothing.
        if (msgModel == null) {
            msgModel = new MsgModel();
        }

        // The title chain checks types in a different order from renderDetail. For a given message
        // the first true check here picks the title, and the first true check there picks the
        // layout.
        String title;
        if (isSellMsg()) {
            title = getString(R.string.sell_detail_title);
        } else if (isBuyMsg()) {
            title = getString(R.string.buy_detail_title);
        } else if (isIncomeMsg()) {
            title = getString(R.string.income_detail_title);
        } else if (isLogisticsMsg()) {
            title = getString(R.string.take_tea_detail_title);
        } else if (isRechargeMsg()) {
            title = getString(R.string.recharge_detail_title);
        } else if (isWithdrawMsg()) {
            title = getString(R.string.withdraw_detail_title);
        } else if (isInvoiceMsg()) {
            title = getString(R.string.invoice_detail_title);
        } else if (isDepotFeeMsg()) {
            title = getString(R.string.depot_fee_detail_title);
        } else if (isTransportFeeMsg()) {
            title = getString(R.string.transport_fee_detail_title);
        } else if (isCancelGetTeaMsg()) {
            title = getString(R.string.refund_detail_title);
        } else if (isDistributeMsg()) {
            title = getString(R.string.detail_of_distribution);
        } else if (isReceivedTeaMsg()) {
            title = getString(R.string.activity_get_detail_title);
        } else {
            title = "";
        }
        // The layout must be set before bindViews looks up its views. The request is sent last so
        // the container exists when the reply is rendered.
        setContentView(R.layout.activity_notification_detail, title);

        bindViews();

        requestDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops countdownRunnable from updating views after the activity is
        // gone.
        handler.removeCallbacks(countdownRunnable);
        // The popup is dismissed so its window is not left attached to a destroyed activity;
        // clearing the field drops the reference.
        if (actionPopup != null) {
            actionPopup.dismiss();
            actionPopup = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Fires on every stop, including when another screen opened from here covers this one, not
        // only when the screen closes.
        EventBus.getDefault().post(new ValueHolder<>(getString(R.string.update_notification_list)));
    }

    private void bindViews() {
        parentLayout = findView(R.id.ll_notification_detail_parent);
        containerLayout = findView(R.id.notification_container);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        // A null body is dropped silently, with no toast.
        final BasicBean bean = response.get();
        if (bean == null) {
            return;
        }
        // On success the request code picks the action, and codes other than these two are
        // ignored. On failure the server message is shown whatever the code.
        if (bean.isSuccess()) {
            if (what == 1334) {
                // Each successful 1334 reply replaces billDetail and adds one more view to the
                // container.
                billDetail = bean.parseData(BillDetail.class);
                renderDetail();
            } else if (what == 1335) {
                ToastUtil.showToast(bean.getMsg());
                // A successful cancel shows the server message and closes the screen; onStop then
                // posts the list refresh event.
                finish();
            }
        } else {
            ToastUtil.showToast(bean.getMsg());
        }
    }

    /**
     * Each branch inflates its own layout. Types with no branch leave the container empty even
     * though the request succeeded.
     */
    private void renderDetail() {
        if (isSellMsg()) {
            renderSellDetail();
        } else if (isBuyMsg()) {
            renderBuyDetail();
        } else if (isInvoiceMsg()) {
            renderInvoiceDetail();
        } else if (isRechargeMsg()) {
            renderRechargeDetail();
        } else if (isWithdrawMsg()) {
            renderWithdrawDetail();
        } else if (isIncomeMsg()) {
            renderIncomeDetail();
        } else if (isLogisticsMsg()) {
            renderForTeaDetail();
        } else if (isDepotFeeMsg()) {
            renderDepotDetail();
        } else if (isTransportFeeMsg()) {
            renderTransportDetail();
        } else if (isCancelGetTeaMsg()) {
            renderCancelDetail();
        } else if (isDistributeMsg()) {
            renderDistributeDetail();
        } else if (isReceivedTeaMsg()) {
            renderGetDetail();
        }
    }

    // 在售详情
    private void renderSellDetail() {
        // Inflating with parentLayout but without attaching gives the view layout params; it is
        // then added to containerLayout.
        View sellDetailView = inflater.inflate(R.layout.fragment_sell_detail, parentLayout, false);
        TextView tvSellPrice = sellDetailView.findViewById(R.id.tv_sell_out_price);
        TextView tvSellNumber = sellDetailView.findViewById(R.id.tv_sell_out_number);
        TextView tvSellTotalPrice = sellDetailView.findViewById(R.id.tv_sell_out_total_price);
        TextView tvSellBrokerage = sellDetailView.findViewById(R.id.tv_sell_out_brokerage);
        TextView tvFeeShouldPay = sellDetailView.findViewById(R.id.tv_detail_fee_should_pay);
        TextView tvFeeShouldPayShowText = sellDetailView.findViewById(R.id.tv_detail_fee_should_pay_show_text);
        teaNameView = sellDetailView.findViewById(R.id.tv_bill_detail_tea_name);
        createTimeView = sellDetailView.findViewById(R.id.tv_create_time);
        payTimeView = sellDetailView.findViewById(R.id.tv_pay_time);
        contractButton = sellDetailView.findViewById(R.id.btn_look_elect_contract);
        // Sold items always open the contract web page, unlike the buy detail, which first checks
        // the sale period.
        contractButton.setOnClickListener(v -> openEleContractWeb(v));
        containerLayout.addView(sellDetailView);

        // The actual amount received is shown with a plus sign in red, as income.
        tvFeeShouldPay.setText("+" + MoneyFormatter.formatMoney(billDetail.getActualGet()));
        tvFeeShouldPay.setTextColor(ContextCompat.getColor(this, R.color.red_font));
        tvFeeShouldPayShowText.setText("实际所得");

        teaNameView.setText(billDetail.getTeaName());
        tvSellTotalPrice.setText("¥" + MoneyFormatter.formatMoney(billDetail.getTotalPrice()));
        tvSellBrokerage.setText("-" + "¥" + MoneyFormatter.formatMoney(billDetail.getFee()));
        // Only an exact match with the piece code counts as pieces; any other value, null
        // included, falls to slices. For example, count 3 with unit price 200 gives "3" plus the
        // piece word and "¥…/件", where the price part comes from MoneyFormatter.
        if (getString(R.string.standard_en_piece).equals(billDetail.getStandardEn())) {
            tvSellNumber.setText(billDetail.getCount() + getString(R.string.piece));
            tvSellPrice.setText("¥" + MoneyFormatter.formatMoney(billDetail.getUnitPrice()) + "/件");
        } else {
            tvSellNumber.setText(billDetail.getCount() + getString(R.string.slice));
            tvSellPrice.setText("¥" + MoneyFormatter.formatMoney(billDetail.getUnitPrice()) + "/片");
        }
        createTimeView.setText(billDetail.getCreateAt());
        payTimeView.setText(billDetail.getPaidTime());
    }

    // 选购
    private void renderBuyDetail() {
        // Same structure as the sell detail, but the headline is the amount paid, shown with a
        // minus sign in black.
        View buyDetailView = inflater.inflate(R.layout.fragment_buy_detail, parentLayout, false);
        TextView tvBuyPrice = buyDetailView.findViewById(R.id.tv_buy_in_price);
        TextView tvBuyNumber = buyDetailView.findViewById(R.id.tv_buy_in_number);
        TextView tvBuyTotalPrice = buyDetailView.findViewById(R.id.tv_buy_in_total_price);
        TextView tvFeeShouldPay = buyDetailView.findViewById(R.id.tv_detail_fee_should_pay);
        TextView tvFeeShouldPayShowText = buyDetailView.findViewById(R.id.tv_detail_fee_should_pay_show_text);
        teaNameView = buyDetailView.findViewById(R.id.tv_bill_detail_tea_name);
        createTimeView = buyDetailView.findViewById(R.id.tv_create_time);
        payTimeView = buyDetailView.findViewById(R.id.tv_pay_time);
        contractButton = buyDetailView.findViewById(R.id.btn_look_elect_contract);
        // Tapping the contract button goes through openEleContract, which picks a web page or a
        // list from the bill's period.
        contractButton.setOnClickListener(v -> openEleContract(v));
        containerLayout.addView(buyDetailView);

        // Uses getActualPaid for the headline while the total row below uses getTeaTotalPrice, so
        // the two rows can differ.
        tvFeeShouldPay.setText("-" + MoneyFormatter.formatMoney(billDetail.getActualPaid()));
        tvFeeShouldPay.setTextColor(ContextCompat.getColor(this, R.color.black_x));
        tvFeeShouldPayShowText.setText("支付总价");

        teaNameView.setText(billDetail.getTeaName());
        // Same piece or slice choice as the sell detail: only the piece code gives "/件", and
        // everything else gives "/片".
        if (getString(R.string.standard_en_piece).equals(billDetail.getStandardEn())) {
            tvBuyNumber.setText(billDetail.getCount() + getString(R.string.piece));
            tvBuyPrice.setText("¥" + MoneyFormatter.formatMoney(billDetail.getUnitPrice()) + "/件");
        } else {
            tvBuyNumber.setText(billDetail.getCount() + getString(R.string.slice));
            tvBuyPrice.setText("¥" + MoneyFormatter.formatMoney(billDetail.getUnitPrice()) + "/片");
        }
        tvBuyTotalPrice.setText("¥" + MoneyFormatter.formatMoney(billDetail.getTeaTotalPrice()));
        createTimeView.setText(billDetail.getCreateAt());
        payTimeView.setText(billDetail.getPaidTime());
    }

    // 发票
    private void renderInvoiceDetail() {
        // The invoice layout takes its fields from the same BillDetail, read through invoice
        // getters.
        View invoiceDetailView = inflater
                .inflate(R.layout.activity_open_invoice_detail, parentLayout, false);
        TextView tvInvoiceStatus = invoiceDetailView.findViewById(R.id.tv_invoice_detail_state);
        TextView tvInvoiceTime = invoiceDetailView.findViewById(R.id.tv_invoice_detail_time);
        TextView tvEmail = invoiceDetailView.findViewById(R.id.tv_invoice_detail_email);
        TextView tvTitle = invoiceDetailView.findViewById(R.id.tv_invoice_detail_title);
        TextView tvType = invoiceDetailView.findViewById(R.id.tv_invoice_detail_type);
        TextView tvAmount = invoiceDetailView.findViewById(R.id.tv_invoice_detail_money);
        TextView tvApplyTime = invoiceDetailView.findViewById(R.id.tv_invoice_detail_apply_time);
        TextView tvItem = invoiceDetailView.findViewById(R.id.tv_invoice_detail_item);
        containerLayout.addView(invoiceDetailView);
        // Tapping the item line opens the list of trade entries covered by the invoice.
        tvItem.setOnClickListener(v -> openInvoiceItem(v));

        tvInvoiceStatus.setText(billDetail.getState());
        tvInvoiceTime.setText(billDetail.getTime());
        tvEmail.setText(billDetail.getEmail());
        tvTitle.setText(billDetail.getHead());
        tvType.setText(billDetail.getType());
        // Unlike the other amounts, the money is appended as returned, without going through
        // MoneyFormatter.
        tvAmount.setText("¥" + billDetail.getMoney());
        tvApplyTime.setText(billDetail.getApplyTime());
        // Builds a line such as "1张发票，含3个交易条目" from the child count.
        tvItem.setText("1张发票，含" + billDetail.getChildNum() + "个交易条目");
    }

    /**
     * Shows one recharge total in two places: signed and red in the headline, and unsigned in the
     * body row.
     */
    private void renderRechargeDetail() {
        View withDrawRechargeView = inflater.inflate(R.layout.fragment_recharge_detail, parentLayout, false);
        TextView tvRechargeAmount = withDrawRechargeView.findViewById(R.id.tv_detail_fee_should_pay);
        TextView tvRechargeAmountShow = withDrawRechargeView.findViewById(R.id.tv_detail_fee_should_pay_show_text);
        TextView tvRechargePrice = withDrawRechargeView.findViewById(R.id.tv_recharge_money);
        createTimeView = withDrawRechargeView.findViewById(R.id.tv_recharge_create_time);
        containerLayout.addView(withDrawRechargeView);

        tvRechargeAmount.setText("+" + MoneyFormatter.formatMoney(billDetail.getRechargeTotal()));// 充值总价
        tvRechargeAmount.setTextColor(ContextCompat.getColor(this, R.color.red_font));
        tvRechargeAmountShow.setText("充值金额");
        // The same value as the headline, without the plus sign.
        tvRechargePrice.setText(MoneyFormatter.formatMoney(billDetail.getRechargeTotal()));
        createTimeView.setText(billDetail.getCreateAt());
    }

    // 提现布局
    private void renderWithdrawDetail() {
        // Withdrawals are money going out, so the headline has a minus sign in black.
        View withDrawRechargeView = inflater.inflate(R.layout.fragment_withdraw_detail, parentLayout, false);
        TextView tvWithDrawAmount = withDrawRechargeView.findViewById(R.id.tv_detail_fee_should_pay);
        TextView tvWithDrawAmountShow = withDrawRechargeView.findViewById(R.id.tv_detail_fee_should_pay_show_text);
        TextView tvActualAmount = withDrawRechargeView.findViewById(R.id.tv_withdraw_actual);
        TextView tvPoundage = withDrawRechargeView.findViewById(R.id.tv_withdraw_service_fee);
        TextView tvUserInfo = withDrawRechargeView.findViewById(R.id.tv_withdraw_user_info);
        createTimeView = withDrawRechargeView.findViewById(R.id.tv_withdraw_create_time);
        containerLayout.addView(withDrawRechargeView);
        // The headline shows the gross total, while the rows below show the actual amount and the
        // fee separately, each with "-¥".
        tvWithDrawAmount.setText("-" + MoneyFormatter.formatMoney(billDetail.getWithdrawsTotal()));// 提款总价
        tvWithDrawAmount.setTextColor(ContextCompat.getColor(this, R.color.black_x));
        tvWithDrawAmountShow.setText("出账金额");
        tvActualAmount.setText("-¥" + MoneyFormatter.formatMoney(billDetail.getWithdrawalsActual()));
        tvPoundage.setText("-¥" + MoneyFormatter.formatMoney(billDetail.getFee()));
        tvUserInfo.setText(billDetail.getBankCardInfo());
        createTimeView.setText(billDetail.getCreateAt());
    }

    // 收益布局
    private void renderIncomeDetail() {
        // Covers four income message types. The two shop-sale types show the tea payment and fee,
        // and the commission types show the bonus.
        View incomeDetailView = inflater.inflate(R.layout.fragment_income_detail, parentLayout, false);
        TextView tvFeeShouldPay = incomeDetailView.findViewById(R.id.tv_detail_fee_should_pay);
        TextView tvFeeShouldPayShowText = incomeDetailView.findViewById(R.id.tv_detail_fee_should_pay_show_text);
        TextView tvIncomeNickName = incomeDetailView.findViewById(R.id.tv_detail_nickname);
        LinearLayout llUserAvatarLayout = incomeDetailView.findViewById(R.id.ll_user_avatar);
        RoundedImageView ivAvatarView = incomeDetailView.findViewById(R.id.riv_detail_avatar);
        TextView tvIncomePhoneNumber = incomeDetailView.findViewById(R.id.tv_detail_telephone);
        teaNameView = incomeDetailView.findViewById(R.id.tv_detail_tea_name);
        TextView tvTaeType = incomeDetailView.findViewById(R.id.tv_detail_tea_type);
        TextView tvUnitPrice = incomeDetailView.findViewById(R.id.tv_detail_tea_unit_price);
        TextView tvTeaCount = incomeDetailView.findViewById(R.id.tv_detail_tea_count);
        RelativeLayout rlBottomFeeLayout = incomeDetailView.findViewById(R.id.rl_bottom_fee);
        TextView tvPoundage = incomeDetailView.findViewById(R.id.tv_detail_poundage);
        TextView tvAccountTime = incomeDetailView.findViewById(R.id.tv_account_time);
        containerLayout.addView(incomeDetailView);

        teaNameView.setText(billDetail.getTeaName());
        // Only an exact match with the tea_sheng resource shows 生茶; any other value, null
        // included, shows 熟茶.
        tvTaeType.setText(TextUtils.equals(billDetail.getTeaType(), getString(R.string.tea_sheng)) ?
                "生茶" : "熟茶");
        // Compares getStandard with the piece word, whereas the sell and buy details compare
        // getStandardEn with the piece code.
        if (TextUtils.equals(billDetail.getStandard(), getString(R.string.piece))) {
            tvUnitPrice.setText(new StringBuffer().append("¥").append(MoneyFormatter.formatMoney(billDetail.getTeaPrice())).append("/件"));
            tvTeaCount.setText(billDetail.getCount() + "件");
        } else {
            tvUnitPrice.setText(new StringBuffer().append("¥").append(MoneyFormatter.formatMoney(billDetail.getTeaPrice())).append("/片"));
            tvTeaCount.setText(billDetail.getCount() + "片");
        }
        // Repeats the two shop-sale checks from isIncomeMsg so these types can be split from the
        // commission types that share this layout.
        if (TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_shop_sale_tea_money)) ||
                TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_shop_sale_tea_money_arrival_account))) {
            tvFeeShouldPay.setText(new StringBuffer().append("+").append(MoneyFormatter.formatMoney(billDetail.getActualMoney())));
            tvFeeShouldPay.setTextColor(resources.getColor(R.color.red_font));
            tvFeeShouldPayShowText.setText("应收茶款");
            tvPoundage.setText(new StringBuilder().append("-").append("¥").append(MoneyFormatter.formatMoney(billDetail.getFee())));
            // Only a buyer of type "myShopUser" is shown by name, phone and avatar. Other buyers
            // get a generic label, with the avatar row hidden.
            if (TextUtils.equals("myShopUser", billDetail.getUserType())) {
                tvIncomeNickName.setText(billDetail.getNickName());
                tvIncomePhoneNumber.setText(billDetail.getTelephone());
                // Requests a square avatar 50dp on each side, converted to pixels.
                int requestWidth = ScreenUtil.dp2px(50);
                int requestHeight = requestWidth;
                // The activity's toString is the same value used as the cancel sign on this
                // screen's network requests.
                ImageLoader2.load(this, billDetail.getHeadImg(), requestWidth, requestHeight, R.drawable.iv_user_default_avatar,
                        R.drawable.iv_user_default_avatar, toString(), ivAvatarView);
            } else {
                llUserAvatarLayout.setVisibility(View.GONE);
                tvIncomeNickName.setText("用户信息");
                // "otherShopUser" gets its own label; every other user type, null included, falls
                // to the second label.
                tvIncomePhoneNumber.setText(TextUtils.equals("otherShopUser", billDetail.getUserType()) ? "其他门店用户" : "茗泉用户");
            }
        } else {// 除了应收茶款以外的所有CASE
            // Commission income has no fee, so the fee row is hidden; the buyer is always shown
            // with an avatar here.
            tvFeeShouldPay.setText(new StringBuffer().append("+").append(MoneyFormatter.formatMoney(billDetail.getBonus())));
            tvFeeShouldPay.setTextColor(ContextCompat.getColor(this, R.color.red_font));
            tvFeeShouldPayShowText.setText("提成收益");
            rlBottomFeeLayout.setVisibility(View.GONE);
            tvIncomeNickName.setText(billDetail.getNickName());
            tvIncomePhoneNumber.setText(billDetail.getTelephone());
            int requestWidth = ScreenUtil.dp2px(50);
            int requestHeight = requestWidth;
            ImageLoader2.load(this, billDetail.getHeadImg(), requestWidth, requestHeight, R.drawable.iv_user_default_avatar,
                    R.drawable.iv_user_default_avatar, toString(), ivAvatarView);
        }
        // An account time equal to the zero string shows "银行处理中" instead of a time; any other
        // value is shown as is.
        tvAccountTime.setText(TextUtils.equals(getString(R.string.zero), billDetail.getAccountTime()) ? "银行处理中" : billDetail.getAccountTime());
    }

    // 取茶
    private void renderForTeaDetail() {
        // The take-tea layout is the only one that starts the countdown and offers the cancel
        // button.
        View forTeaView = inflater.inflate(R.layout.item_for_tea_detail, parentLayout, false);
        RelativeLayout rlForTeaLayout = forTeaView.findViewById(R.id.rl_logistics_parent);
        tipLayout = forTeaView.findViewById(R.id.ll_for_tea_detail_tip);
        tipView = forTeaView.findViewById(R.id.tv_for_tea_detail_tip);
        TextView logisticsState = forTeaView.findViewById(R.id.tv_for_tea_detail_logistics);
        TextView tvLogisticsTime = forTeaView.findViewById(R.id.tv_for_tea_detail_logistics_time);
        TextView tvReceiver = forTeaView.findViewById(R.id.tv_for_tea_detail_user);
        TextView tvReceivePhoneNumber = forTeaView.findViewById(R.id.tv_for_tea_detail_phone);
        TextView tvReceiveAddress = forTeaView.findViewById(R.id.tv_for_tea_detail_address);
        RecyclerView rvTeaList = forTeaView.findViewById(R.id.rv_for_tea);
        TextView tvLogisticsFee = forTeaView.findViewById(R.id.tv_logistics_fee);
        TextView tvPackageFee = forTeaView.findViewById(R.id.tv_package_fee);
        TextView tvApplyTime = forTeaView.findViewById(R.id.tv_for_tea_detail_apply_time);
        // cancelButton must be bound before startCountdown runs, because updateCountdownView sets
        // its visibility.
        cancelButton = forTeaView.findViewById(R.id.btn_cancel_take_tea);
        // Goes through showPopupIfHidden so repeated taps do not stack popups.
        cancelButton.setOnClickListener(v -> showPopupIfHidden(v));
        // The logistics row is clickable only when a state string exists; otherwise taps do
        // nothing.
        if (!TextUtils.isEmpty(billDetail.getState())) {// 有物流信息时进入物流详情
            rlForTeaLayout.setOnClickListener(v -> openLogisticDetail(v));
        }
        containerLayout.addView(forTeaView);

        // The child tea list is set up only when items exist, so an empty or null list leaves the
        // RecyclerView without an adapter.
        if (billDetail.getChildTeas() != null && !billDetail.getChildTeas().isEmpty()) {
            setupChildTeaList(rvTeaList);
        }

        // String.valueOf turns a null state into the text "null", which keeps createColoredText
        // from calling length() on null.
        Spannable redLogisticsState = createColoredText(String.valueOf(billDetail.getState()), R.color.red_font);
        // The red state span is put into the logistics template through TextFormatter.
        logisticsState.setText(TextFormatter.format(getString(R.string.for_tea_logistics_state), redLogisticsState));
        tvReceiver.setText(String.format(getString(R.string.delivery_people), billDetail.getAddressee()));
        tvReceivePhoneNumber.setText(billDetail.getTelephone());
        tvReceiveAddress.setText(billDetail.getAddress());
        tvLogisticsFee.setText("¥" + MoneyFormatter.formatMoney(billDetail.getLogisticsFee()));
        tvPackageFee.setText("¥" + MoneyFormatter.formatMoney(billDetail.getPackingFee()));
        tvApplyTime.setText(billDetail.getCreateAt());
        // Must stay last so tipLayout, tipView and cancelButton are already bound when the first
        // tick updates them.
        startCountdown();
    }

    // 分销
    private void renderDistributeDetail() {
        // Distribution is shown as a service fee paid out, with the distributing user's details
        // and the tea quantity.
        View distributeView = inflater.inflate(R.layout.fragment_distribute, parentLayout, false);
        TextView tvFeeShouldPay = distributeView.findViewById(R.id.tv_detail_fee_should_pay);
        TextView tvFeeShouldPayShowText = distributeView.findViewById(R.id.tv_detail_fee_should_pay_show_text);
        TextView tvNickName = distributeView.findViewById(R.id.tv_detail_nickname);
        RoundedImageView ivAvatar = distributeView.findViewById(R.id.riv_detail_avatar);
        TextView tvPhoneNumber = distributeView.findViewById(R.id.tv_detail_telephone);
        teaNameView = distributeView.findViewById(R.id.tv_detail_tea_name);
        TextView tvTeaType = distributeView.findViewById(R.id.tv_detail_tea_type);
        TextView tvTeaCount = distributeView.findViewById(R.id.tv_distribute_num);

        containerLayout.addView(distributeView);
        // getMoney supplies the service fee here, shown with a minus sign in black.
        tvFeeShouldPay.setText("-" + MoneyFormatter.formatMoney(billDetail.getMoney()));// 服务费
        tvFeeShouldPay.setTextColor(resources.getColor(R.color.black_x));
        tvFeeShouldPayShowText.setText("服务费");
        tvNickName.setText(billDetail.getNickName());
        tvPhoneNumber.setText(billDetail.getTelephone());
        int requestWidth = ScreenUtil.dp2px(50);
        int requestHeight = requestWidth;
        // Uses the same 50dp default-avatar load as the commission income case.
        ImageLoader2.load(this, billDetail.getHeadImg(), requestWidth, requestHeight, R.drawable.iv_user_default_avatar,
                R.drawable.iv_user_default_avatar, toString(), ivAvatar);
        teaNameView.setText(billDetail.getTeaName());
        // Same rule as the income detail: only the tea_sheng value gives 生茶.
        tvTeaType.setText(TextUtils.equals(billDetail.getTeaType(), getString(R.string.tea_sheng)) ?
                "生茶" : "熟茶");
        // Unit selection matches the income detail: only the piece word gives 件, everything else
        // gives 片.
        tvTeaCount.setText(TextUtils.equals(billDetail.getStandard(), getString(R.string.piece)) ?
                billDetail.getCount() + "件" : billDetail.getCount() + "片");
    }

    // 仓储费
    private void renderDepotDetail() {
        // The depot fee view shows the amount paid plus create and pay times, and its button opens
        // the validity period screen.
        View depotDetailView = inflater.inflate(R.layout.fragment_depot_detail, parentLayout, false);
        TextView tvDepotFeePay = depotDetailView.findViewById(R.id.tv_detail_fee_should_pay);
        TextView tvDepotFeePayShowText = depotDetailView.findViewById(R.id.tv_detail_fee_should_pay_show_text);
        createTimeView = depotDetailView.findViewById(R.id.tv_depot_fee_create_time);
        payTimeView = depotDetailView.findViewById(R.id.tv_depot_fee_pay_time);
        Button lookEffectTimeBtn = depotDetailView.findViewById(R.id.btn_look_effect_time_depot_fee);
        containerLayout.addView(depotDetailView);

        // Opens EffectTimeDetailActivity keyed by the message's relevant id.
        lookEffectTimeBtn.setOnClickListener(v -> openEffectTime(v));

        tvDepotFeePay.setText("-" + MoneyFormatter.formatMoney(billDetail.getActualPaid()));// 支付总价
        tvDepotFeePay.setTextColor(ContextCompat.getColor(this, R.color.black_x));
        tvDepotFeePayShowText.setText("仓储费");
        createTimeView.setText(billDetail.getCreateAt());
        payTimeView.setText(billDetail.getPaidTime());
    }

    // 物流费
    private void renderTransportDetail() {
        // The transport fee view adds one row per quota entry below a fixed header.
        View transportDetailView = inflater.inflate(R.layout.fragment_transport_detail, parentLayout, false);
        TextView tvLogisticsFeePay = transportDetailView.findViewById(R.id.tv_detail_fee_should_pay);
        TextView tvLogisticsFeePayShowText = transportDetailView.findViewById(R.id.tv_detail_fee_should_pay_show_text);
        teaNameView = transportDetailView.findViewById(R.id.tv_detail_tea_name);
        TextView tvTeaType = transportDetailView.findViewById(R.id.tv_detail_tea_type);
        LinearLayout tlQuotaParent = transportDetailView.findViewById(R.id.ll_quota_parent);
        TextView tvLogisticsFee = transportDetailView.findViewById(R.id.tv_transport_detail_unit_price);
        containerLayout.addView(transportDetailView);

        // A null quota list adds no rows; an empty list does the same.
        if (billDetail.getQuotas() != null) {
            for (BillDetail.Quota quita : billDetail.getQuotas()) {
                // Inflated with a null root, so the layout's own params are lost and are set
                // explicitly on the next line.
                View quotaView = this.inflater.inflate(R.layout.item_quota, null);
                // -1 is MATCH_PARENT width, with a fixed row height of 40dp converted to pixels.
                quotaView.setLayoutParams(new LinearLayout.LayoutParams(-1, ScreenUtil.dp2px(40)));
                TextView tvShopName = quotaView.findViewById(R.id.tv_quota_shop_name);
                TextView tvQuotaCount = quotaView.findViewById(R.id.tv_quota_count);
                tvShopName.setText(String.format("配额数量(%1$s)：", quita.getShopName()));
                // A quota counts in pieces only when its standard code equals the piece code;
                // otherwise in slices.
                tvQuotaCount.setText(TextUtils.equals(quita.getStandardEn(), getString(R.string.standard_en_piece)) ?
                        quita.getQuotaNum() + "件" : quita.getQuotaNum() + "片");
                tlQuotaParent.addView(quotaView);
            }
        }
        tvLogisticsFeePay.setText("-" + MoneyFormatter.formatMoney(billDetail.getActualPayMoney()));// 物流费
        tvLogisticsFeePay.setTextColor(ContextCompat.getColor(this, R.color.black_x));
        tvLogisticsFeePayShowText.setText("物流费");
        teaNameView.setText(billDetail.getTeaName());
        // Same sheng test as the other layouts, but the labels come from the raw_tea and
        // cooked_tea resources rather than literal text.
        tvTeaType.setText(getString(TextUtils.equals(billDetail.getTeaType(), getString(R.string.tea_sheng)) ?
                R.string.raw_tea : R.string.cooked_tea));
        // Shows the per-unit transport fee, while the headline above shows the total actually
        // paid.
        tvLogisticsFee.setText("¥" + MoneyFormatter.formatMoney(billDetail.getTransportFeeEach()));
    }

    // 撤销取茶
    private void renderCancelDetail() {
        // The cancel detail shows the refunded amount as income, in red.
        View cancelDetailView = inflater.inflate(R.layout.fragment_get_tea_cancel_detail, parentLayout, false);
        TextView tvRefundTotal = cancelDetailView.findViewById(R.id.tv_detail_fee_should_pay);
        TextView tvRefundTotalShowText = cancelDetailView.findViewById(R.id.tv_detail_fee_should_pay_show_text);
        TextView tvRefundTime = cancelDetailView.findViewById(R.id.tv_refund_time);
        containerLayout.addView(cancelDetailView);
        tvRefundTotal.setText("+" + MoneyFormatter.formatMoney(billDetail.getMoney()));// 退款金额
        tvRefundTotal.setTextColor(ContextCompat.getColor(this, R.color.red_font));
        tvRefundTotalShowText.setText("退款金额");
        // Uses the same zero-string rule as the income detail to show "银行处理中" while the account
        // time is not yet set.
        tvRefundTime.setText(TextUtils.equals(getString(R.string.zero), billDetail.getAccountTime()) ? "银行处理中" : billDetail.getAccountTime());
    }

    // 取茶
    private void renderGetDetail() {
        // Shows a received-tea record, splitting a slice total into pieces and leftover slices.
        View getDetailView = inflater.inflate(R.layout.layout_get_details, parentLayout, false);
        TextView tvGetUserName = getDetailView.findViewById(R.id.tv_dis_get_name);
        teaNameView = getDetailView.findViewById(R.id.tv_dis_get_tea_name);
        TextView tvGetTeaCount = getDetailView.findViewById(R.id.tv_dis_get_count);
        TextView tvGetTeaDepotName = getDetailView.findViewById(R.id.tv_dis_get_depot);
        TextView tvGetDetailCreateTime = getDetailView.findViewById(R.id.tv_dis_get_create);
        containerLayout.addView(getDetailView);

        // Without a distributing user the name view keeps its layout text.
        if (billDetail.getDisUser() != null) {
            tvGetUserName.setText(billDetail.getDisUser().getName());
        }
        teaNameView.setText(billDetail.getTeaName());
        tvGetTeaDepotName.setText(billDetail.getDepotName());
        // An empty slice count leaves the count view unchanged but still sets the create time
        // below.
        if (!TextUtils.isEmpty(billDetail.getSliceCount())) {
            // Both strings must hold integers, because Integer.parseInt throws on anything else,
            // and unitNum must be nonzero for the division and remainder.
            int sliceCount = Integer.parseInt(billDetail.getSliceCount());
            int unitNum = Integer.parseInt(billDetail.getUnitNum());
            // Whole pieces and leftover slices; for example, 17 slices at 7 per piece gives 2
            // pieces and 3 slices.
            int pieceCountInt = sliceCount / unitNum;
            int pieceCountRemain = sliceCount % unitNum;
            // Zero slices returns here, before the create time is set, so that view keeps its
            // layout text.
            if (pieceCountInt <= 0 && pieceCountRemain <= 0) {// 片和件都不足一的情况,不显示
                return;
            } else if (pieceCountInt > 0 && pieceCountRemain <= 0) {
                tvGetTeaCount.setText(pieceCountInt + "件");
            } else {
                // Fewer slices than one piece shows slices only; for example, 5 slices at 7 per
                // piece gives "5片", while 17 gives "2件3片".
                tvGetTeaCount.setText(pieceCountInt <=
                        0 ? pieceCountRemain + "片" : pieceCountInt + "件" + pieceCountRemain + "片");
            }
        }
        tvGetDetailCreateTime.setText(billDetail.getCreateAt());
    }

    /**
     * Each is*Msg check compares the message type with one or more string resources through
     * TextUtils.equals, so a null type matches none of them.
     */
    private boolean isSellMsg() {
        return TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_user_sale_tea_money)) ||
                TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_user_sale_tea_money_arrival_account));
    }

    private boolean isBuyMsg() {
        return TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_buy_tea_pay));
    }

    /**
     * Includes the two shop-sale types that renderIncomeDetail later separates from the commission
     * types.
     */
    private boolean isIncomeMsg() {
        return TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_pre_tea_commission)) ||
                TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_shop_sale_tea_money)) ||
                TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_pre_tea_commission_arrival_account)) ||
                TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_shop_sale_tea_money_arrival_account));
    }

    private boolean isRechargeMsg() {
        return TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_account_recharge));
    }

    private boolean isWithdrawMsg() {
        return TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_account_withdrawals));
    }

    /**
     * Both the logistics and packing fee type and the arrival reminder type open the take-tea
     * layout.
     */
    private boolean isLogisticsMsg() {
        return TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_logistics_and_packing_fee)) ||
                TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_arrival_of_goods_remind));
    }

    private boolean isInvoiceMsg() {
        return TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_invoice));
    }

    private boolean isDepotFeeMsg() {
        return TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_depot_fee));
    }

    private boolean isTransportFeeMsg() {
        return TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_transport_fee));
    }

    private boolean isCancelGetTeaMsg() {
        return TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_cancel_get_tea_arrival_account));
    }

    private boolean isDistributeMsg() {
        return TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_distribute_pre_tea));
    }

    private boolean isReceivedTeaMsg() {
        return TextUtils.equals(msgModel.getMsgType(), getString(R.string.noti_type_received_tea));
    }

    /**
     * Sends the detail request under code 1334; the reply is handled in onSucceed.
     */
    private void requestDetail() {
        // When offline, only a toast is shown, with no retry, and the screen stays empty under its
        // title.
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            SpuOrderParameters parameters = new SpuOrderParameters();
            parameters.setCommand(getString(R.string.command_msgNotifyDetails));
            parameters.setUserId(application.getUserId());
            parameters.setMsgNotifyId(msgModel.getId());
            // The request carries three fields: the command, the platform, and the whole parameter
            // object as JSON.
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            // The activity's toString is the cancel sign, the same value passed as the tag to
            // avatar loads.
            request.setCancelSign(this.toString());
            RequestHelper.getInstance()
                    .addRequest(this, request, this, 1334, true, true, true);
        } else {
            // The network error toast is the only feedback here; nothing is retried.
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    // 进入电子合同
    private void openEleContract(View v) {
        // Without a period the tap does nothing.
        if (TextUtils.isEmpty(billDetail.getPeriod())) return;
        Intent intent = null;
        // A current-tea period opens one contract page, built as the contract base address plus
        // "?relevantChildId=" and the child id, then "&platform=android".
        if (TextUtils.equals(billDetail.getPeriod(), getString(R.string.period_now_tea))) {
            String baseUrl = AddressSettings.getInstance().getEleContractAddress();
            StringBuilder sb = new StringBuilder();
            sb.append(baseUrl).append("?relevantChildId=").append(msgModel.getRelevantChildId()).append("&platform=android");
            intent = new Intent(this, WebDetailActivity.class)
                    .putExtra("extra_flag", "")
                    .putExtra("extra_title", getString(R.string.ele_contract_detail))
                    .putExtra("extra_web_address", String.valueOf(sb));
        } else {// 预售的电子合同是一个列表
            // Any period other than the current or pre-sale values leaves intent null, so this
            // returns before startActivity.
            if (!TextUtils.equals(billDetail.getPeriod(), getString(R.string.period_pre_tea))) {
                return;
            }
            // The pre-sale contract list gets the period_pre_tea string as its spu id extra and
            // the message's relevant id.
            intent = new Intent(this, EleContractListActivity.class)
                    .putExtra("extra_spu_id", getString(R.string.period_pre_tea))
                    .putExtra("extra_relevant_id", msgModel.getRelevantId());
        }
        startActivity(intent);
    }

    // 进入合同详情页
    private void openEleContractWeb(View v) {
        // Builds the same URL as the current-tea branch of openEleContract, but without checking
        // the period.
        String baseUrl = AddressSettings.getInstance().getEleContractAddress();
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl).append("?relevantChildId=").append(msgModel.getRelevantChildId()).append("&platform=android");
        Intent intent = new Intent(this, WebDetailActivity.class)
                .putExtra("extra_flag", "")
                .putExtra("extra_title", getString(R.string.ele_contract_detail))
                .putExtra("extra_web_address", String.valueOf(sb));
        startActivity(intent);
    }

    // 查看物流详情
    private void openLogisticDetail(View v) {
        // Passes the recipient fields already loaded here, plus the relevant id, to the logistics
        // screen.
        Intent intent = new Intent(this, LogisticDetailActivity.class);
        intent.putExtra("extra_addressee", billDetail.getAddressee());
        intent.putExtra("extra_telephone", billDetail.getTelephone());
        intent.putExtra("extra_address", billDetail.getAddress());
        intent.putExtra("extra_relevant_id", msgModel.getRelevantId());
        startActivity(intent);
    }

    // 查看效期
    private void openEffectTime(View v) {
        // The relevant id is passed under the depot fee key.
        startActivity(new Intent(this, EffectTimeDetailActivity.class)
                .putExtra("extra_depot_fee", msgModel.getRelevantId()));
    }

    // 查看发票详情
    private void openInvoiceItem(View v) {
        // The invoice trade list is keyed by the message's relevant id.
        startActivity(new Intent(this, InvoiceTradeItemActivity.class)
                .putExtra("extra_id", msgModel.getRelevantId()));
    }

    // 弹出窗口未显示时显示
    private void showPopupIfHidden(View v) {
        // A popup is shown when none exists yet or the previous one has been dismissed.
        if (actionPopup == null || !actionPopup.isShowing()) {
            showPopup();
        }
    }

    // 显示弹出窗口
    private void showPopup() {
        // Dims the whole window to half opacity while the popup is open; the dismiss listener set
        // below undoes this.
        Window window = getWindow();
        windowParams = window.getAttributes();
        windowParams.alpha = 0.5f;
        window.setAttributes(windowParams);

        // Each call builds a fresh popup, replacing the field; showPopupIfHidden keeps an open one
        // from being replaced.
        actionPopup = new TakeCancelPw(application, parentLayout);
        // The popup reports clicks through onPopupItemClick.
        actionPopup.setOnItemClickListener((position, model) -> onPopupItemClick(position, model));
        actionPopup.showAtLocation(parentLayout, Gravity.CENTER_HORIZONTAL, 0, 0);
        // The listener captures this window so the alpha is restored on the same window it was
        // dimmed on.
        actionPopup.setOnDismissListener(() -> restoreWindowAlpha(window));
    }

    // 恢复窗口透明度
    private void restoreWindowAlpha(Window window) {
        // Resets the shared params object that showPopup changed, returning the window to full
        // opacity.
        windowParams.alpha = 1.0f;
        window.setAttributes(windowParams);
    }

    // 弹出窗口点击事件处理
    private void onPopupItemClick(int position, Object object) {
        // The item position and model are ignored, so any item in the popup sends the cancel
        // request.
        requestCancelGetTea();
    }

    // 请求取消取茶申请
    private void requestCancelGetTea() {
        // Sends the cancel request under code 1335; a successful reply finishes the activity in
        // onSucceed.
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            SpuOrderParameters parameters = new SpuOrderParameters();
            parameters.setCommand(getString(R.string.command_cancelGetTea));
            parameters.setUserId(application.getUserId());
            // The message's relevant id is sent as the get-tea id, the same id the logistics
            // detail uses.
            parameters.setGetTeaId(msgModel.getRelevantId());
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(this.toString());
            // Success or failure comes back through onSucceed, which shows the server message
            // either way.
            RequestHelper.getInstance()
                    .addRequest(this, request, this, 1335, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Shows the child teas in a vertical list inside the take-tea layout.
     */
    private void setupChildTeaList(RecyclerView rvList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(layoutManager);
        // The adapter receives the bill's child list directly, along with the flag value 1.
        ForTeaDetailAdapter adapter = new ForTeaDetailAdapter(this, billDetail.getChildTeas(), 1);
        rvList.setAdapter(adapter);
    }

    /**
     * 创建颜色文本的 Spannable 对象
     *
     * @param text 需要设置属性的文本
     * @param color 颜色资源 ID
     * @return 设置了属性的 Spannable 对象
     */
    private Spannable createColoredText(String text, int color) {
        // The span covers the whole text, from 0 to its length; an empty string gets an empty
        // span.
        Spannable spannable = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this, color));
        // With exclusive bounds, text later inserted at either end does not take the color.
        spannable.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Starts the cancel countdown only when both times are present and the current time is before
     * the end of the cancel window.
     */
    private void startCountdown() {
        // If either time is missing, nothing is posted and the tip and cancel button keep their
        // layout visibility.
        if (TextUtils.isEmpty(billDetail.getEndCancelTime()) || TextUtils.isEmpty(billDetail.getCurrentTime())) {
            return;
        }
        // A window that has already ended also returns early, without any visibility change.
        if (!TimeUtil.isBefore(billDetail.getCurrentTime(), billDetail.getEndCancelTime())) {
            return;
        }
        // The elements at index 2 and 3 of the result are combined below as first times 60 plus
        // second, in seconds.
        long[] timeDifference = TimeUtil.getTimeDifference(billDetail.getCurrentTime(), billDetail.getEndCancelTime());
        // With three or fewer elements countdownMillis stays 0, so the first update hides the tip
        // and button, and the single posted tick goes to -1000 and stops.
        if (timeDifference.length > 3) {
            // For example, elements 2 and 30 give (2 × 60 + 30) × 1000 = 150000 ms.
            countdownMillis = ((timeDifference[2] * 60 + timeDifference[3]) * 1000);// 倒计时的毫秒数
        }
        // 开始倒计时
        updateCountdownView();
        // 安排下一次任务
        handler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Above 1000 ms it shows the tip with the formatted remaining time and the cancel button; at
     * or below, it hides both.
     */
    public void updateCountdownView() {
        // The cast to int holds durations up to about 24.8 days.
        if (countdownMillis > 1000) {
            tipLayout.setVisibility(View.VISIBLE);
            tipView.setText(TimeUtil.formatDuration((int) countdownMillis));
        } else {
            tipLayout.setVisibility(View.GONE);
        }
        // The cancel button follows the same bound as the tip, so cancelling is offered only while
        // time remains.
        cancelButton.setVisibility(countdownMillis > 1000 ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts this screen. onCreate unwraps the extra with Parceler, so callers must pass a
     * MsgModel wrapped by Parcels.wrap.
     */
    public static void launch(BaseActivity activity, Parcelable parcelable) {
        Intent intent = new Intent(activity, NotifDetailActivity.class);
        // The key must match the one read in onCreate.
        intent.putExtra("extra_notification_detail", parcelable);
        activity.startActivity(intent);
    }
}
