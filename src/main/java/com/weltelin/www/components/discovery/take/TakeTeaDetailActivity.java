/*
 * Shows a confirmation screen for taking stored tea out of a depot, then submits that take order
 * and hands off to payment. onCreate reads the address model, the two counts and the storage fee
 * from Intent extras, then bindViews wires the clicks and initData fills the screen.
 * refreshAddress shows either the "add address" block or the filled address block, depending on
 * whether the address view model has a user name. Tapping either address block opens
 * DeliveryAddrActivity for a result, and the address it returns replaces addressViewModel. The
 * confirm button posts a request tagged 1053, and a successful answer opens PayActivity with the
 * take id and amount from the server.
 */
package com.weltelin.www.components.discovery.take;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.components.profile.DeliveryAddrActivity;
import com.weltelin.www.models.DeliveryAddrModel;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.ConfirmOrder;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.viewmodels.DeliveryAddrViewModel;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.PieceSliceParams;
import com.weltelin.www.webserver.request.requestsParamters.SpuOrderParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

import org.parceler.Parcels;

public class TakeTeaDetailActivity extends BaseActivity
        implements View.OnClickListener {
    private RelativeLayout addAddressLayout, defaultAddressLayout;
    private TextView addressDetailView, addressUsernameView, addressTelephoneView;
    private TextView teaInfoView, storageNameView, takeCountView, storageFeeView;
    private Button confirmButton;

    /**
     * Counts stay as the raw extra strings; they are shown on screen and sent unchanged in the
     * order, with teaPriceCount carrying the R.string.piece unit and teaSliceCount the
     * R.string.slice unit.
     */
    private String teaSliceCount;
    private String teaPriceCount;
    private String storageFee;

    /**
     * Replaced whenever a new address is picked; its getAddUuid supplies the order's address id,
     * so whatever it holds at submit time is the address the order uses.
     */
    private DeliveryAddrViewModel addressViewModel;

    /**
     * Must run before initData, because initData and refreshAddress write into these views.
     */
    private void bindViews() {
        addAddressLayout = findView(R.id.rl_add_address);
        defaultAddressLayout = findView(R.id.rl_default_address);

        addressDetailView = findView(R.id.tv_address_detail);
        addressUsernameView = findView(R.id.tv_address_username);
        addressTelephoneView = findView(R.id.tv_address_telephone);
        teaInfoView = findView(R.id.tv_detail_tea_info);
        storageNameView = findView(R.id.tv_detail_storage_name);
        takeCountView = findView(R.id.tv_detail_take_count); // 提茶数量
        storageFeeView = findView(R.id.tv_detail_storage_fee); // 提茶仓储费
        confirmButton = findView(R.id.btn_confirm_vs_pay);

        addAddressLayout.setOnClickListener(this);
        defaultAddressLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void initData() {
        refreshAddress();
        teaInfoView.setText(getIntent().getStringExtra("extra_tea_info"));
        storageNameView.setText(getIntent().getStringExtra("extra_depot_name"));

        // The string is compared to the R.string.zero text, not parsed as a number. Example: price
        // "0", slice "3" shows 3 with the slice unit; price "2", slice "0" shows 2 with the piece
        // unit; price "2", slice "3" shows both. If both are zero, the first branch wins.
        if (TextUtils.equals(getString(R.string.zero), teaPriceCount)) {
            takeCountView.setText(teaSliceCount + getString(R.string.slice));
        } else if (TextUtils.equals(getString(R.string.zero), teaSliceCount)) {
            takeCountView.setText(teaPriceCount + getString(R.string.piece));
        } else {
            takeCountView.setText(teaPriceCount + getString(R.string.piece) +
                    teaSliceCount + getString(R.string.slice));
        }
        storageFeeView.setText(storageFee);
        // The storage fee fills the placeholder in the button text, so the button shows the amount
        // to be paid.
        confirmButton.setText(String.format(getString(R.string.confirm_vs_pay), storageFee));
    }

    private void refreshAddress() {
        // An empty or null user name is taken to mean no address is set, so only the "add address"
        // block is shown.
        if (TextUtils.isEmpty(addressViewModel.getUserName())) {
            addAddressLayout.setVisibility(View.VISIBLE);
            defaultAddressLayout.setVisibility(View.GONE);
        } else {
            addAddressLayout.setVisibility(View.GONE);
            defaultAddressLayout.setVisibility(View.VISIBLE);
            addressDetailView.setText(addressViewModel.getTotalAddr());
            addressUsernameView.setText(String.format(getString(R.string.delivery_people),
                    addressViewModel.getUserName()));
            addressTelephoneView.setText(addressViewModel.getTelephone());
        }
    }

    /**
     * Sends one PieceSliceParams entry built from the spu and depot ids in the extras plus the two
     * counts. The whole SpuOrderParameters is serialized with Gson as the data field, while
     * command and platform are also sent as separate fields. If there is no network, only a toast
     * is shown.
     */
    private void submitConfirmOrder() {
        if (NetworkUtils.isNetworkAvailable(application)) {
            Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            SpuOrderParameters spuOrderParameters = new SpuOrderParameters();
            spuOrderParameters.setCommand(getString(R.string.command_getTeaV31));
            spuOrderParameters.setUserId(application.getUserId());
            ArrayList<PieceSliceParams> spuList = new ArrayList<>();
            PieceSliceParams spuInfoParam = new PieceSliceParams();
            spuInfoParam.setSpuId(getIntent().getStringExtra("extra_spu_id"));
            spuInfoParam.setDepotId(getIntent().getStringExtra("extra_depot_id"));
            spuInfoParam.setPieceCount(teaPriceCount);
            spuInfoParam.setSliceCount(teaSliceCount);
            spuList.add(spuInfoParam);
            spuOrderParameters.setSpuList(spuList);
            spuOrderParameters.setAddressId(addressViewModel.getAddUuid());
            request.add(getString(R.string.command), spuOrderParameters.getCommand());
            request.add(getString(R.string.platform), spuOrderParameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(spuOrderParameters));
            // Tags the request with this activity's toString so requests can be cancelled by that
            // sign.
            request.setCancelSign(toString());
            // The 1053 code is what onSucceed checks to recognize this answer.
            RequestHelper.getInstance().addRequest(this, request, this, 1053, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private void openAddressPicker() {
        Intent intent = new Intent(this, DeliveryAddrActivity.class);
        intent.putExtra("extra_flag", true);
        // Request code 35 must match the check in onActivityResult, or the picked address is
        // ignored.
        startActivityForResult(intent, 35);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, or a missing Intent, keeps the current address unchanged.
        if (resultCode == RESULT_OK && requestCode == 35) {
            if (data != null) {
                // The chosen model is read under the key in R.string.choose_address and wrapped in
                // a new view model, so the next submit uses its address id.
                DeliveryAddrModel deliveryAddrModel = (DeliveryAddrModel) Parcels.unwrap(data.getParcelableExtra(getString(R.string.choose_address)));
                addressViewModel = new DeliveryAddrViewModel(application, deliveryAddrModel);
                refreshAddress();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_add_address:
            case R.id.rl_default_address:
                // 选择地址
                openAddressPicker();
                break;
            case R.id.btn_confirm_vs_pay:
                // 确认并支付
                submitConfirmOrder();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_tea_detail, getString(R.string.confirm_order_title));
        // Built before bindViews and initData, because refreshAddress reads it while filling the
        // screen.
        addressViewModel = new DeliveryAddrViewModel(application,
                (DeliveryAddrModel) Parcels.unwrap(getIntent().getParcelableExtra("extra_addr_model")));
        teaSliceCount = getIntent().getStringExtra("extra_tea_slice_count");
        teaPriceCount = getIntent().getStringExtra("extra_tea_price_count");
        storageFee = getIntent().getStringExtra("extra_storage_fee");
        bindViews();
        initData();
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        BasicBean basicBean = response.get();
        // A null body is dropped silently, with no toast.
        if (basicBean == null) {
            return;
        }

        if (basicBean.isSuccess()) {
            if (what == 1053) {
                // 提交成功
                ConfirmOrder confirmOrder = basicBean.parseData(ConfirmOrder.class);
                // If the data does not parse into a ConfirmOrder, nothing further happens.
                if (confirmOrder != null) {
                    PayActivity.start(this, confirmOrder.getTakeId(),
                            confirmOrder.getActualPaid(), getString(R.string.pay_get_tea));
                }
            }
        } else {
            // When the server reports failure, its own message is shown.
            ToastUtil.showToast(basicBean.getMsg());
        }
    }
}
