/*
 * Hosts the order-confirmation screen, picking one of four fragments from the intent's
 * extra_result_type and letting the user cancel an unpaid order. onCreate reads the type, opens a
 * fragment transaction and restores any saved fragment, then commitFragment picks and commits the
 * fragment. Leaving through the nav button or the back key can open a confirmation dialog with
 * request code 5345. A RESULT_OK answer sends a cancel-order request tagged 33, and a successful
 * reply finishes the activity with RESULT_CANCELED.
 */
package com.weltelin.www.components.discovery.confirmorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.dialog.OtherLoginDialog;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.ConfirmOrder;
import com.weltelin.www.util.NetworkUtils;
import com.weltelin.www.util.ToastUtil;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.OrderQueryParameters;
import com.google.gson.Gson;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.parceler.Parcels;

public class ConfirmOrderActivity extends BaseActivity {

    private String orderType;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private Fragment currentFragment;

    private void commitFragment() {
        // Pre, buy and get types map to their own fragments, and any other non-empty type falls to
        // CartOrderFragment. With an empty or null type, currentFragment is left as onCreate
        // restored it.
        if (!TextUtils.isEmpty(orderType)) {
            if (TextUtils.equals(orderType, getString(R.string.pay_pre_tea))) {
                currentFragment = PreOrderFragment.newInstance();
            } else if (TextUtils.equals(orderType, getString(R.string.pay_buy_tea))) {
                currentFragment = BuyOrderFragment.newInstance();
            } else if (TextUtils.equals(orderType, getString(R.string.pay_get_tea))) {
                currentFragment = TakeOrderFragment.newInstance();
            } else {
                currentFragment = CartOrderFragment.newInstance();
            }
        }
        Log.e(getClass().getSimpleName(), "bindViews: transaction" + transaction);
        // A FragmentTransaction can be committed only once, so this runs once, right after
        // onCreate begins the transaction.
        transaction.replace(R.id.confirm_order_container, currentFragment).commit();
    }

    private void submitCancelOrder() {
        // Without a network connection, only a toast is shown and nothing is sent.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Request request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
            OrderQueryParameters parameters = new OrderQueryParameters();
            parameters.setCommand(getString(R.string.command_cancelOrder));
            parameters.setUserId(application.getAccount());
            String orderId;
            // Get and cart orders carry their id as a plain extra, while other types read it from
            // the ConfirmOrder parcel. When that parcel is missing, no order id is set on the
            // parameters.
            if (TextUtils.equals(orderType, getString(R.string.pay_get_tea))
                    || TextUtils.equals(orderType, getString(R.string.pay_cart_tea))) {
                orderId = getIntent().getStringExtra("extra_order_id");
                parameters.setOrderId(orderId);
            } else {
                ConfirmOrder confirmOrder = Parcels.unwrap(getIntent()
                        .getParcelableExtra("extra_confirm_order"));
                if (confirmOrder != null) {
                    orderId = confirmOrder.getOrderId();
                    parameters.setOrderId(orderId);
                }
            }
            // The parameters go out as separate command and platform fields and also as a JSON
            // copy of the whole object under the data key. The cancel sign is the activity's
            // toString(), and the request code 33 matches the check in onSucceed.
            request.add(getString(R.string.command), parameters.getCommand());
            request.add(getString(R.string.platform), parameters.getPlatform());
            request.add(getString(R.string.data), new Gson().toJson(parameters));
            request.setCancelSign(toString());
            RequestHelper.getInstance().addRequest(this, request, this,
                    33, true, true, true);
        } else {
            ToastUtil.showToast(getString(R.string.network_error));
        }
    }

    @Override
    public void navLeftClick() {
        // For pre, buy and cart orders the nav button asks for confirmation; for any other type it
        // simply finishes.
        if (TextUtils.equals(orderType, getString(R.string.pay_pre_tea))
                || TextUtils.equals(orderType, getString(R.string.pay_buy_tea))
                || TextUtils.equals(orderType, getString(R.string.pay_cart_tea))) {
            OtherLoginDialog.startForResult(this,
                    5345, getString(R.string.cancel_pay));
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5345:
                if (resultCode == RESULT_OK) {
                    submitCancelOrder();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key asks for confirmation only for pre and buy orders; cart and other types use
        // the default back handling.
        if (TextUtils.equals(orderType, getString(R.string.pay_pre_tea))
                || TextUtils.equals(orderType, getString(R.string.pay_buy_tea))) {
            OtherLoginDialog.startForResult(this,
                    5345, getString(R.string.cancel_pay));
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("CommitTransaction")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order, R.string.detail_of_order);
        orderType = getIntent().getStringExtra("extra_result_type");
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // After recreation, the fragment saved under mFragment is restored; commitFragment
        // replaces it whenever orderType is non-empty.
        if (savedInstanceState != null) {
            currentFragment = fragmentManager.getFragment(savedInstanceState,
                    "mFragment");
        }
        commitFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the current fragment under the key that onCreate reads back.
        fragmentManager.putFragment(outState, "mFragment", currentFragment);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {
        // A null body is ignored, and a failed result shows the server message whatever the
        // request code.
        BasicBean bean = response.get();
        if (bean != null) {
            if (bean.isSuccess()) {
                if (what == 33) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            } else {
                ToastUtil.showToast(bean.getMsg());
            }
        }
    }
}
