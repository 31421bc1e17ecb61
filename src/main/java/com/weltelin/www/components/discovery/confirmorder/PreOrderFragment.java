/*
 * Shows the confirmation screen for a tea pre-order and hands the order to payment. initView runs
 * three steps in order: bindViews finds the widgets, loadIntentData copies the intent extras and
 * the wrapped ConfirmOrder into fields and sets the discount row, and showTeaInfo writes the text
 * from those fields. showDiscount needs the views, and showTeaInfo needs the fields, so the order
 * cannot change. The pay button is the only click source.
 */
package com.weltelin.www.components.discovery.confirmorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.servermodels.ConfirmOrder;
import com.weltelin.www.util.format.MoneyFormatter;

import org.parceler.Parcels;

public class PreOrderFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvTeaName, tvUnitPrice, tvTeaType, tvTeaTotalMoney, tvBuyNumber,
            tvDiscountMoney, tvTotalMoney, tvTotalMoneyBottom;
    private View dividerView;
    private RelativeLayout discountLayout;

    /**
     * orderId, teaTotalPrice and actualPaid come from the ConfirmOrder and stay null when that
     * extra is absent; the other three are read straight from the intent.
     */
    private String orderId, teaPrice, teaCount, standardEn, teaTotalPrice, actualPaid;

    public static PreOrderFragment newInstance() {
        return new PreOrderFragment();
    }

    /**
     * Only a flag equal to the off string hides the row and its divider; any other flag, null
     * included, shows both with the discount formatted to cents.
     */
    private void showDiscount(ConfirmOrder order) {
        if (TextUtils.equals(application.getString(R.string.off), order.getDisCountShowFlag())) {
            dividerView.setVisibility(View.GONE);
            discountLayout.setVisibility(View.GONE);
        } else {
            discountLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            tvDiscountMoney.setText(String.format(application.getString(R.string.total_price),
                    MoneyFormatter.formatMoneyWithCents(order.getDisCountMoney())));
        }
    }

    private void loadIntentData() {
        ConfirmOrder order = Parcels.unwrap(activity.getIntent().getParcelableExtra("extra_confirm_order"));
        teaPrice = activity.getIntent().getStringExtra("extra_tea_price");
        teaCount = activity.getIntent().getStringExtra("extra_count");
        standardEn = activity.getIntent().getStringExtra("extra_standard_en");
        // The plain extras are read before this check so showTeaInfo still has them without an
        // order; the discount row then keeps its layout visibility.
        if (order == null) {
            return;
        }
        orderId = order.getOrderId();
        teaTotalPrice = order.getTeaTotalPrice();
        actualPaid = order.getActualPaid();
        showDiscount(order);

    }

    private void bindViews() {
        tvTeaName = findView(R.id.tv_tea_name);
        tvUnitPrice = findView(R.id.tv_tea_unit_price);
        tvTeaType = findView(R.id.tv_tea_type);
        tvBuyNumber = findView(R.id.tv_buy_number);
        tvTeaTotalMoney = findView(R.id.tv_tea_total_money);
        dividerView = findView(R.id.v_divider);
        discountLayout = findView(R.id.rl_discount_money);
        tvDiscountMoney = findView(R.id.tv_discount_money);
        tvTotalMoney = findView(R.id.tv_total_money);
        tvTotalMoneyBottom = findView(R.id.tv_total_money_bottom);
        ((Button) findView(R.id.btn_pay_now)).setOnClickListener(this);
    }

    private void showTeaInfo() {
        tvTeaName.setText(activity.getIntent().getStringExtra("extra_tea_name"));
        // Only a type equal to the sheng string shows as raw tea; any other value, or no extra,
        // shows as cooked tea.
        tvTeaType.setText(TextUtils.equals(activity.getIntent().getStringExtra("extra_tea_type"),
                getString(R.string.tea_sheng)) ? getString(R.string.raw_tea) : getString(R.string.cooked_tea));

        // the count unit and unit-price label depend on the purchase standard
        if (TextUtils.equals(standardEn, application.getString(R.string.standard_en_piece))) {
            // Count and unit are joined with no separator, so a count of "3" is followed directly
            // by the piece text.
            tvBuyNumber.setText(new StringBuilder().append(teaCount).append(application.getString(R.string.piece)));
            tvUnitPrice.setText(String.format(application.getString(R.string.unit_price_of_price),
                    MoneyFormatter.formatMoney(teaPrice)));
        } else if (TextUtils.equals(standardEn, application.getString(R.string.standard_en_bucket))) {
            tvBuyNumber.setText(new StringBuilder().append(teaCount).append(application.getString(R.string.bucket)));
            tvUnitPrice.setText(String.format(application.getString(R.string.unit_price_of_bucket),
                    MoneyFormatter.formatMoney(teaPrice)));
        } else {
            // Any standard matching neither piece nor bucket, null included, falls back to slice
            // units.
            tvBuyNumber.setText(new StringBuilder().append(teaCount).append(application.getString(R.string.slice)));
            tvUnitPrice.setText(String.format(application.getString(R.string.unit_price_of_slice),
                    MoneyFormatter.formatMoney(teaPrice)));
        }

        // The subtotal and totals are server values from the order, not computed here from price
        // times count.
        tvTeaTotalMoney.setText(String.format(application.getString(R.string.total_price), MoneyFormatter.formatMoneyWithCents(teaTotalPrice)));
        tvTotalMoney.setText(String.format(application.getString(R.string.total_price), MoneyFormatter.formatMoneyWithCents(actualPaid)));
        tvTotalMoneyBottom.setText(String.format(application.getString(R.string.total_price), MoneyFormatter.formatMoneyWithCents(actualPaid)));

    }

    @Override
    public void initView(View root) {
        bindViews();
        loadIntentData();
        showTeaInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pre_tea_order;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_now:
                // The pre-tea label passed here sets this flow apart from the take-tea payment,
                // which passes a different label.
                PayActivity.start(activity, orderId, actualPaid, application.getString(R.string.pay_pre_tea));
                break;

        }

    }

}
