/*
 * Shows the pending shelving record returned by the add step and sends the final confirmation.
 * onCreate unwraps the ShelvesConfirm passed by start through Parceler and fills the views through
 * bindViews. The confirm button sends the record's id with a command chosen by isMyShop from the
 * same title string, and success opens ShelvesSc. Any other status shows the server message.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.shopmarket.model.ShelvesConfirm;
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

import org.parceler.Parcels;

import java.math.BigDecimal;

public class ConfirmShelvesActivity extends BaseActivity {

    private static final String ENTER_TYPE = "enter_type";
    private static final String EXTRA_SHELVES_CONFIRM = "extra_shelves_confirm";
    /**
     * This screen sends only one kind of request, so onSucceed does not check the code.
     */
    private static final int CONFIRM_SHELVES_WHAT = 87;
    @BindView(R.id.tv_confirm_shelves_tea_name)
    TextView tvName;
    @BindView(R.id.tv_confirm_shelves_tea_type)
    TextView tvTypeCn;
    @BindView(R.id.tv_confirm_shelves_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.tv_confirm_shelves_number)
    TextView tvCount;
    @BindView(R.id.tv_confirm_shelves_total)
    TextView tvTotal;
    private String mType;
    /**
     * Null when the extra is absent, in which case bindViews is skipped and the fields stay as
     * laid out.
     */
    private ShelvesConfirm shelvesConfirm;

    public static void start(Activity activity, String title, ShelvesConfirm confirm) {
        Intent intent = new Intent(activity, ConfirmShelvesActivity.class);
        intent.putExtra(ENTER_TYPE, title);
        intent.putExtra(EXTRA_SHELVES_CONFIRM, Parcels.wrap(confirm));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_shelves, "确认发布");
        ButterKnife.bind(this);

        mType = getIntent().getStringExtra(ENTER_TYPE);
        shelvesConfirm = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_SHELVES_CONFIRM));

        if (shelvesConfirm != null) {
            bindViews();
        }
    }

    @OnClick(R.id.btn_confirm_release)
    public void clickConfirm(View view) {
        confirmRequest();
    }

    private void bindViews() {
        ShelvesConfirm.SkuInfo skuInfo = shelvesConfirm.getSkuInfo();
        if (skuInfo != null) {
            tvName.setText(skuInfo.getName());
            tvTypeCn.setText(skuInfo.getTypeCn());
            // Builds a line such as "¥" plus the formatted price plus "/box" from the SKU's
            // standardCn.
            tvUnitPrice.setText(new StringBuffer().append("¥").append(MoneyFormatter
                    .formatMoneyWithCents(shelvesConfirm.getUnitPrice())).append("/").append
                    (skuInfo.getStandardCn()));
            // Builds a line such as "x3box" from the wait count and the unit name.
            tvCount.setText(new StringBuffer().append("x").append(shelvesConfirm.getWaitCount())
                    .append(skuInfo.getStandardCn()));
        }

        // The total is shown only when both strings are non-empty; BigDecimal keeps the decimal
        // price exact, so "12.50" times 3 gives 37.50 before formatting.
        if (!TextUtils.isEmpty(shelvesConfirm.getUnitPrice()) &&
                !TextUtils.isEmpty(shelvesConfirm.getWaitCount())) {
            BigDecimal price = new BigDecimal(shelvesConfirm.getUnitPrice().trim());
            Integer count = Integer.parseInt(shelvesConfirm.getWaitCount());
            BigDecimal total = price.multiply(BigDecimal.valueOf(count));
            tvTotal.setText(new StringBuffer().append("合计：¥").append(MoneyFormatter
                    .formatMoneyWithCents(total.toPlainString())));
        }
    }

    // 确认上架
    private void confirmRequest() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request<BasicBean> mRequest = new BasicBeanRequest(
                    AddressSettings.getInstance().getAddress());
            OrderSubmitParams params = new OrderSubmitParams();
            int cmd = isMyShop() ? R.string.command_confirmAddMyShopSell : R.string
                    .command_confirmAddShopShopSell;
            params.setCommand(getString(cmd));
            params.setUserId(application.getUserId());
            params.setShopId(application.getCurrentShopId());
            params.setId(shelvesConfirm.getId());
            mRequest.add(getString(R.string.command), params.getCommand());
            mRequest.add(getString(R.string.platform), params.getPlatform());
            String data = new Gson().toJson(params);
            mRequest.add(getString(R.string.data), data);
            // The cancel sign ties the request to this activity instance.
            mRequest.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, mRequest, this,
                    CONFIRM_SHELVES_WHAT, true, false, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private boolean isMyShop() {
        return TextUtils.equals(getString(R.string.myShopOrder), mType);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean bean = response.get();
        if (bean == null) return;
        if (bean.isSuccess()) {
            // On success the flow moves on to ShelvesSc, passing true.
            ShelvesSc.start(this, true);
        } else {
            ToastUtil.showToast(bean.getMsg());
        }
    }
}
