/*
 * Payment-result screen with a fixed title. Tapping the finished row opens MineShopUserActivity.
 * Tapping the bottom text asks ShopInfoRequestHelper for the buyer's order page address, and the
 * callback opens that address in WebDetailActivity. start launches the screen from any activity.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.mineshop.model.ShopAddressResponse;
import com.weltelin.www.components.discovery.web.WebDetailActivity;

public class MineShopUserBuySc extends BaseActivity {

    @BindView(R.id.tv_result_title) TextView tvTitle;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MineShopUserBuySc.class);
        activity.startActivity(intent);
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_shop_user_buy_sc);
        ButterKnife.bind(this);
        tvTitle.setText("支付结果");
    }

    @OnClick({ R.id.ll_result_finished, R.id.tv_result_bottom }) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_result_finished:
                // Opens the shop screen without finishing this one.
                MineShopUserActivity.start(this);
                break;
            case R.id.tv_result_bottom:
                // The query uses the order-URL command, the zero string and the buyer role; the
                // reply is handled in openOrderDetail.
                ShopInfoRequestHelper.getInstance(response -> openOrderDetail(response)).requestShopInfo(getApplicationContext(),
                        getString(R.string.command_myShopOrderOrderUrl), getString(R.string.zero),
                        getString(R.string.role_buy));
                break;
            default:
                break;
        }
    }

    private void openOrderDetail(ShopAddressResponse response) {
        // The title passed is a single space, and the page address comes from the server reply.
        WebDetailActivity.startWebDetailWithNavigation(this, " ", response.getAddress(), false);
    }
}
