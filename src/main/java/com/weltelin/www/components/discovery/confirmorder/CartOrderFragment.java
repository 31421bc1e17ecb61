/*
 * Shows the items of a cart order in a vertical RecyclerView with the amount to pay below it, and
 * starts payment. initView reads the cart items and the paid amount from the host activity's
 * intent, finds the views, then binds the list and the total. The order id is not stored: onClick
 * reads it from the intent when the pay button is tapped.
 */
package com.weltelin.www.components.discovery.confirmorder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.viewmodels.CartViewModel;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * 订单详情 - 购物车
 */
public class CartOrderFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView orderList;
    private TextView totalBottomView;
    private String actualPaid;
    private CartOrderAdapter orderAdapter;
    /**
     * Starts as an empty list, so a missing cart extra leaves bindList with nothing to show rather
     * than a null list.
     */
    private List<CartViewModel> cartItems = new ArrayList<>();

    public static CartOrderFragment newInstance() {
        return new CartOrderFragment();
    }

    private void readArguments() {
        ArrayList<CartViewModel> items = Parcels.unwrap(
            activity.getIntent().getParcelableExtra("extra_cart_view_model"));
        if (items != null) cartItems = items;

        actualPaid = activity.getIntent().getStringExtra("extra_actual_paid");
    }

    private void initViews() {
        orderList = findView(R.id.rv_cart_order_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(layoutManager);

        totalBottomView = findView(R.id.tv_total_money_bottom);
        Button payNowBtn = findView(R.id.btn_pay_now);
        payNowBtn.setOnClickListener(this);
    }

    private void bindTotal() {
        totalBottomView.setText(
                String.format(application.getString(R.string.total_price), MoneyFormatter.formatMoneyWithCents(actualPaid)));
    }

    private void bindList() {
        // An empty list creates no adapter. The first non-empty bind builds a CartOrderAdapter
        // with view type 1, and later calls hand the list to updateData.
        if (!cartItems.isEmpty()) {
            if (orderAdapter == null) {
                orderAdapter = new CartOrderAdapter(activity, cartItems, 1);
                orderList.setAdapter(orderAdapter);
            } else {
                orderAdapter.updateData(cartItems);
            }
        }
    }

    @Override
    public void initView(View rootView) {
        readArguments();
        initViews();
        bindList();
        bindTotal();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cart_order;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay_now:
                String orderId = activity.getIntent().getStringExtra("extra_order_id");
                // The payment type is the pay_cart_tea string; orderId is null when the extra is
                // absent.
                PayActivity.start(activity, orderId, actualPaid, getString(R.string.pay_cart_tea));
                break;
        }
    }
}
