/*
 * Payment screen that shows the amount and a title derived from the payment type in the intent.
 * Each time the screen resumes it asks the server which channels are open, then shows or hides the
 * bank card list, the WeChat row and the Alipay row. The user's choice is kept in channelType and
 * cardNo, and the bank card list highlights one row. The confirm button first runs the account
 * check in TongLianAccountChecker, whose callback decides among binding a card, a quick-pay
 * request and an Alipay recharge request. Every server reply comes back to onSucceed and is told
 * apart by its what code: 2045 for the channel list, 88 for quick pay and 89 for Alipay.
 */
package com.weltelin.www.components.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BaseListAdapter;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.profile.account.TongLianAccountChecker;
import com.weltelin.www.components.profile.bankcard.BindBankCardActivity;
import com.weltelin.www.components.profile.bankcard.SmsVerificationActivity;
import com.weltelin.www.components.result.RechargeResultActivity;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.account.ChannelList;
import com.weltelin.www.servermodels.account.TongLian;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * 支付页面，充值、付款、购物车结算、取茶、仓储费支付
 */

public class RechargePayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This is the amount string exactly as passed in the intent, sent as price and amount and
     * shown in both the label and the button.
     */
    private String totalMoney;
    private String payTypeTitle;
    /**
     * Stays null until the user picks a channel, and is then compared with the channel string
     * resources.
     */
    private String channelType;
    /**
     * Reset to "0" when the server returns an empty card list, and compared with R.string.zero in
     * onPayConfirmed to decide whether a card must be bound first.
     */
    private String cardNo = "0";
    private LinearLayout llUnion;
    private RelativeLayout rlWx;
    private RelativeLayout rlZfb;
    private ImageView ivAccount;
    private ImageView ivWx;
    private ImageView ivZfb;
    private ListView lvUnion;
    private BankCardAdapter bankCardAdapter;
    /**
     * Holds the most recent quick-pay or Alipay request.
     */
    private Request<BasicBean> request;

    /**
     * List adapter for the bank cards returned by the server, which marks one row with
     * selectedIndex, where -1 means no card is marked.
     */
    public class BankCardAdapter extends BaseListAdapter<ChannelList.PayChannels.PayBankCard> {
        private int selectedIndex = -1;

        BankCardAdapter(Context context, List<ChannelList.PayChannels.PayBankCard> list) {
            super(context, list);
        }

        public int getItemLayoutId(int viewType) {
            return R.layout.item_pay_union_choose;
        }

        public View fillItemView(int position, View convertView, ViewHolder holder, int viewType) {
            ChannelList.PayChannels.PayBankCard card = getItem(position);
            TextView tvBankName = holder.getView(R.id.tv_union_bank_name);
            ImageView ivChoose = holder.getView(R.id.iv_union_choose);

            // Only the row at selectedIndex gets the selected icon, so after changing the index
            // the list must be redrawn for the change to show.
            ivChoose.setImageResource((selectedIndex == position) ? R.drawable
                    .iv_select_sel : R.drawable.iv_select_nor);
            tvBankName.setText(card.getTitle());
            return convertView;
        }

        /**
         * This only stores the index, so callers follow it with notifyDataSetInvalidated.
         */
        public void setSelectedIndex(int position) {
            selectedIndex = position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            ViewHolder holder;
            // reuse the holder kept in the row's tag when the row is recycled
            if (convertView == null) {
                convertView = inflater.inflate(getItemLayoutId(viewType), parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // fillItemView returns the same convertView it was given, now filled for this
            // position.
            return fillItemView(position, convertView, holder, viewType);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order, getString(R.string.activity_pay_order_title));
        // loadIntentArgs must run before initViews, because initViews displays totalMoney and
        // payTypeTitle.
        loadIntentArgs();
        initViews();
    }

    /**
     * 充值入口
     *
     * @param context    - host
     * @param totalMoney - amount
     * @param type       - payment type
     */
    public static void start(Activity context, String totalMoney, String type) {
        Intent intent = new Intent(context, RechargePayActivity.class);
        // These extra keys are the ones read back in loadIntentArgs.
        intent.putExtra("extra_total_money", totalMoney);
        intent.putExtra("extra_type", type);
        context.startActivity(intent);
    }

    private void loadIntentArgs() {
        totalMoney = getIntent().getStringExtra("extra_total_money");
        String type = getIntent().getStringExtra("extra_type");
        // The raw type is also stored in the shared AppConfig.lastSelected field for use
        // elsewhere.
        AppConfig.lastSelected = type;
        // The chain checks the type in order. For example, a type equal to R.string.pay_get_tea
        // gives "取茶", and a null or unmatched type falls through to "付款".
        payTypeTitle = (TextUtils.equals(type, getString(R.string.pay_buy_tea))
                || TextUtils.equals(type, getString(R.string.pay_pre_tea))
                || TextUtils.equals(type, getString(R.string.pay_cart_tea)))
                ? "买茶"
                : (TextUtils.equals(type, getString(R.string.pay_depot_fee)))
                ? "仓储费"
                : (TextUtils.equals(type, getString(R.string.pay_get_tea)))
                ? "取茶"
                : (TextUtils.equals(type, getString(R.string.recharge)))
                ? "充值金额"
                : "付款";
    }

    private void initViews() {
        TextView tvPayMoney = findView(R.id.tv_pay_money);
        TextView tvPayType = findView(R.id.tv_pay_type);
        llUnion = findView(R.id.ll_union_choose);
        ivAccount = findView(R.id.iv_account_choose);
        ivWx = findView(R.id.iv_wx_choose);
        ivZfb = findView(R.id.iv_ali_choose);

        // The label shows the amount formatted to cents with a yuan sign, while the button text
        // below uses the raw string.
        tvPayMoney.setText(new StringBuilder().append("¥").append(MoneyFormatter.formatMoneyWithCents(totalMoney)));
        tvPayType.setText(payTypeTitle);

        Button btnConfirnPay = findView(R.id.btn_confirm_pay);
        btnConfirnPay.setText(String.format(getString(R.string.confirm_vs_pay), totalMoney));

        lvUnion = findView(R.id.lv_pay_union);

        rlWx = findView(R.id.rl_wx_choose);
        // Only the WeChat row, the Alipay row and the confirm button get this activity as their
        // click listener here.
        rlWx.setOnClickListener(this);

        rlZfb = findView(R.id.rl_ali_choose);
        rlZfb.setOnClickListener(this);

        btnConfirnPay.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The channels are queried on every resume, not once in onCreate, so returning from
        // another screen such as bank card binding refreshes the list.
        queryChannels();
    }

    private void setupBankCardList(List<ChannelList.PayChannels.PayBankCard> bankCardList) {
        // The adapter and item click listener are set up only on the first reply, and later
        // replies just swap the adapter's data.
        if (bankCardAdapter == null) {
            bankCardAdapter = new BankCardAdapter(this, bankCardList);
            lvUnion.setOnItemClickListener((parent, view, position, id) -> onBankCardSelected(parent, view, position, id));
            lvUnion.setAdapter(bankCardAdapter);
        } else bankCardAdapter.setData(bankCardList);
    }

    private void queryChannels() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            BasicBeanRequest request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_queryRechargeChannelsList));
            parameters.setUserId(application.getUserId());
            parameters.setPrice(totalMoney);
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            // The cancel sign is this activity's toString, which ties the request to this
            // instance.
            request.setCancelSign(toString());
            // The reply arrives in onSucceed with what 2045.
            RequestHelper.getInstance().addRequest(this, request, this, 2045,
                    true, true, true);
        } else ToastUtil.showToast(getString(R.string.network_error));
    }

    /**
     * Visibility is worked out again from each reply, so a channel type that is absent or disabled
     * hides its row. For example, a reply holding only an enabled bank card entry shows the bank
     * section and hides the WeChat and Alipay rows.
     */
    private void updateChannelVisibility(List<ChannelList.PayChannels> payChannels) {
        boolean showUnion = false;
        boolean showWx = false;
        boolean showZfb = false;
        for (ChannelList.PayChannels channels : payChannels) {
            // A channel titled R.string.zero counts as disabled for bank card, WeChat and Alipay.
            boolean disabled = TextUtils.equals(channels.getTitle(), getString(R.string.zero));
            if (TextUtils.equals(channels.getType(), getString(R.string.channel_bank_card)) && !disabled) {
                List<ChannelList.PayChannels.PayBankCard> payBankCards = channels.getPayBankCards();
                // A null card list leaves the previous list in place, but the bank section is
                // still shown; an empty list clears the cards and the chosen card number.
                if (payBankCards != null) {
                    setupBankCardList(payBankCards);
                    if (payBankCards.isEmpty()) cardNo = "0";
                }
                showUnion = true;
            }
            if (TextUtils.equals(channels.getType(), getString(R.string.channel_we_chat)) && !disabled) {
                showWx = true;

            }
            if (TextUtils.equals(channels.getType(), getString(R.string.channel_zfb)) && !disabled) showZfb = true;
        }
        llUnion.setVisibility(showUnion ? View.VISIBLE : View.GONE);
        rlWx.setVisibility(showWx ? View.VISIBLE : View.GONE);
        rlZfb.setVisibility(showZfb ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Choosing WeChat or Alipay passes index -1 to updateChannelIcons, which also clears any
        // highlighted bank card.
        switch (v.getId()) {
            case R.id.rl_wx_choose:
                channelType = getString(R.string.channel_we_chat);
                updateChannelIcons(R.drawable.iv_select_nor, R.drawable.iv_select_sel, R.drawable.iv_select_nor, -1);
                break;
            case R.id.rl_ali_choose:
                channelType = getString(R.string.channel_zfb);
                updateChannelIcons(R.drawable.iv_select_nor, R.drawable.iv_select_nor, R.drawable.iv_select_sel, -1);
                break;
            case R.id.btn_confirm_pay:
                // The account check runs first, and onPayConfirmed is called from its listener
                // instead of directly.
                TongLianAccountChecker.getInstance()
                        .setListener((cmd, value) -> onPayConfirmed(cmd, value))
                        .checkAccountStatus(this, getString(R.string.pay_order));
                break;
        }
    }

    /**
     * A bank card choice whose cardNo equals R.string.zero sends the user to bind a card. A chosen
     * card number sends a quick-pay request instead, and an Alipay choice sends the Alipay
     * request. Any other state, including no choice or WeChat, only shows a toast.
     */
    private void onPayConfirmed(int cmd, String value) {
        if (isBankCardSelected()) {
            if (TextUtils.equals(cardNo, getString(R.string.zero))) {
                //绑定银行卡
                AppConfig.pendingValue = getString(R.string.rechargeTongLianUnion);
                BindBankCardActivity.start(this, getString(R.string.recharge));
            } else requestTongLianQuick();
        } else if (isZfbSelected()) requestZfbRecharge();
        else ToastUtil.showToast("请选择支付方式");
    }

    private boolean isZfbSelected() {
        return TextUtils.equals(channelType, getString(R.string.channel_zfb));
    }

    private boolean isBankCardSelected() {
        return TextUtils.equals(channelType, getString(R.string.channel_bank_card));
    }

    // 通联快捷充值
    private void requestTongLianQuick() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_rechargeTLQuickApi));
            parameters.setUserId(application.getUserId());
            parameters.setCardNo(cardNo);
            parameters.setAmount(totalMoney);

            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this,
                    request, this, 88, true, true, true);
        } else ToastUtil.showToast(getString(R.string.network_error));
    }

    // 支付宝充值-通联
    private void requestZfbRecharge() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters parameters = new ProfileParameters();
            parameters.setCommand(getString(R.string.command_rechargeTLZfb));
            parameters.setUserId(application.getUserId());
            parameters.setAmount(totalMoney);

            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this,
                    request, this, 89, true, true, true);
        } else ToastUtil.showToast(getString(R.string.network_error));
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean responseBean = response.get();
        // A reply with no body, or a successful one whose data or channel list is missing, leaves
        // the screen unchanged.
        if (responseBean == null) return;
        if (responseBean.isSuccess()) {
            if (what == 2045) {
                ChannelList channelList = responseBean.parseData(ChannelList.class);
                if (channelList == null) return;
                List<ChannelList.PayChannels> payChannels = channelList.getPayChannels();
                if (payChannels == null) return;
                updateChannelVisibility(payChannels);
            } else if (what == 88) { // 通联快捷支付
                TongLian tongLian = responseBean.parseData(TongLian.class);
                if (tongLian != null) {
                    Logger.i("Trade : " + tongLian.getTradeNo().toString());
                    // A parsed quick-pay reply opens SMS verification with the returned number and
                    // trade number.
                    SmsVerificationActivity.startWithTradeNo(this, getString(R.string.rechargeTongLianUnion),
                            tongLian.getNum(), tongLian.getTradeNo());
                }
            } else if (what == 89) {
                TongLian tongLian = responseBean.parseData(TongLian.class);
                if (tongLian != null) {
                    // The jump URL is stored in AppConfig before the web page opens, so it is set
                    // by the time that page starts.
                    AppConfig.contractJumpKey = tongLian.getJumpUrl();
                    WebDetailActivity.startWebDetailWithNum(this, getString(R.string.channel_zfb), "充值",
                            tongLian.getAddress(), tongLian.getNum());
                }
            }
        } else {
            // A failed Alipay request also opens the failure result screen with the server
            // message, while every failure shows the toast.
            if (what == 89)
                RechargeResultActivity.startWithDetails(this, getString(R.string.recharge_result_fail), "", "",
                        responseBean.getMsg());
            ToastUtil.showToast(responseBean.getMsg());
        }
    }

    private void onBankCardSelected(AdapterView<?> parent, View view, int position, long id) {
        // The highlight moves even when the item is null, but cardNo and channelType change only
        // for a real card.
        ChannelList.PayChannels.PayBankCard clickedList = bankCardAdapter.getItem(position);
        bankCardAdapter.setSelectedIndex(position);
        bankCardAdapter.notifyDataSetInvalidated();
        if (clickedList != null) {
            cardNo = clickedList.getCardNo();
            channelType = getString(R.string.channel_bank_card);
            // All three single-channel icons turn unselected, and position keeps this card
            // highlighted.
            updateChannelIcons(R.drawable.iv_select_nor, R.drawable.iv_select_nor, R.drawable.iv_select_nor,
                    position);
        }
    }

    private void updateChannelIcons(int imageResAccount, int imageResWx, int imageResZfb, int index) {
        ivAccount.setImageResource(imageResAccount);
        ivWx.setImageResource(imageResWx);
        ivZfb.setImageResource(imageResZfb);
        // The adapter is missing until the first channel reply with a card list, and in that case
        // only the three icons change.
        if (bankCardAdapter != null) {
            bankCardAdapter.setSelectedIndex(index);
            bankCardAdapter.notifyDataSetInvalidated();
        }
    }

}
