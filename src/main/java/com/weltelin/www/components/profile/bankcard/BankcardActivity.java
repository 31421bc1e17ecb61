/*
 * Shows the user's bank cards, loaded from the server each time the screen resumes. It works in
 * two modes set by a launch flag. In management mode (the default), tapping a card opens the
 * unbind screen. In selection mode, tapping a card returns it to the caller as a Parcels-wrapped
 * result and the current card is marked. Adding a card goes through TongLianAccountChecker before
 * BindBankCardActivity opens. An empty list shows a clickable empty view in place of the list and
 * the add button.
 */
package com.weltelin.www.components.profile.bankcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.profile.account.TongLianAccountChecker;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.account.Bank;
import com.weltelin.www.servermodels.account.BankList;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.ProfileParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class BankcardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * true means management mode, false means selection mode; it decides the click action, the
     * right-hand icon and the back behaviour.
     */
    private boolean enterFlag;
    /**
     * Only used in selection mode, to mark the card whose id matches.
     */
    private String currentCardId;//当前选中银行卡id
    private BankAdapter adapter;
    private TextView emptyView;
    private RecyclerView bankCardList;
    private Button addButton;

    /**
     * Only the first cardId is used, and it is optional; the screen is started for a result so the
     * caller receives what selectBank returns.
     */
    public static void start(Activity context, int requestCode, boolean flag, String... cardId) {
        Intent intent = new Intent(context, BankcardActivity.class);
        intent.putExtra("extra_enter_flag", flag);
        if (cardId.length > 0) {
            intent.putExtra("extra_current_number", cardId[0]);
        }
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bankcard);
        // A missing flag defaults to management mode.
        enterFlag = getIntent().getBooleanExtra("extra_enter_flag", true);
        currentCardId = getIntent().getStringExtra("extra_current_number");
        initViews();
        // Shows the empty state until the first server reply arrives.
        showBankList(new ArrayList<Bank>());
    }

    private void initViews() {
        emptyView = findView(R.id.tv_nothing_add_bank_card);
        bankCardList = findView(R.id.rv_bank_card);
        addButton = findView(R.id.btn_bankcard_add);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bankCardList.setLayoutManager(layoutManager);

        emptyView.setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.btn_bankcard_add).setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // In selection mode with exactly one card, going back returns that card as the
                // result instead of just closing.
                if (adapter != null && !enterFlag && adapter.getItemCount() == 1) {
                    selectBank((Bank)adapter.getItem(0));
                } else {
                    finish();
                }
                break;
            case R.id.btn_bankcard_add:
            case R.id.tv_nothing_add_bank_card://添加银行卡
                // The account check is given a listener that opens card binding; the what and
                // route values it passes are not used.
                TongLianAccountChecker
                        .getInstance()
                        .setListener((what, route) -> startBindBankCard(what, route))
                        .checkAccountStatus(this, getString(R.string.bank_card));
                break;
            case R.id.tv_my_bank_instruct://添加银行卡说明
                WebDetailActivity.startWebDetail(this, " ", " ",
                        AddressSettings.getInstance().getAddCardDescriptionAddress());
                break;
        }
    }

    private void startBindBankCard(int what, String route) {
        // Stores the bank-card string in a shared static field before the bind screen opens.
        AppConfig.pendingValue = getString(R.string.bank_card);
        BindBankCardActivity.start(this, getString(R.string.withdraw));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the bind or unbind
        // screens.
        loadBankCards();
    }

    private void loadBankCards() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            ProfileParameters p = new ProfileParameters();
            p.setCommand(getString(R.string.command_queryBankCard));
            p.setUserId(application.getUserId());
            request.add(getString(R.string.command), p.getCommand());
            request.add(getString(R.string.platform), p.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(p));
            request.setCancelSign(toString());
            // Request code 1 is the only one onSucceed handles; other codes return early.
            RequestHelper.getInstance().addRequest(this, request, this, 1, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        if (basicBean == null) return;

        ArrayList<Bank> list;
        if (basicBean.isSuccess()) {
            switch (what) {
                case 1:
                    BankList bankList = basicBean.parseData(BankList.class);
                    // A null or empty list on success leaves the display unchanged, while a
                    // "nothing" status below clears it to the empty state.
                    if (bankList == null) return;
                    list = bankList.getBanks();
                    if (list.isEmpty()) return;
                    break;
                default:
                    return;
            }
        } else if (basicBean.isNothing()) {
            list = new ArrayList<>();
        } else {
            ToastUtil.showToast(basicBean.getMsg());
            return;
        }

        showBankList(list);
    }

    /**
     * Toggles the empty view, the list and the add button together, and stops there when the list
     * is empty.
     */
    private void showBankList(ArrayList<Bank> banks) {
        boolean empty = banks.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        bankCardList.setVisibility(empty ? View.GONE : View.VISIBLE);
        addButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) return;

        // The adapter and its click listener are created once; later loads only pass the new list
        // to updateData.
        if (adapter == null) {
            adapter = new BankAdapter(this, banks, 1);
            adapter.setOnItemClickListener((view, position, data) -> onItemClick(view, position, data));
            bankCardList.setAdapter(adapter);
        } else {
            adapter.updateData(banks);
        }
    }

    /**
     * Clicks carrying anything other than a Bank are ignored.
     */
    private void onItemClick(View view, int position, Object data) {
        if (data instanceof Bank) {
            Bank bank = (Bank) data;
            if (enterFlag) {//edit
                UnBindBankCardActivity.startWithBankInfo(this, Parcels.wrap(bank));
            } else {
                selectBank(bank);
            }
        }
    }

    /**
     * Wraps the card with Parcels under extra_bank_info, sets RESULT_OK and closes, so the caller
     * of start receives it.
     */
    private void selectBank(Bank bank) {
        Intent intent = new Intent();
        intent.putExtra("extra_bank_info", Parcels.wrap(bank));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Binds Bank rows and forwards row clicks to the listener set in showBankList.
     */
    private class BankAdapter extends BaseRecyclerAdapter {
        BankAdapter(Context context, List<Bank> objects, int displayType) {
            super(context, objects, displayType);
        }

        private void dispatchItemClick(int position, Bank bankcard, View view) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position, bankcard);
            }
        }

        public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_my_bankcard_list, parent, false);
            BankViewHolder holder = new BankViewHolder(view);
            // The holder is also stored as the view's tag.
            view.setTag(holder);
            return holder;
        }

        public void bindHolder(CommonViewHolder commonHolder, final int position) {
            // Rows are cast to Bank, so the list must hold only Bank objects.
            final Bank bank = (Bank) getItem(position);
            BankViewHolder holder = (BankViewHolder) commonHolder;
            Glide.with(mContext).load(bank.getPicAddr()).placeholder(R.drawable.iv_default_bank_logo).into(holder.bankLogo);
            holder.bankNameView.setText(bank.getTitle());
            holder.bankNumberView.setText(bank.getContent());
            if (enterFlag) {//管理界面
                holder.rightIcon.setImageResource(R.drawable.iv_forward);
            } else {//选择银行卡界面
                holder.rightIcon.setImageResource(R.drawable.iv_pay_choose);
                // The check icon shows for the card matching currentCardId, or whenever there is
                // exactly one card, which matches the automatic pick on back.
                holder.rightIcon.setVisibility(
                        TextUtils.equals(bank.getCardId(), currentCardId) || getItemCount() == 1
                                ? View.VISIBLE : View.GONE);
            }

            // The position and card are captured at bind time and passed through
            // dispatchItemClick.
            holder.itemLayout.setOnClickListener(v -> dispatchItemClick(position, bank, v));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The RecyclerView callbacks hand off to bindHolder and createHolder, the base
            // adapter's hooks.
            bindHolder((CommonViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        private class BankViewHolder extends CommonViewHolder {
            public LinearLayout itemLayout;
            public ImageView bankLogo, rightIcon;
            public TextView bankNameView, bankNumberView;

            public BankViewHolder(View view) {
                super(view);
                itemLayout = (LinearLayout) getView(R.id.ll_my_bank_parent_item);
                bankLogo = (ImageView) getView(R.id.iv_my_bank_picture);
                bankNameView = (TextView) getView(R.id.tv_my_bank_name);
                bankNumberView = (TextView) getView(R.id.tv_my_bank_number);
                rightIcon = (ImageView) getView(R.id.iv_my_bank_right);
            }
        }
    }

}
