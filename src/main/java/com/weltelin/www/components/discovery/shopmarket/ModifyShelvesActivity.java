/*
 * Screen for editing the count and unit price of a listing identified by an order id. onCreate
 * reads the launch extras, adds cursor watchers and requests the listing's detail, whose reply
 * fills the count, standard and guide-price views. Minus and add step the count, and next
 * validates both fields before sending a modify request. Both replies arrive in onSucceed, which
 * tells them apart by their what code. mType chooses between the my-shop and shop-shop commands
 * and id fields.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.shopmarket.model.ModifyShelvesDetail;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderSubmitParams;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class ModifyShelvesActivity extends BaseActivity {

    /**
     * Intent extra keys written by start and read back in onCreate.
     */
    private static final String EXTRA_ORDER_ID = "extra_order_id";
    private static final String ENTER_TYPE = "enter_type";
    private static final String EXTRA_TEA_NAME = "extra_tea_name";

    /**
     * Request codes passed to RequestHelper and matched in onSucceed, so they must stay distinct.
     */
    private static final int MODIFY_SHELVES_WHAT = 8;
    private static final int ORDER_SHELVES_DETAIL_WHAT = 7;
    private String mOrderId;

    /**
     * Enter type from the launch intent; isMyShop compares it with the myShopOrder string.
     */
    private String mType;

    /**
     * Holds whichever request was built last; the detail and modify requests both reuse it.
     */
    private Request<BasicBean> request;

    @BindView(R.id.et_modify_shelves_number)
    EditText etNumber;
    @BindView(R.id.tv_modify_shelves_standard_cn)
    TextView tvStandardBg;
    @BindView(R.id.tv_modify_shelves_standard)
    TextView tvStandard;
    @BindView(R.id.et_modify_shelves_unit_price)
    EditText etUnitPrice;
    @BindView(R.id.tv_modify_shelves_unit_price_standard)
    TextView tvUnitPriceStandard;
    @BindView(R.id.tv_modify_shelves_guide_price)
    TextView tvGuidePrice;

    /**
     * Launches this screen; enterType selects the command set, and orderId is sent as the listing
     * id.
     */
    public static void start(Activity activity, String enterType, String orderId, String teaName) {
        Intent intent = new Intent(activity, ModifyShelvesActivity.class);
        intent.putExtra(ENTER_TYPE, enterType);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_TEA_NAME, teaName);
        activity.startActivity(intent);
    }

    /**
     * Keeps the cursor at the end of the count field after every change, including setText calls
     * from the add and minus buttons and from updateView.
     */
    private TextWatcher numberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                etNumber.setSelection(s.toString().length());
            }
        }
    };

    /**
     * Same end-of-text cursor rule for the unit price field.
     */
    private TextWatcher priceWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                etUnitPrice.setSelection(s.toString().length());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String teaName = getIntent().getStringExtra(EXTRA_TEA_NAME);
        // The second argument is the tea_has_choose_count string with the tea name substituted,
        // passed to BaseActivity's setContentView overload.
        setContentView(R.layout.activity_modify_shelves, String.format(getString(R.string.tea_has_choose_count), teaName));
        ButterKnife.bind(this);

        mType = getIntent().getStringExtra(ENTER_TYPE);
        mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);

        // The field's initial layout text must be at least one character long, because EditText
        // throws for a selection past the end.
        etNumber.setSelection(1);
        etNumber.addTextChangedListener(numberWatcher);
        etUnitPrice.addTextChangedListener(priceWatcher);
        // The detail request needs mOrderId and mType, so it runs after they are read.
        detailRequest();
    }

    @OnClick({R.id.tv_modify_shelves_minus, R.id.tv_modify_shelves_add, R.id.btn_modify_shelves_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_modify_shelves_minus:
                bindMinus();
                break;
            case R.id.tv_modify_shelves_add:
                bindAdd();
                break;
            case R.id.btn_modify_shelves_next:
                // A failed check leaves the form as it is; checkForm has already shown the reason.
                if (!checkForm()) {
                    return;
                }
                modifyRequest();
                break;
        }
    }

    /**
     * Increments the count, so "5" becomes "6". An empty field is set to the zero string instead.
     */
    private void bindAdd() {
        String number = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            etNumber.setText(getString(R.string.zero));
        } else {
            int num = Integer.parseInt(number);
            num++;
            etNumber.setText(String.valueOf(num));
        }
    }

    /**
     * Decrements the count, so "3" becomes "2". An empty field is left alone. A count of 1 or less
     * shows a toast and resets the field to the one string, so stepping never goes below it.
     */
    private void bindMinus() {
        String number = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            return;
        }
        int num = Integer.parseInt(number);
        if (num <= 1) {
            ToastUtil.showToast("出售数量不能小于1");
            etNumber.setText(getString(R.string.one));
            return;
        }
        num--;
        etNumber.setText(String.valueOf(num));
    }

    /**
     * 校验表单
     *
     * @return 校验结果
     */
    private boolean checkForm() {
        boolean result = true;

        // The first failing check shows its toast and returns false, so one message appears per
        // tap. For example, an empty count stops the checks before the price is examined.
        String number = etNumber.getText().toString();
        String price = etUnitPrice.getText().toString();

        if (TextUtils.isEmpty(number)) {
            ToastUtil.showToast("请输入上架数量");
            return false;
        }

        if (Integer.parseInt(number) <= 0) {
            ToastUtil.showToast("上架数量不能少于1");
            return false;
        }

        if (TextUtils.isEmpty(price)) {
            ToastUtil.showToast("请输入出售价格");
            return false;
        }

        if (Integer.parseInt(price) <= 0) {
            ToastUtil.showToast("出售价格不能少于1");
            return false;
        }


        return result;
    }

    /**
     * Fills the form from the detail reply. When skuInfo is null, the standard and guide-price
     * views keep their layout text.
     */
    private void updateView(ModifyShelvesDetail modifyShelvesDetail) {
        etNumber.setText(modifyShelvesDetail.getCount());

        ModifyShelvesDetail.SkuInfo skuInfo = modifyShelvesDetail.getSkuInfo();
        if (skuInfo != null) {
            tvStandardBg.setText(skuInfo.getStandardCn());
            // The standard detail is shown in parentheses, and the unit label as "/" followed by
            // the standard name.
            tvStandard.setText(new StringBuffer().append("(").append(skuInfo.getStandardDetail()).append(")"));
            tvUnitPriceStandard.setText(new StringBuffer().append("/").append(skuInfo.getStandardCn()));
            tvGuidePrice.setText(skuInfo.getPriceRemark());
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        // A null body is ignored with no message. A body reporting failure shows its msg for
        // either request.
        BasicBean basicBean = response.get();

        if (basicBean == null) return;
        if (basicBean.isSuccess()) {
            if (what == ORDER_SHELVES_DETAIL_WHAT) {
                ModifyShelvesDetail modifyShelvesDetail = basicBean.parseData(ModifyShelvesDetail.class);
                if (modifyShelvesDetail != null) {
                    updateView(modifyShelvesDetail);
                }
            } else if (what == MODIFY_SHELVES_WHAT) {
                // After a successful modify, opens ShelvesSc with false; this screen is not
                // finished here.
                ShelvesSc.start(this, false);
            }
        } else {
            ToastUtil.showToast(basicBean.getMsg());
        }
    }

    /**
     * 获取订单详情请求
     */
    private void detailRequest() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderSubmitParams params = new OrderSubmitParams();
            // My-shop listings use the queryMyShopSellDetail command; every other enter type uses
            // the shop-shop one.
            params.setCommand(getString(isMyShop() ?
                    R.string.command_queryMyShopSellDetail : R.string.command_queryShopShopSellDetail));
            params.setUserId(application.getUserId());
            params.setShopId(application.getCurrentShopId());
            params.setId(mOrderId);

            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            // The whole params object is also sent as JSON under the data key, beside the separate
            // command and platform fields.
            request.add(getString(R.string.data), new Gson().toJson(params));
            // Tags the request with this activity's toString, so requests from this instance share
            // one cancel sign.
            request.setCancelSign(toString());

            // The activity is passed as the response listener, so the reply arrives in onSucceed
            // with ORDER_SHELVES_DETAIL_WHAT.
            RequestHelper.getInstance().addRequest(this, request, this, ORDER_SHELVES_DETAIL_WHAT, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private boolean isMyShop() {
        // A null mType does not equal the resource string, so it counts as a shop-shop listing.
        return TextUtils.equals(getString(R.string.myShopOrder), mType);
    }

    /**
     * 上架修改请求
     */
    private void modifyRequest() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());

            OrderSubmitParams params = new OrderSubmitParams();
            params.setCommand(getString(isMyShop() ? R.string.command_modifyMyShopSell : R.string.command_modifyShopShopSell));
            params.setUserId(application.getUserId());
            params.setShopId(application.getCurrentShopId());
            // The same order id goes into a different field depending on the listing type.
            if (isMyShop()) {
                params.setMyShopSellId(mOrderId);
            } else {
                params.setShopShopSellId(mOrderId);
            }
            params.setCount(etNumber.getText().toString().trim());
            params.setUnitPrice(etUnitPrice.getText().toString().trim());

            request.add(getString(R.string.command), params.getCommand());
            request.add(getString(R.string.platform), params.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(params));
            request.setCancelSign(toString());

            RequestHelper.getInstance().addRequest(this, request, this, MODIFY_SHELVES_WHAT, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }
}
