/*
 * Shows one sell order's details and lets the user cancel that order. onCreate reads the order id
 * from the launching Intent and sends a details request tagged 1005; onSucceed parses the reply
 * into orderDetails and fills the text views. The cancel button dims the window and opens a
 * confirmation popup. Confirming sends a cancel request tagged 1006, and a successful reply shows
 * the server message and closes the screen. Both requests name this activity as the callback, so
 * the what code is the only thing that tells the two replies apart.
 */
package com.weltelin.www.components.asset;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.popup.OrderCancelPopup;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.OrderDetails;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.util.format.MoneyFormatter;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.SpuOrderParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class OrderDetailsActivity extends BaseActivity {

    private LinearLayout llParent;
    private TextView teaNameView;
    private TextView priceView;
    private TextView depotNameView;
    private TextView teaTypeView;
    private TextView totalView;
    private TextView sellingView;
    private TextView payingView;
    private TextView completedView;
    /**
     * Read from the "extra_order_id" extra in onCreate before any request, and null if that extra
     * is absent. It is sent as the sell id for details and as the id for cancel.
     */
    private String orderId;
    /**
     * Kept so a second tap while the popup is showing does nothing, and so onDestroy can dismiss
     * it.
     */
    private OrderCancelPopup cancelPopup;
    private OrderDetails orderDetails;
    /**
     * Shared by showCancelDialog, which sets alpha to 0.5, and restoreAlpha, which sets it back to
     * 1 when the popup is dismissed.
     */
    private WindowManager.LayoutParams windowParams;

    private void initViews() {
        llParent = findView(R.id.ll_parent);
        teaNameView = findView(R.id.tv_order_details_tea_name);
        priceView = findView(R.id.tv_order_details_price);
        depotNameView = findView(R.id.tv_order_details_depot_name);
        teaTypeView = findView(R.id.tv_order_details_tea_type);
        totalView = findView(R.id.tv_order_details_total);
        sellingView = findView(R.id.tv_order_details_selling);
        payingView = findView(R.id.tv_order_details_paying);
        completedView = findView(R.id.tv_order_details_completed);
        Button cancelButton = findView(R.id.btn_cancel_order);
        cancelButton.setOnClickListener((v) -> onCancelOrderClick(v));
    }

    /**
     * Only the popup item whose position equals the order_cancel_confirm integer resource sends
     * the cancel. Every other item does nothing, and the password argument is not used.
     */
    private void onCancelConfirm(int position, String password) {
        if (position == resources.getInteger(R.integer.order_cancel_confirm)) {
            requestCancel();
        }
    }

    private void onCancelOrderClick(View view) {
        if (cancelPopup != null && cancelPopup.isShowing()) {
            return;
        }
        showCancelDialog();
    }

    private void restoreAlpha(Window window) {
        windowParams.alpha = 1f;
        window.setAttributes(windowParams);
    }

    /**
     * Sends a form with three fields: command, platform, and data, which is the whole parameter
     * object serialized to JSON by Gson. The request carries this activity's toString() as its
     * cancel sign. Without a network, nothing is sent and only a toast appears.
     */
    private void requestDetails() {
        Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        SpuOrderParameters parameters = new SpuOrderParameters();
        parameters.setCommand(getString(R.string.command_mySellDetails));
        parameters.setUserId(application.getUserId());
        parameters.setSellId(orderId);
        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        request.setCancelSign(toString());
        if (NetworkUtils.isNetworkAvailable(application)) {
            RequestHelper.getInstance().addRequest(this, request, this, 1005, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    /**
     * Same request shape as requestDetails, but the order id goes through setId instead of
     * setSellId, and the reply arrives under code 1006.
     */
    private void requestCancel() {
        Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        SpuOrderParameters parameters = new SpuOrderParameters();
        parameters.setCommand(getString(R.string.command_cancelSell));
        parameters.setUserId(application.getUserId());
        parameters.setId(orderId);
        request.add(getString(R.string.command), parameters.getCommand());
        request.add(getString(R.string.platform), parameters.getPlatform());
        request.add(getString(R.string.data), new Gson().toJson(parameters));
        request.setCancelSign(toString());
        if (NetworkUtils.isNetworkAvailable(application)) {
            RequestHelper.getInstance().addRequest(this, request, this, 1006, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    private void showCancelDialog() {
        // The window is held in a final local so the dismiss listener restores alpha on that same
        // window.
        final Window window = getWindow();
        windowParams = window.getAttributes();
        windowParams.alpha = 0.5f;
        window.setAttributes(windowParams);
        // A new popup is built on each open; onCancelOrderClick returns early while an earlier one
        // is still showing.
        cancelPopup = new OrderCancelPopup(application, llParent, "", getString(R.string.order_cancel_tip), "再想想");
        cancelPopup.setOnItemClickListener((position, o) -> onCancelConfirm(position, (String) o));
        cancelPopup.showAtLocation(llParent, Gravity.CENTER, 0, 0);
        cancelPopup.setOnDismissListener(() -> restoreAlpha(window));
    }

    /**
     * Tea type: an empty value shows the unknown text, a value equal to the tea_sheng string shows
     * raw tea, and any other value shows cooked tea.
     */
    private void bindDetails() {
        teaNameView.setText(orderDetails.getTeaName());
        if (TextUtils.isEmpty(orderDetails.getTeaType())) {
            teaTypeView.setText(getString(R.string.unkown));
        } else {
            if (TextUtils.equals(orderDetails.getTeaType(), getString(R.string.tea_sheng))) {
                teaTypeView.setText(getString(R.string.raw_tea));
            } else {
                teaTypeView.setText(getString(R.string.cooked_tea));
            }
        }
        depotNameView.setText(orderDetails.getDepotName());
        // Without a StandardEn unit, the price and the four count views keep whatever the layout
        // gives them.
        if (TextUtils.isEmpty(orderDetails.getStandardEn())) {
            return;
        }
        // StandardEn selects the unit: a value equal to standard_en_piece uses the per-piece price
        // template and the piece word, and any other non-empty value uses the slice ones. Each
        // count line is its template filled with the count and that unit word.
        if (TextUtils.equals(getString(R.string.standard_en_piece), orderDetails.getStandardEn())) {
            String formattedPrice = MoneyFormatter.formatMoney(orderDetails.getUnitPrice());
            priceView.setText(String.format(getString(R.string.unit_price_of_price), formattedPrice));
            totalView.setText(String.format(getString(R.string.order_details_total_count), orderDetails.getTotalCount(), getString(R.string.piece)));
            sellingView.setText(String.format(getString(R.string.order_details_selling_count), orderDetails.getWaitCount(), getString(R.string.piece)));
            payingView.setText(String.format(getString(R.string.order_details_pay_complete_count), orderDetails.getLockCount(), getString(R.string.piece)));
            completedView.setText(String.format(getString(R.string.order_details_complete_count), orderDetails.getCompleteCount(), getString(R.string.piece)));
        } else {
            String formattedPrice = MoneyFormatter.formatMoney(orderDetails.getUnitPrice());
            priceView.setText(String.format(getString(R.string.unit_price_of_slice), formattedPrice));
            totalView.setText(String.format(getString(R.string.order_details_total_count), orderDetails.getTotalCount(), getString(R.string.slice)));
            sellingView.setText(String.format(getString(R.string.order_details_selling_count), orderDetails.getWaitCount(), getString(R.string.slice)));
            payingView.setText(String.format(getString(R.string.order_details_pay_complete_count), orderDetails.getLockCount(), getString(R.string.slice)));
            completedView.setText(String.format(getString(R.string.order_details_complete_count), orderDetails.getCompleteCount(), getString(R.string.slice)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details, getString(R.string.activity_title_order_details));
        initViews();
        Intent intent = getIntent();
        orderId = intent.getStringExtra("extra_order_id");
        requestDetails();
    }

    @Override
    public void onDestroy() {
        // Dismisses a popup that is still open, so it is not left behind after the activity is
        // destroyed.
        super.onDestroy();
        if (cancelPopup != null) {
            cancelPopup.dismiss();
            cancelPopup = null;
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        // A null body is dropped silently. A failed result shows the server message for either
        // request code.
        BasicBean result = response.get();
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {
            switch (what) {
                case 1005:
                    // parseData may return null, and then the views are left as they are.
                    orderDetails = result.parseData(OrderDetails.class);
                    if (orderDetails == null) {
                        return;
                    }
                    bindDetails();
                    break;
                case 1006:
                    ToastUtil.showToast(result.getMsg());
                    // OrderFragment starts a refresh in onResume, so its list is fetched again
                    // after this screen closes.
                    finish();
                    break;
            }
        } else {
            ToastUtil.showToast(result.getMsg());
        }
    }
}
