/*
 * Lets the user choose a quantity for one marketplace listing and place a buy. `start` passes the
 * listing id, and `onCreate` requests the listing's details. A successful reply fills the views
 * and installs a watcher that holds the quantity field at or below the stock. Plus and minus step
 * the field, and the next button checks it before sending a buy request with the id and count. The
 * buy reply is parsed as a `ShopMarketOrder` and handed to `ShopMarketOrderActivity`. Both server
 * replies come back through `onSucceed` and are told apart by their `what` codes.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.mineshop.model.ShopItemInfo;
import com.weltelin.www.components.discovery.shopmarket.model.ShopMarketOrder;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.helper.image.ImageLoader2;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderSubmitParams;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ShopMarketSpecActivity extends BaseActivity {

    /**
     * Intent extra holding the listing id; it is read again for both the detail and the buy
     * request.
     */
    private static final String EXTRA_ID = "extra_id";
    /**
     * `what` tags that let `onSucceed` tell the detail reply from the buy reply.
     */
    private final static int SHOP_SELL_DETAILS_WHAT = 90;
    private static final int SHOP_SELL_BUY_WHAT = 91;

    @BindView(R.id.riv_tea_pic)
    ImageView ivPic;
    @BindView(R.id.tv_buy_details_tea_name)
    TextView tvTeaName;
    @BindView(R.id.tv_buy_details_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.tv_standard_cn)
    TextView tvStandard;
    @BindView(R.id.tv_buy_details_wait_count)
    TextView tvStock;
    @BindView(R.id.et_selector_number)
    EditText etNumber;
    @BindView(R.id.tv_buy_details_tea_type)
    TextView tvTeaType;

    @OnClick({R.id.tv_selector_add, R.id.tv_selector_minus, R.id.btn_shop_market_buy_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_selector_add:
                String add = etNumber.getText().toString().trim();
                if (TextUtils.isEmpty(add)) {
                    return;
                }
                int addNumber = Integer.parseInt(add);
                etNumber.setText(String.valueOf(addNumber + 1));
                break;
            case R.id.tv_selector_minus:
                String minus = etNumber.getText().toString().trim();
                if (TextUtils.isEmpty(minus)) {
                    return;
                }
                // Values of 1 or less are replaced with the `zero` string resource; larger values
                // go down by one, so 3 becomes 2.
                int minusNumber = Integer.parseInt(minus);
                if (minusNumber <= 1) {
                    etNumber.setText(getString(R.string.zero));
                } else {
                    etNumber.setText(String.valueOf(minusNumber - 1));
                }
                break;
            case R.id.btn_shop_market_buy_next:
                // The next button checks the field the user may have typed into directly, not just
                // the value set by the steppers.
                String number = etNumber.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    ToastUtil.showToast("请选择购买数量");
                    return;
                }
                // An empty field or a quantity below one is stopped here, before any buy request
                // is sent.
                if (Integer.parseInt(number) < 1) {
                    ToastUtil.showToast("购买数量不能少于1");
                    return;
                }
                buyRequest();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_market_detail_spec, R.string.choose_amount);

        ButterKnife.bind(this);
        // The detail request is sent at creation, and the views stay empty until its reply
        // arrives.
        interfaceRequest();
    }

    private void bindViews(ShopItemInfo spec) {
        etNumber.setSelection(1);

        ShopItemInfo.ShopItemSkuInfo skuInfo = spec.getSkuInfo();
        tvTeaName.setText(skuInfo.getName());
        tvTeaType.setText(skuInfo.getTypeCn());
        // Stock line: the stock label, then the formatted wait count, then the unit.
        tvStock.setText(new StringBuilder()
                .append(getString(R.string.stock))
                .append(MoneyFormatter.formatMoney(spec.getWaitCount()))
                .append(skuInfo.getStandardCn()));
        // Price line takes the shape "¥", formatted price, "/", unit.
        tvUnitPrice.setText(new StringBuffer()
                .append("¥")
                .append(MoneyFormatter.formatMoney(spec.getUnitPrice()))
                .append("/")
                .append(skuInfo.getStandardCn()));
        tvStandard.setText(skuInfo.getStandardCn());
        int pic = ScreenUtil.dp2px(60.0F);
        ImageLoader2.load(this,
                skuInfo.getPicUrl(),
                pic, pic,
                R.drawable.iv_default_tea,
                R.drawable.iv_default_tea,
                toString(),
                ivPic);
        // The watcher is added only here, after details arrive, so there is no stock cap before
        // that; each further detail reply would add another watcher.
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    // clamp the entered amount to the available stock
                    int number = Integer.parseInt(editable.toString());
                    // With stock "20" and "25" typed, the field is reset to "20" and a toast
                    // shows; that `setText` re-enters this method, where 20 is not above 20, so it
                    // stops.
                    if (number > Integer.parseInt(spec.getWaitCount())) {
                        etNumber.setText(spec.getWaitCount());
                        ToastUtil.showToast("买茶数量不能超过最大值");
                    }
                    // Keeps the cursor at the end after every non-empty change, including the
                    // reset to the stock value.
                    etNumber.setSelection(etNumber.getText().length());
                }
            }
        });
    }

    /**
     * Builds a one-item cart whose item is the listing id from the intent plus the entered count.
     */
    private void buyRequest() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(R.string.command_shopShopBuy));
            params.setUserId(application.getUserId());
            params.setShopId(application.getCurrentShopId());

            List<OrderSubmitParams.CartItemParams> list = new ArrayList<>();
            OrderSubmitParams.CartItemParams item = new OrderSubmitParams.CartItemParams();

            item.setId(getIntent().getStringExtra(EXTRA_ID));
            // The count is sent as the number in the field, without leading zeros.
            item.setCount(String.valueOf(Integer.parseInt(etNumber.getText().toString().trim())));

            list.add(item);
            params.setList(list);
            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, SHOP_SELL_BUY_WHAT,
                    true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Requests the listing's details by its id; the reply is handled under
     * `SHOP_SELL_DETAILS_WHAT`.
     */
    private void interfaceRequest() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(R.string.command_queryShopShopSellDetail));
            params.setUserId(application.getUserId());
            params.setShopId(application.getCurrentShopId());
            params.setId(getIntent().getStringExtra(EXTRA_ID));
            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this, SHOP_SELL_DETAILS_WHAT,
                    true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * The id is passed as a plain string extra under `EXTRA_ID`.
     */
    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, ShopMarketSpecActivity.class);
        intent.putExtra(EXTRA_ID, id);
        activity.startActivity(intent);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> tResponse) {
        // A reply with no parsed body is dropped without any message.
        BasicBean response = tResponse.get();
        if (response == null) {
            return;
        }
        if (response.isSuccess()) {
            if (what == SHOP_SELL_DETAILS_WHAT) {
                ShopItemInfo spec = response.parseData(ShopItemInfo.class);
                if (spec != null) {
                    bindViews(spec);
                }
            } else if (what == SHOP_SELL_BUY_WHAT) {
                // The created order opens the confirmation screen, and this screen stays in the
                // back stack.
                ShopMarketOrder order = response.parseData(ShopMarketOrder.class);
                if (order != null) {
                    ShopMarketOrderActivity.start(this, order);
                }
            }
        } else {
            // Any failed reply shows the server's message and leaves the views unchanged.
            ToastUtil.showToast(response.getMsg());
        }
    }
}
