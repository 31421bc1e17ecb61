/*
 * Shows the order summary for a single tea purchase and starts payment. initView runs
 * readArguments, initViews and bindData in that order, because bindData writes the intent values
 * read first into the views looked up second. The values come from the host activity's intent,
 * with the ConfirmOrder parcel supplying the id and the prices. The order id and paid amount kept
 * in fields are reused when the pay button is tapped.
 */
package com.weltelin.www.components.discovery.confirmorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.servermodels.ConfirmOrder;

import org.parceler.Parcels;

/**
 * 订单详情 - 购买新茶
 */
public class BuyOrderFragment extends BaseFragment implements View.OnClickListener {

    private TextView buyNumberView;
    private TextView teaTotalView;
    private TextView totalView;
    private TextView totalBottomView;
    private String orderId;
    private String buyCount;
    private String standardEn;
    private String teaTotalPrice;
    private String actualPaid;

    public static BuyOrderFragment newInstance() {
        return new BuyOrderFragment();
    }

    /**
     * Order id and prices stay null when the ConfirmOrder extra is missing; count and unit come
     * straight from their own string extras.
     */
    private void readArguments() {
        ConfirmOrder confirmOrder = Parcels.unwrap(activity.getIntent()
                    .getParcelableExtra("extra_confirm_order"));
        buyCount = activity.getIntent().getStringExtra("extra_count");
        standardEn = activity.getIntent().getStringExtra("extra_standard_en");
            if (confirmOrder != null) {
                orderId = confirmOrder.getOrderId();
                teaTotalPrice = confirmOrder.getTeaTotalPrice();
                actualPaid = confirmOrder.getActualPaid();
            }
    }

    private void initViews() {
        buyNumberView = findView(R.id.tv_buy_number);
        teaTotalView = findView(R.id.tv_tea_total_money);
        totalView = findView(R.id.tv_total_money);
        totalBottomView = findView(R.id.tv_total_money_bottom);
        Button payNowBtn = findView(R.id.btn_pay_now);
        payNowBtn.setOnClickListener(this);
    }

    private void bindData() {
        // The unit depends on whether standardEn equals the piece code string. A match appends the
        // piece label, and anything else, including null, appends the slice label; for example,
        // count 3 with a match becomes 3 followed by the piece text.
        if (TextUtils.equals(standardEn, application.getString(R.string.standard_en_piece))) {
            buyNumberView.setText(new StringBuilder().append(buyCount).append(
                    application.getString(R.string.piece)));
        } else {
            buyNumberView.setText(new StringBuilder().append(buyCount).append(
                    application.getString(R.string.slice)));
        }
        // The tea subtotal uses formatMoney while both payable totals use formatMoneyWithCents,
        // and all three go into the same total_price template.
        teaTotalView.setText(String.format(application.getString(R.string.total_price),
                MoneyFormatter.formatMoney(teaTotalPrice)));
        totalView.setText(String.format(application.getString(R.string.total_price),
                MoneyFormatter.formatMoneyWithCents(actualPaid)));
        totalBottomView.setText(String.format(application.getString(R.string.total_price),
                MoneyFormatter.formatMoneyWithCents(actualPaid)));
    }

    @Override
    public void initView(View rootView) {
        readArguments();
        initViews();
        bindData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_buy_order;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_now:
                // Passes the pay_buy_tea string as the payment type, along with the stored order
                // id and amount.
                PayActivity.start(activity, orderId, actualPaid, application.getString(R.string.pay_buy_tea));
                break;
        }
    }
}
