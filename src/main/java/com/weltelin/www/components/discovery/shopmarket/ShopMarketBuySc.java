/*
 * Shows a result screen with a fixed title and two click actions bound through ButterKnife. One
 * action opens the shop market details screen. The other asks ShopInfoRequestHelper for shop info
 * using the order URL command, the user id and the buy role, and when data comes back it opens a
 * web page at the returned address. start is the entry point that launches this screen from
 * another activity.
 */
package com.weltelin.www.components.discovery.shopmarket;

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
import com.weltelin.www.components.discovery.mineshop.ShopInfoRequestHelper;
import com.weltelin.www.components.discovery.web.WebDetailActivity;

/**
 * 支付结果界面
 */
public class ShopMarketBuySc extends BaseActivity {
    @BindView(R.id.tv_result_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_market_buy_sc);
        // The fields are bound after setContentView, so tvTitle exists by the time its text is set
        // on the next line.
        ButterKnife.bind(this);
        tvTitle.setText("支付结果");
    }

    /**
     * Both ids share one handler, which branches on the id of the tapped view.
     */
    @OnClick({R.id.ll_result_finished, R.id.tv_result_bottom})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_result_finished:
                startActivity(new Intent(this, ShopMarketDetailsActivity.class));
                break;
            case R.id.tv_result_bottom:
                // The request uses the application context, but the callback opens the web page
                // from this activity with a blank title and the address taken from the returned
                // data.
                ShopInfoRequestHelper.getInstance(data -> WebDetailActivity.startWebDetailWithNavigation(ShopMarketBuySc.this, " ", data.getAddress(),
                        false)).requestShopInfo(getApplicationContext(), getString(R.string.command_shopShopOrderOrderUrl), application.getUserId(),
                        getString(R.string.role_buy));
                break;
        }
    }

    /**
     * Launches the screen with a plain intent that carries no extras, because the screen reads
     * none.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity,ShopMarketBuySc.class);
        activity.startActivity(intent);
    }
}
