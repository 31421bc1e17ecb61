/*
 * Shows one shop order. start launches the screen with an order id and a type string. onCreate
 * sets the layout, binds the views, prepares a vertical list and sends a detail request. The type
 * decides which of two server commands is sent. The response reaches onSucceed, which parses
 * OrderDetails and fills the list and the text fields. If there is no network or the reply is a
 * failure, a toast is shown and the page stays unfilled.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.shopmarket.model.OrderDetails;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderSubmitParams;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

public class ShopOrderDetailActivity extends BaseActivity {

    /**
     * This is the what code passed with the request. Only one request is sent, so onSucceed does
     * not check it.
     */
    private static final int ORDER_DETAIL_WHAT = 0x10;
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_TYPE = "extra_type";

    @BindView(R.id.tv_order_detail_user)
    TextView tvAddresses;
    @BindView(R.id.tv_order_detail_phone)
    TextView tvTelephone;
    @BindView(R.id.tv_order_detail_address)
    TextView tvAddress;
    @BindView(R.id.rv_order_tea_list)
    RecyclerView rvOrder;
    @BindView(R.id.tv_order_logistics_fee)
    TextView tvLogisticsFee;
    @BindView(R.id.tv_order_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_create_time)
    TextView tvCreateAt;
    @BindView(R.id.tv_order_pay_time)
    TextView tvPayTime;

    private ShopOrderDetailAdapter mAdapter;

    /**
     * The first response creates the adapter; any later one only swaps its data.
     */
    private void bindAdapter(List<OrderDetails.OrderDetail> list) {
        if (mAdapter == null) {
            mAdapter = new ShopOrderDetailAdapter(this, list, 1);
            rvOrder.setAdapter(mAdapter);
        } else {
            mAdapter.updateData(list);
        }
    }

    private void bindViews(OrderDetails orderDetail) {
        tvAddresses.setText(orderDetail.getAddressee());
        tvTelephone.setText(orderDetail.getTelephone());
        tvAddress.setText(orderDetail.getAddress());
        tvLogisticsFee.setText(orderDetail.getLogisticsFee());
        // The total is formatted with cents and given a yuan sign. The logistics fee is shown as
        // received.
        tvTotalMoney.setText(new StringBuffer().append("¥").append(MoneyFormatter.formatMoneyWithCents(orderDetail.getActualPaid())));
        // Each label is joined to its value with two spaces.
        tvOrderNumber.setText(new StringBuffer().append("订单编号  ").append(orderDetail.getNum()));
        tvCreateAt.setText(new StringBuffer().append("创建时间  ").append(orderDetail.getCreateAt()));
        tvPayTime.setText(new StringBuffer().append("付款时间  ").append(orderDetail.getPayTime()));
    }

    private void detailRequest() {
        // Without a network connection, no request is sent and only a toast appears.
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderSubmitParams params = new OrderSubmitParams();
            // An order-type extra equal to the myShopOrder string selects the my-shop command;
            // anything else selects the other command.
            params.setCommand(isMyShop() ? getString(R.string.command_queryMyShopOrderDetail)
                    : getString(R.string.command_queryShopShopOrderDetail));
            params.setUserId(application.getUserId());
            params.setOrderId(getIntent().getStringExtra(EXTRA_ID));

            // Command and platform are sent as their own fields and again inside the JSON under
            // the data key.
            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            // The cancel sign is this activity's toString(), which ties the request to this
            // instance.
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this,
                    ORDER_DETAIL_WHAT, true, true, true);

        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private boolean isMyShop() {
        // This is an exact string match, so a missing type extra gives false.
        return TextUtils.equals(getString(R.string.myShopOrder), getIntent().getStringExtra(EXTRA_TYPE));
    }

    /**
     * The id and type are carried as extras and read back by detailRequest and isMyShop.
     */
    public static void start(Activity activity, String id, String type) {
        Intent intent = new Intent(activity, ShopOrderDetailActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order_detail, "订单详情");
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is set before the request, so the list is ready when the adapter
        // arrives in onSucceed.
        rvOrder.setLayoutManager(layoutManager);

        detailRequest();
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        // An empty body is ignored without any message, while a failed result shows the server's
        // message.
        if (bean == null) return;
        if (bean.isSuccess()) {
            OrderDetails orderDetails = bean.parseData(OrderDetails.class);
            // If parsing yields null, nothing is filled in.
            if (orderDetails != null) {
                bindAdapter(orderDetails.getList());
                bindViews(orderDetails);
            }
        } else {
            ToastUtil.showToast(bean.getMsg());
        }
    }
}
