/*
 * Shows the amount and purpose of an order or recharge passed in through the intent, and fetches
 * the usable payment channels from the server each time the activity resumes. The user picks the
 * balance, WeChat, zfb or a stored bank card; the confirm button passes through
 * TongLianAccountChecker, whose listener calls onPayClicked, which sends one request chosen by
 * selectedChannel and isRechargeType. Every reply arrives in onSucceed, which branches on the
 * request code to open SMS verification, a web page or a result screen. selectedChannel, cardNo,
 * balance and showRechargeTips are shared between the click handlers and the reply handler, and an
 * EventBus subscription lets another screen trigger a new balance-pay request.
 */
package com.weltelin.www.components.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BaseListAdapter;
import com.weltelin.www.base.ValueHolder;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.popup.RechargeTipPopup;
import com.weltelin.www.components.profile.account.RechargeActivity;
import com.weltelin.www.components.profile.account.TongLianAccountChecker;
import com.weltelin.www.components.profile.bankcard.BindBankCardActivity;
import com.weltelin.www.components.profile.bankcard.SmsVerificationActivity;
import com.weltelin.www.components.result.RechargeResultActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.account.ChannelList;
import com.weltelin.www.servermodels.account.ChannelList.OtherChannels;
import com.weltelin.www.servermodels.account.ChannelList.PayChannels;
import com.weltelin.www.servermodels.account.ChannelList.PayChannels.PayBankCard;
import com.weltelin.www.servermodels.account.TongLian;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.BankCardPayParams;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import de.greenrobot.event.Subscribe;

import java.util.List;

/**
 * 支付订单
 */
public class PayActivity extends BaseActivity {
    /**
     * Bound by ButterKnife.bind in onCreate; every view field is null until that call.
     */
    @BindView(R.id.tv_pay_money) TextView tvPayMoney;
    @BindView(R.id.tv_pay_type) TextView tvPayType;
    @BindView(R.id.tv_account_money) TextView tvAccountMoney;
    @BindView(R.id.rl_account_choose) RelativeLayout rlAccount;
    @BindView(R.id.rl_wx_choose) RelativeLayout rlWx;
    @BindView(R.id.rl_ali_choose) RelativeLayout rlZfb;
    @BindView(R.id.iv_account_choose) ImageView ivAccount;
    @BindView(R.id.iv_wx_choose) ImageView ivWx;
    @BindView(R.id.iv_ali_choose) ImageView ivZfb;
    @BindView(R.id.lv_pay_union) ListView lvUnion;
    @BindView(R.id.ll_union_choose) LinearLayout llUnion;
    @BindView(R.id.rv_pay_other_channel) RecyclerView rvOtherChannels;
    @BindView(R.id.btn_confirm_pay) Button btnConfirmPay;
    @BindView(R.id.ll_parent_pay_order) LinearLayout llParent;

    /**
     * orderId, totalMoney and payType come from the intent extras that start() writes.
     */
    private String orderId;
    private String totalMoney;
    /**
     * payType is the raw intent value, while requestPayType is the type sent to the server;
     * initIntent maps several tea purchase types to one request type.
     */
    private String payType;
    private String requestPayType;
    private String payLabel;
    /**
     * Filled only from a reply that holds an open balance channel; onPayClicked parses it as a
     * number when comparing it with the order amount.
     */
    private String balance;
    /**
     * The bank-card branch of onPayClicked compares this with the zero string resource; any other
     * value is sent as the card to charge.
     */
    private String cardNo = "0";
    private PayAdapter otherChannelAdapter;
    private BankCardAdapter bankCardAdapter;
    private RechargeTipPopup paymentPopup;
    /**
     * Shared by most request methods; each new request overwrites the previous reference.
     */
    private Request<BasicBean> request;
    /**
     * Kept so that restoreWindowAlpha can reset the same attributes that showRechargePopup dimmed.
     */
    private android.view.WindowManager.LayoutParams windowParams;
    /**
     * Set by the channel rows and by bank card clicks, and read by the is*Channel checks; it stays
     * null until the user picks something.
     */
    private String selectedChannel;
    /**
     * True while the latest channel reply carries a recharge tip for the balance channel;
     * applyChannels resets it on every reply.
     */
    private boolean showRechargeTips;
    /**
     * Marks a balance-pay request that came from the EventBus, so that its 2047 reply is handled
     * differently.
     */
    private boolean payFromEvent;
    /**
     * Text shown by the next popup, taken from the server tip or set for an insufficient balance.
     */
    private String rechargeTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order, getString(R.string.activity_pay_order_title));
        // Registration is paired with unregister in onDestroy, so events reach this screen only
        // while it exists.
        de.greenrobot.event.EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Must run before the texts below, because totalMoney and payLabel are assigned there.
        initIntent();
        tvPayMoney.setText("¥"+ MoneyFormatter.formatMoneyWithCents(totalMoney));
        tvPayType.setText(payLabel);
        // Puts the raw totalMoney into the button text, whereas the amount above goes through
        // MoneyFormatter first.
        btnConfirmPay.setText(String.format(getString(R.string.confirm_vs_pay), totalMoney));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ValueHolder event) {
        // Only String values equal to the pay_order resource act; any other event type, or an
        // empty string, is ignored.
        if (event.getValue() instanceof String) {
            String result = (String) event.getValue();
            if (!TextUtils.isEmpty(result)) {
                if (TextUtils.equals(result, getString(R.string.pay_order))) {
                    // Set before the request so that the 2047 reply posts the tong_lian_sms event
                    // instead of opening a new SMS screen.
                    payFromEvent = true;
                    requestBalancePay();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Channels are fetched again on every resume, so a return from recharging or binding a
        // card refreshes the balance, the card list and the tips.
        if (isRechargeType()) {
            requestRechargeChannels();
        } else {
            requestPayChannels();
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        // Branches on the request code: 2045 channel lists, 2047 balance pay, 2046 quick pay, 2048
        // zfb pay, 89 zfb recharge, 88 quick recharge.
        BasicBean basicBean = response.get();
        // A null body is dropped with no toast.
        if (basicBean == null) return;
        if (basicBean.isSuccess()) {
            // Both requestPayChannels and requestRechargeChannels use code 2045, so both lists are
            // parsed the same way.
            if (what == 2045) {
                ChannelList channelList = basicBean.parseData(ChannelList.class);
                if (channelList == null) return;
                List<PayChannels> payChannels = channelList.getPayChannels();
                // When payChannels is null, the row visibility from the previous reply stays as it
                // was.
                if (payChannels != null) {
                    applyChannels(payChannels);
                }
                List<OtherChannels> otherChannels = channelList.getOtherChannels();
                // An empty or null list leaves the other-channel list showing its previous
                // contents.
                if (otherChannels != null && !otherChannels.isEmpty()) {
                    setupOtherChannels(otherChannels);
                }
            } else if (what == 2047) {
                // A reply to the code re-sent from the SMS screen (pay_order event) only restarts
                // its countdown; a reply to the pay button opens SMS verification.
                if (payFromEvent) {
                    payFromEvent = false;
                    de.greenrobot.event.EventBus.getDefault().post(new ValueHolder<>(getString(R.string.tong_lian_sms)));
                } else {
                    // The number from the reply goes to the SMS screen together with the pay_order
                    // type string.
                    TongLian tongLian = basicBean.parseData(TongLian.class);
                    if (tongLian != null)
                        SmsVerificationActivity.startWithType(this, getString(R.string.pay_order), tongLian.getNum());
                }
            } else if (what == 2046) {
                // Shows the server message, then opens SMS verification with the trade number
                // returned for this card payment.
                ToastUtil.showToast(basicBean.getMsg());
                TongLian tongLian = basicBean.parseData(TongLian.class);
                if (tongLian == null) return;
                SmsVerificationActivity.startWithTradeNo(this
                        , getString(R.string.payTongLianUnion)
                        , tongLian.getNum()
                        , tongLian.getTradeNo());
            } else if (what == 2048) {
                TongLian tongLian = basicBean.parseData(TongLian.class);
                if (tongLian == null) return;
                // Stored in the global AppConfig before the web page opens, overwriting any
                // earlier value.
                AppConfig.contractJumpKey = tongLian.getJumpUrl();
                // Opens the address from the reply with the zfb channel string and the title 支付;
                // the recharge branch below differs only in its title.
                WebDetailActivity.startWebDetailWithNum(
                        PayActivity.this,
                        getString(R.string.channel_zfb),
                        "支付",
                        tongLian.getAddress(),
                        tongLian.getNum());
            } else if (what == 89) {
                TongLian tongLian = basicBean.parseData(TongLian.class);
                if (tongLian == null) return;
                AppConfig.contractJumpKey = tongLian.getJumpUrl();
                WebDetailActivity.startWebDetailWithNum(
                        PayActivity.this,
                        getString(R.string.channel_zfb),
                        "充值",
                        tongLian.getAddress(),
                        tongLian.getNum());
            } else if (what == 88) {
                // Same handling as 2046 but with the recharge type string, for the quick recharge
                // request.
                ToastUtil.showToast(basicBean.getMsg());
                TongLian tongLian = basicBean.parseData(TongLian.class);
                if (tongLian == null) return;
                SmsVerificationActivity.startWithTradeNo(this
                        , getString(R.string.rechargeTongLianUnion)
                        , tongLian.getNum()
                        , tongLian.getTradeNo());
            }
        } else {
            // Only a failed zfb recharge opens the failure result page; every failure still shows
            // the server message as a toast.
            if (what == 89) {
                RechargeResultActivity.startWithDetails(PayActivity.this
                        , getString(R.string.recharge_result_fail)
                        , "", "", basicBean.getMsg());
            }
            ToastUtil.showToast(basicBean.getMsg());
        }
    }

    /**
     * 设置通道信息
     *
     * @param channels List<PayChannels>
     */
    private void applyChannels(List<PayChannels> channels) {
        // A channel counts only when its type matches and its title differs from the zero string.
        // With duplicate types the last balance entry sets the balance, and each bank-card entry
        // replaces the card list.
        boolean hasAccount = false, hasBank = false, hasWe = false, hasZfb = false;
        // Reset first so that a tip from an earlier reply does not survive a refresh that no
        // longer sends one.
        showRechargeTips = false;
        for (PayChannels pc : channels) {
            boolean isColsed = TextUtils.equals(pc.getTitle(), getString(R.string.zero));
            if (TextUtils.equals(pc.getType(), getString(R.string.channel_balance)) && !isColsed) {
                balance = pc.getBalanceNumber();
                tvAccountMoney.setText("当前余额：¥" + balance);
                // A tip other than the zero string opens the popup at once and makes later balance
                // attempts reopen it.
                if (!TextUtils.equals(pc.getRechargeTips(), getString(R.string.zero))) {
                    showRechargeTips = true;
                    rechargeTips = pc.getRechargeTips();
                    showRechargePopup();
                }
                hasAccount = true;
            }
            if (TextUtils.equals(pc.getType(), getString(R.string.channel_bank_card)) && !isColsed) {
                List<PayBankCard> bankCards = pc.getPayBankCards();
                if (bankCards != null && !bankCards.isEmpty()) {
                    setupBankCardList(bankCards);
                }
                hasBank = true;
            }
            if (TextUtils.equals(pc.getType(), getString(R.string.channel_we_chat)) && !isColsed) {
                hasWe = true;
            }
            if (TextUtils.equals(pc.getType(), getString(R.string.channel_zfb)) && !isColsed) {
                hasZfb = true;
            }
        }
        // Rows are shown only for channels present in this reply; selectedChannel is not cleared
        // when its row disappears.
        rlAccount.setVisibility(hasAccount ? View.VISIBLE : View.GONE);
        llUnion.setVisibility(hasBank ? View.VISIBLE : View.GONE);
        rlWx.setVisibility(hasWe ? View.VISIBLE : View.GONE);
        rlZfb.setVisibility(hasZfb ? View.VISIBLE : View.GONE);
    }

    /**
     * 读取传递过来的数据
     *
     */
    private void initIntent() {
        // The keys match those written by start().
        orderId = getIntent().getStringExtra("extra_order_id");
        totalMoney = getIntent().getStringExtra("extra_total_money");
        payType = getIntent().getStringExtra("extra_type");
        // Stored in the global AppConfig for use outside this screen.
        AppConfig.lastSelected = payType;
        // Example: pay_pre_tea or pay_cart_tea gives requestPayType = pay_buy_tea and the label
        // 买茶, while the two shop order types keep their own request type but share that label.
        if (TextUtils.equals(payType, getString(R.string.pay_buy_tea))
                || TextUtils.equals(payType, getString(R.string.pay_pre_tea))
                || TextUtils.equals(payType, getString(R.string.pay_cart_tea))) {
            requestPayType = getString(R.string.pay_buy_tea);
            payLabel = "买茶";
        } else if (TextUtils.equals(payType, getString(R.string.shopShopOrder))
                || TextUtils.equals(payType, getString(R.string.myShopOrder))) {
            requestPayType = payType;
            payLabel = "买茶";
        } else if (TextUtils.equals(payType, getString(R.string.pay_depot_fee))) {
            requestPayType = payType;
            payLabel = "仓储费";
        } else if (TextUtils.equals(payType, getString(R.string.pay_get_tea))) {
            requestPayType = payType;
            payLabel = "取茶";
        } else if (TextUtils.equals(payType, getString(R.string.recharge))) {
            requestPayType = payType;
            payLabel = "充值金额";
        } else {
            requestPayType = payType;
            payLabel = "付款";
        }
    }

    /**
     * 设置其他方式支付通道数据
     *
     * @param otherChannels List<OtherChannels>
     */
    private void setupOtherChannels(List<OtherChannels> otherChannels) {
        // The layout manager is replaced on each call, but the adapter is created only once and
        // later receives new data.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOtherChannels.setLayoutManager(linearLayoutManager);
        if (otherChannelAdapter == null) {
            otherChannelAdapter = new PayAdapter(this, otherChannels, 1);
            // A tap opens the channel address in a web page titled with the channel title; other
            // data types are ignored.
            otherChannelAdapter.setOnItemClickListener((view, position, data) -> {
                if (data instanceof OtherChannels) {
                    OtherChannels channels = (OtherChannels) data;
                    WebDetailActivity.startWebDetail(PayActivity.this
                            , "", channels.getTitle(), channels.getAddress());
                }
            });
            rvOtherChannels.setAdapter(otherChannelAdapter);
        } else {
            otherChannelAdapter.updateData(otherChannels);
        }
    }

    /**
     * 银行卡列表
     */
    public class BankCardAdapter extends BaseListAdapter<PayBankCard> {
        /**
         * -1 means no card is highlighted.
         */
        private int selectedPosition = -1;

        BankCardAdapter(Context context, List<PayBankCard> data) {
            super(context, data);
        }

        /**
         * All rows use the same layout whatever the view type.
         */
        public int getItemLayout(int type) {
            return R.layout.item_pay_union_choose;
        }

        /**
         * Shows the selected icon only on the row whose position equals selectedPosition, so at
         * most one card looks chosen.
         */
        public View bindItemView(int position, View view, ViewHolder holder, int type) {
            final PayBankCard data = (PayBankCard) getItem(position);
            TextView tvBankName = (TextView) holder.getView(R.id.tv_union_bank_name);
            ImageView ivChoose = (ImageView) holder.getView(R.id.iv_union_choose);
            if (selectedPosition == position) {
                ivChoose.setImageResource(R.drawable.iv_select_sel);
            } else {
                ivChoose.setImageResource(R.drawable.iv_select_nor);
            }
            tvBankName.setText(data.getTitle());
            return view;
        }

        /**
         * Does not redraw; callers follow it with notifyDataSetInvalidated.
         */
        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            int itemViewType = getItemViewType(position);
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(getItemLayout(itemViewType), parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            return bindItemView(position, view, holder, itemViewType);
        }
    }

    /**
     * The first list creates the adapter and the click listener; later lists only replace the
     * data, keeping selectedPosition and cardNo from before.
     */
    private void setupBankCardList(List<PayBankCard> bankCards) {
        if (bankCardAdapter == null) {
            bankCardAdapter = new BankCardAdapter(this, bankCards);
            lvUnion.setOnItemClickListener(this::onBankCardItemClick);
            lvUnion.setAdapter(bankCardAdapter);
        } else {
            bankCardAdapter.setData(bankCards);
        }
    }

    private boolean isRechargeType() {
        return TextUtils.equals(payType, getString(R.string.recharge));
    }

    /**
     * 请求支付通道
     */
    private void requestPayChannels() {
        // Sends the order price, request type and order id as JSON under the data key; the cancel
        // sign is this activity's toString, which ties the request to this instance.
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            BankCardPayParams bankCadry = new BankCardPayParams();
            bankCadry.setCommand(getString(R.string.command_queryPayChannelsList));
            bankCadry.setUserId(application.getUserId());
            bankCadry.setPrice(totalMoney);
            bankCadry.setType(requestPayType);
            bankCadry.setRelevantId(orderId);
            request.add(getString(R.string.command), bankCadry.getCommand());
            request.add(getString(R.string.platform), bankCadry.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(bankCadry));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this,
                    2045, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 请求充值方式支付通道
     */
    private void requestRechargeChannels() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            // Kept local rather than in the shared request field; it posts with code 2045 like the
            // pay channel request.
            Request<BasicBean> mRequest = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters chaChannels = new ProfileParameters();
            chaChannels.setCommand(getString(R.string.command_queryRechargeChannelsList));
            chaChannels.setUserId(application.getUserId());
            mRequest.add(getString(R.string.command), chaChannels.getCommand());
            // Set after the command was added, but before the JSON is built below, so the price is
            // still sent in the data payload.
            chaChannels.setPrice(totalMoney);
            mRequest.add(getString(R.string.platform), chaChannels.getPlatform());
            mRequest.add(getString(R.string.data), new Gson().toJson(chaChannels));
            mRequest.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, mRequest, this,
                    2045, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 请求快捷支付
     */
    private void requestQuickPay() {
        // Sends the selected cardNo with the type and order id but no amount; the reply code 2046
        // leads to SMS verification.
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            BankCardPayParams quickPay = new BankCardPayParams();
            quickPay.setCommand(getString(R.string.command_payTLQuickApi));
            quickPay.setUserId(application.getUserId());
            quickPay.setType(requestPayType);
            quickPay.setRelevantId(orderId);
            quickPay.setCardNo(cardNo);
            request.add(getString(R.string.command), quickPay.getCommand());
            request.add(getString(R.string.platform), quickPay.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(quickPay));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request,
                    this, 2046, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 请求余额支付
     */
    private void requestBalancePay() {
        // Called from the confirm flow and from the EventBus handler; payFromEvent decides how the
        // 2047 reply is handled.
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            BankCardPayParams payBalance = new BankCardPayParams();
            payBalance.setCommand(getString(R.string.command_payBalance));
            payBalance.setUserId(application.getUserId());
            payBalance.setType(requestPayType);
            payBalance.setRelevantId(orderId);
            request.add(getString(R.string.command), payBalance.getCommand());
            request.add(getString(R.string.platform), payBalance.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(payBalance));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request,
                    this, 2047, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 请求支付宝支付
     */
    private void requestZfbPay() {
        // The reply code 2048 opens a web page with the returned address.
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            BankCardPayParams payZfb = new BankCardPayParams();
            payZfb.setCommand(getString(R.string.command_payZfb));
            payZfb.setUserId(application.getUserId());
            payZfb.setType(requestPayType);
            payZfb.setRelevantId(orderId);
            request.add(getString(R.string.command), payZfb.getCommand());
            request.add(getString(R.string.platform), payZfb.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(payZfb));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request,
                    this, 2048, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 请求充值支付宝支付
     */
    private void requestRechargeZfb() {
        // Sends only the amount with no order id, since a recharge has no order; the reply code is
        // 89.
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters params = new ProfileParameters();
            params.setCommand(getString(R.string.command_rechargeTLZfb));
            params.setUserId(application.getUserId());
            params.setAmount(totalMoney);
            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request,
                    this, 89, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * 请求充值快捷支付
     */
    private void requestRechargeQuick() {
        // Like requestRechargeZfb but also sends the selected card; the reply code is 88.
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters params = new ProfileParameters();
            params.setCommand(getString(R.string.command_rechargeTLQuickApi));
            params.setUserId(application.getUserId());
            params.setCardNo(cardNo);
            params.setAmount(totalMoney);
            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request,
                    this, 88, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Highlights the tapped card and clears the balance, WeChat and zfb icons; a null item leaves
     * cardNo and selectedChannel unchanged.
     */
    private void onBankCardItemClick(AdapterView<?> parent, View view, int position, long id) {
        PayBankCard bankCard = (PayBankCard) bankCardAdapter.getItem(position);
        bankCardAdapter.setSelectedPosition(position);
        bankCardAdapter.notifyDataSetInvalidated();
        if (bankCard != null) {
            cardNo = bankCard.getCardNo();
            selectedChannel = getString(R.string.channel_bank_card);
            updateChannelIcons(R.drawable.iv_select_nor, R.drawable.iv_select_nor,
                    R.drawable.iv_select_nor, position);
        }
    }

    /**
     * Passing -1 for position removes the card highlight, so choosing another channel clears it on
     * screen while cardNo keeps the last card.
     */
    private void updateChannelIcons(int account, int wx, int zfb, int position) {
        ivAccount.setImageResource(account);
        ivWx.setImageResource(wx);
        ivZfb.setImageResource(zfb);
        if (bankCardAdapter != null) {
            bankCardAdapter.setSelectedPosition(position);
            bankCardAdapter.notifyDataSetInvalidated();
        }
    }

    @OnClick({R.id.rl_account_choose, R.id.rl_wx_choose, R.id.rl_ali_choose, R.id.btn_confirm_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm_pay:
                // Payment waits for the account check; the listener is set on each click, and the
                // pay_order string is passed as the check context.
                TongLianAccountChecker.getInstance()
                        .setListener((position, data) -> onPayClicked(position, data))
                        .checkAccountStatus(this, getString(R.string.pay_order));
                break;
            case R.id.rl_account_choose:
                selectedChannel = getString(R.string.channel_balance);
                updateChannelIcons(R.drawable.iv_select_sel, R.drawable.iv_select_nor,
                        R.drawable.iv_select_nor, -1);
                break;
            case R.id.rl_wx_choose:
                selectedChannel = getString(R.string.channel_we_chat);
                updateChannelIcons(R.drawable.iv_select_nor, R.drawable.iv_select_sel,
                        R.drawable.iv_select_nor, -1);
                break;
            case R.id.rl_ali_choose:
                selectedChannel = getString(R.string.channel_zfb);
                updateChannelIcons(R.drawable.iv_select_nor, R.drawable.iv_select_nor,
                        R.drawable.iv_select_sel, -1);
                break;
        }
    }

    /**
     * The position and data from the checker are not read; the choice depends only on
     * selectedChannel and the current state.
     */
    private void onPayClicked(int position, String data) {
        // 余额支付
        if (isBalanceChannel()) {
            // While the latest channel reply carries a recharge tip, showRechargeTips is true.
            // Every balance attempt then reopens the popup instead of paying.
            if (showRechargeTips) {
                showRechargePopup();
            } else {
                // Example: totalMoney "120.00" and balance "80.50" give 120.0 > 80.5, so the
                // insufficient-balance popup opens; equal values go on to pay.
                if (Double.parseDouble(totalMoney) > Double.parseDouble(balance)) {
                    rechargeTips = "当前余额不足，是否立即进行充值？";
                    showRechargePopup();
                } else {
                    // Cleared so that this reply opens the SMS screen even if an earlier event
                    // request left the flag set.
                    payFromEvent = false;
                    requestBalancePay();
                }
            }
        } else if (isBankCardChannel()) {
            Logger.i("Card number : " + cardNo);
            // A chosen card leads to quick recharge or quick pay depending on whether this screen
            // is a recharge.
            if (!TextUtils.equals(cardNo, getString(R.string.zero))) {
                if (isRechargeType()) {
                    requestRechargeQuick();
                } else {
                    requestQuickPay();
                }
            } else {
                // With no card chosen, the pending value is stored globally and the bind-card
                // screen opens; on return onResume fetches the cards again.
                AppConfig.pendingValue = getString(R.string.payTongLianUnion);
                BindBankCardActivity.start(this, getString(R.string.recharge));
            }
        } else if (isZfbChannel()) {
            if (isRechargeType()) {
                requestRechargeZfb();
            } else {
                requestZfbPay();
            }
        } else {
            ToastUtil.showToast("请选择支付方式");
        }
    }

    private boolean isZfbChannel() {
        return TextUtils.equals(selectedChannel, getString(R.string.channel_zfb));
    }

    private boolean isBankCardChannel() {
        return TextUtils.equals(selectedChannel, getString(R.string.channel_bank_card));
    }

    private boolean isBalanceChannel() {
        return TextUtils.equals(selectedChannel, getString(R.string.channel_balance));
    }

    /**
     * Opens a new popup only when none is showing, which avoids stacking popups on repeated
     * resumes or clicks. It dims the window to alpha 0.5 and restores it on dismiss, and reads
     * rechargeTips at creation time.
     */
    private void showRechargePopup() {
        if (paymentPopup == null || !paymentPopup.isShowing()) {
            final android.view.Window window = getWindow();
            windowParams = window.getAttributes();
            windowParams.alpha = 0.5f;
            window.setAttributes(windowParams);
            paymentPopup = new RechargeTipPopup(this,
                    llParent, rechargeTips);
            paymentPopup.setOnItemClickListener((position, data)
                    -> openRecharge(position, data));
            paymentPopup.showAtLocation(llParent,
                    Gravity.CENTER, 0, 0);
            paymentPopup.setOnDismissListener(() -> {
                restoreWindowAlpha(window);
            });
        }
    }

    /**
     * Ignores the position and data, and always opens the recharge screen with the pay_recharge
     * string.
     */
    private void openRecharge(int position, Object data) {
        RechargeActivity.start(this, getString(R.string.pay_recharge));
    }

    /**
     * Uses the windowParams saved by showRechargePopup, setting alpha back to 1.
     */
    private void restoreWindowAlpha(android.view.Window window) {
        windowParams.alpha = 1f;
        window.setAttributes(windowParams);
    }

    /**
     * The order type decides the label and request type in initIntent; passing the recharge string
     * switches the screen to recharge requests.
     */
    public static void start(Activity activity,
                             String orderId,
                             String totalMoney,
                             String orderType) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_total_money", totalMoney);
        intent.putExtra("extra_type", orderType);
        activity.startActivity(intent);
    }
}
