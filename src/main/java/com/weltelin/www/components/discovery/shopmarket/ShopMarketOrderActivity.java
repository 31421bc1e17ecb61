/*
 * Shows the confirmation screen for one marketplace order before it is paid. `start` passes in a
 * Parceler-wrapped `ShopMarketOrder`. `onCreate` shows its first order line and asks the server
 * for the user's default delivery address. The user can replace that address by picking one from
 * the address list, or by adding one and then re-querying the default. Pressing pay first sends
 * the chosen address id for the order, and only a successful reply opens `PayActivity`. Leaving
 * the screen goes through a confirmation dialog whose OK cancels the unpaid order. Every server
 * reply comes back through `onSucceed` and is told apart by its `what` code.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.dialog.OtherLoginDialog;
import com.weltelin.www.components.discovery.shopmarket.model.ShopMarketOrder;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.components.profile.DeliveryAddrActivity;
import com.weltelin.www.components.profile.EditAddrActivity;
import com.weltelin.www.models.DeliveryAddrModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.TakeTeaInterface;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.viewmodels.DeliveryAddrViewModel;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.helper.image.ImageLoader2;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderSubmitParams;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.parceler.Parcels;

public class ShopMarketOrderActivity extends BaseActivity {

    /**
     * Intent extra key written by `start` and read back in `onCreate`; both must use this same
     * key.
     */
    private static final String SHOP_MARKET_ORDER = "shop_market_order";
    /**
     * Two groups of codes: 35, 36 and 37 are request codes for started activities, matched in
     * `onActivityResult`, and 166, 266 and 267 are `what` tags for server calls, matched in
     * `onSucceed`.
     */
    private static final int REQUEST_CODE_CANCEL_PAY = 37;
    private static final int DEFAULT_ADDRESS_WHAT = 166;
    private static final int CHOOSE_ADDRESS_REQUEST_CODE = 35;
    private static final int ADD_ADDRESS_REQUEST_CODE = 36;
    private static final int MODIFY_ADDRESS_WHAT = 266;
    private static final int CANCEL_ORDER_WHAT = 267;

    /**
     * Shown only when the default-address reply reports no address; `onSucceed` always shows
     * exactly one of this row and `llEditAddress`.
     */
    @BindView(R.id.rl_add_address)
    LinearLayout llAddAddress;
    @BindView(R.id.layout_address)
    LinearLayout llEditAddress;
    @BindView(R.id.addr_detail)
    TextView tvAddressDetail;
    @BindView(R.id.addr_username)
    TextView tvAddressUserName;
    @BindView(R.id.addr_telephone)
    TextView tvAddressPhone;
    @BindView(R.id.addr_forward)
    ImageView ivAddrForward;
    @BindView(R.id.iv_mine_shop_user_tea_pic)
    ImageView ivTeaPic;
    @BindView(R.id.tv_mine_shop_user_tea_name)
    TextView tvTeaName;
    @BindView(R.id.tv_mine_shop_user_tea_type)
    TextView tvTeaType;
    @BindView(R.id.tv_mine_shop_user_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.tv_buy_number)
    TextView tvBuyNumber;
    @BindView(R.id.tv_logistics_money)
    TextView tvLogisicsMoney;
    @BindView(R.id.tv_tea_total_money)
    TextView tvTeaTotalMoney;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_total_money_bottom)
    TextView tvBottomMoney;

    /**
     * Unwrapped in `onCreate` and read by the cancel and modify-address requests, so it must be in
     * the launching intent.
     */
    private ShopMarketOrder mOrder;
    /**
     * Holds the most recent server request; each of the three request methods overwrites it.
     */
    private Request<BasicBean> request;
    /**
     * Set only in `bindAddress`; while it is empty, a successful modify-address reply does not
     * open payment.
     */
    private String mAddressId;
    /**
     * Replaced whenever an address comes from the server or from the address list, and then shown
     * by `bindAddress`.
     */
    private DeliveryAddrViewModel mAddressViewModel;

    @OnClick({R.id.btn_pay_now, R.id.layout_address, R.id.rl_add_address})
    public void onClick(View view) {
        // Tapping the shown address opens the address list, the add row opens the editor with an
        // empty model, and pay sends the address update rather than opening payment directly.
        switch (view.getId()) {
            case R.id.layout_address:
                launchEdit();
                break;
            case R.id.rl_add_address:
                launchEdit(new DeliveryAddrViewModel());
                break;
            case R.id.btn_pay_now:
                modifyAddressRequest();
                break;
            default:
                break;
        }
    }

    /**
     * Queries the default address for the current user and shop; the reply is handled under
     * `DEFAULT_ADDRESS_WHAT`. Without a network only a toast is shown and the address area is left
     * unchanged.
     */
    private void addressRequest() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(R.string.command_queryDefaultAddress));
            params.setUserId(application.getUserId());
            params.setShopId(application.getCurrentShopId());

            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            // The whole parameter object goes as JSON in the data field, while command and
            // platform are also sent as separate fields.
            request.add(getString(R.string.data), new Gson().toJson(params));
            // Tags the request with this activity instance's string, the same tag given to every
            // request and image load here.
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, DEFAULT_ADDRESS_WHAT,
                    true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Copies the address id into `mAddressId`, which the pay step sends, then fills the text views
     * and shows the forward arrow.
     */
    private void bindAddress() {
        mAddressId = mAddressViewModel.getAddUuid();
        tvAddressDetail.setText(mAddressViewModel.getTotalAddr());
        tvAddressUserName.setText(String.format(getString(R.string.delivery_people),
                mAddressViewModel.getUserName()));
        tvAddressPhone.setText(String.format(getString(R.string.addr_telephone),
                mAddressViewModel.getTelephone()));
        ivAddrForward.setVisibility(View.VISIBLE);
    }

    private void bindViews(ShopMarketOrder.MarketOrder order) {
        // Quantity text is "x", then the count, then the unit, so a count of 3 with unit "kg"
        // reads "x3kg".
        tvBuyNumber.setText(new StringBuffer().append("x").append(order.getCount()).append(order.getSkuInfo().getStandardCn()));
        tvLogisicsMoney.setText(mOrder.getLogisticFee());
        // The item total and the order total both take this order line's paid amount, while the
        // bottom bar takes the whole order's paid amount.
        tvTeaTotalMoney.setText(String.format(application.getString(R.string.total_price),
                MoneyFormatter.formatMoneyWithCents(order.getActualPaid())));
        tvTotalMoney.setText(String.format(application.getString(R.string.total_price),
                MoneyFormatter.formatMoneyWithCents(order.getActualPaid())));
        tvBottomMoney.setText(String.format(application.getString(R.string.total_price),
                MoneyFormatter.formatMoneyWithCents(mOrder.getActualPaid())));

        // The picture is requested as a 60dp square, with the default tea drawable used both as
        // placeholder and on error.
        int pic = ScreenUtil.dp2px(60.0F);
        ImageLoader2.load(this,
                order.getSkuInfo().getPicUrl(),
                pic, pic,
                R.drawable.iv_default_tea,
                R.drawable.iv_default_tea,
                toString(),
                ivTeaPic);

        // The name is cut with an ellipsis at the end to fit 5/8 of the screen width, so a
        // 1080px-wide screen allows 675px.
        tvTeaName.setText(TextUtils.ellipsize(order.getSkuInfo().getName(),
                tvTeaName.getPaint(), ScreenUtil.getScreenWidth() * 5 / 8, TextUtils.TruncateAt.END));
        tvTeaType.setText(order.getSkuInfo().getTypeCn());
        tvUnitPrice.setText(order.getUnitPrice());
    }

    /**
     * Sends the unpaid-order cancel for `mOrder`'s id; only a successful reply finishes the
     * activity.
     */
    private void cancelOrder() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(R.string.command_shopShopOrderUnPaidCancel));
            params.setUserId(application.getUserId());
            params.setShopId(application.getCurrentShopId());
            params.setOrderId(mOrder.getOrderId());
            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, CANCEL_ORDER_WHAT,
                    true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Opens the address list in choose mode; the chosen address comes back in `onActivityResult`
     * under the `choose_address` key.
     */
    private void launchEdit() {
        Intent intent = new Intent(ShopMarketOrderActivity.this, DeliveryAddrActivity.class);
        intent.putExtra("extra_flag", true);
        startActivityForResult(intent, CHOOSE_ADDRESS_REQUEST_CODE);
    }

    /**
     * Opens the address editor with the given model; its result is not read, and a fresh
     * default-address query follows instead.
     */
    private void launchEdit(DeliveryAddrViewModel model) {
        Intent intent = new Intent(ShopMarketOrderActivity.this, EditAddrActivity.class);
        intent.putExtra("extra_delivery_model", Parcels.wrap(model.getModel()));
        startActivityForResult(intent, ADD_ADDRESS_REQUEST_CODE);
    }

    /**
     * Attaches the currently bound address id to the order on the server; payment opens only after
     * this succeeds.
     */
    private void modifyAddressRequest() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(R.string.command_modifyShopShopOrderAddress));
            params.setUserId(application.getUserId());
            params.setShopId(application.getCurrentShopId());
            params.setOrderId(mOrder.getOrderId());
            params.setAddressId(mAddressId);
            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, MODIFY_ADDRESS_WHAT,
                    true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * The order is wrapped with Parceler, so `onCreate` must unwrap it with the same key.
     */
    public static void start(Activity activity, ShopMarketOrder order) {
        Intent intent = new Intent(activity, ShopMarketOrderActivity.class);
        intent.putExtra(SHOP_MARKET_ORDER, Parcels.wrap(order));
        activity.startActivity(intent);
    }

    @Override
    public void navLeftClick() {
        // The navigation-bar back button does not close the screen; it asks for confirmation the
        // same way `onBackPressed` does.
        OtherLoginDialog.startForResult(this, REQUEST_CODE_CANCEL_PAY,
                getString(R.string.cancel_pay));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so a dismissed dialog or an abandoned address screen leaves
        // the current state as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CANCEL_PAY) {
                cancelOrder();
            } else if (requestCode == CHOOSE_ADDRESS_REQUEST_CODE) {
                if (data != null) {
                    // The chosen address is shown locally without a server call; the server only
                    // receives it when pay is pressed.
                    DeliveryAddrModel model = Parcels.unwrap(data
                            .getParcelableExtra(getString(R.string.choose_address)));
                    mAddressViewModel = new DeliveryAddrViewModel(application, model);
                    bindAddress();
                }
            } else if (requestCode == ADD_ADDRESS_REQUEST_CODE) {
                addressRequest();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back shows the cancel-payment dialog instead of finishing; the screen closes only after
        // the cancel request succeeds.
        OtherLoginDialog.startForResult(this, REQUEST_CODE_CANCEL_PAY,
                getString(R.string.cancel_pay));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_market_order, R.string.confirm_order_title);
        ButterKnife.bind(this);
        mOrder = Parcels.unwrap(getIntent().getParcelableExtra(SHOP_MARKET_ORDER));
        // Only the first order line is shown; an empty list leaves the item views blank, but the
        // address query still runs.
        List<ShopMarketOrder.MarketOrder> list = mOrder.getList();
        if (!list.isEmpty()) {
            bindViews(list.get(0));
        }
        addressRequest();
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> tResponse) {
        // A reply with no parsed body is dropped without any message.
        BasicBean response = tResponse.get();
        if (response == null) {
            return;
        }
        if (response.isSuccess()) {
            if (what == DEFAULT_ADDRESS_WHAT) {
                TakeTeaInterface tti = response.parseData(TakeTeaInterface.class);
                if (tti != null) {
                    // The address flag is compared with the `noAddress` string resource; on a
                    // match the add row replaces the address block.
                    if (TextUtils.equals(tti.getAddressFlag(), getString(R.string.noAddress))) {
                        llAddAddress.setVisibility(View.VISIBLE);
                        llEditAddress.setVisibility(View.GONE);
                    } else {
                        llAddAddress.setVisibility(View.GONE);
                        llEditAddress.setVisibility(View.VISIBLE);
                        DeliveryAddrModel model = new DeliveryAddrModel(tti.getAddr());
                        mAddressViewModel = new DeliveryAddrViewModel(application, model);
                        bindAddress();
                    }
                }
            } else if (what == MODIFY_ADDRESS_WHAT) {
                // With no order id or no bound address, the success is ignored and payment does
                // not open.
                if (TextUtils.isEmpty(mOrder.getOrderId()) || TextUtils.isEmpty(mAddressId)) {
                    return;
                }
                // Payment gets the order id, the whole order's paid amount and the `shopShopOrder`
                // type string; this screen stays in the back stack.
                PayActivity.start(this, mOrder.getOrderId(), mOrder.getActualPaid(),
                        application.getString(R.string.shopShopOrder));
            } else if (what == CANCEL_ORDER_WHAT) {
                finish();
            }
        } else {
            // Any failed request, whatever its `what`, shows the server's message and changes
            // nothing else.
            ToastUtil.showToast(response.getMsg());
        }
    }
}
