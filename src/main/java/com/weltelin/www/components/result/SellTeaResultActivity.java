/*
 * Shows the result of selling tea. The order link opens the sell list. The finish area and the
 * back key share one rule: when the shared AppConfig.pendingUrl equals "sell_list" they open the
 * sell-tea screen, otherwise asset detail.
 */
package com.weltelin.www.components.result;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.components.asset.AssetDetailActivity;
import com.weltelin.www.components.asset.SellTeaListActivity;
import com.weltelin.www.components.discovery.sell.SellTeaActivity;

public class SellTeaResultActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onBackPressed() {
        // A null or any other pendingUrl leads to asset detail.
        startActivity(TextUtils.equals("sell_list",AppConfig.pendingUrl) ? new Intent(SellTeaResultActivity.this, SellTeaActivity.class) : new Intent(this, AssetDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_tea_result);
        TextView sell_order = findView(R.id.tv_result_order);
        LinearLayout finished = findView(R.id.ll_result_finished);
        sell_order.setOnClickListener(this);
        finished.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_result_order:
                // Opens the sell list through its start helper, whatever pendingUrl holds.
                SellTeaListActivity.start(this);
                break;
            case R.id.ll_result_finished:


                // This is the same rule as onBackPressed; keep the two copies in step.
                if (TextUtils.equals("sell_list", AppConfig.pendingUrl)) {

                    this.startActivity(new Intent(SellTeaResultActivity.this, SellTeaActivity.class));
                } else {
                    this.startActivity(new Intent(this, AssetDetailActivity.class));
                }

                break;
        }

    }

}
