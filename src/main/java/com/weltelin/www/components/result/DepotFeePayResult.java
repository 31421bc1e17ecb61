/*
 * Shows the result of paying a depot fee, marks the account as out of arrears on creation, and
 * routes the user on. The continue link opens the auto-charge screen again. The finish link and
 * back share one rule: when the shared AppConfig.defaultTab equals "main" they open the main
 * screen on the discovery tab, otherwise the asset detail screen.
 */
package com.weltelin.www.components.result;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.components.asset.AssetDetailActivity;
import com.weltelin.www.components.discovery.depotfee.DepotFeeAutoChargeActivity;
import com.weltelin.www.components.main.MainActivity;

public class DepotFeePayResult extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depot_fee_pay_result);
        TextView depot_fee = findView(R.id.tv_go_on_pay_depot_fee);
        TextView depot_fee_finish = findView(R.id.tv_pay_depot_fee_finish);
        depot_fee_finish.setOnClickListener(this);
        depot_fee.setOnClickListener(this);

        // Paying clears the arrears flag that AssetDetailActivity checks; set again on every onCreate.
        application.saveArrears(getString(R.string.depot_free_unArrears));
    }


    @Override
    public void onBackPressed() {

        Intent intent;

        // The literal "main" is compared against defaultTab, so a null or any other value leads to
        // asset detail.
        if(TextUtils.equals("main",AppConfig.defaultTab)){
            intent=new Intent(this,MainActivity.class).putExtra(getString(R.string.extra_tab_title),getString(R.string.tab_discovery_title));
        }else{
            intent=new Intent(this,AssetDetailActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // There is no default branch; clicks from other views do nothing.
        switch (v.getId()) {
            case R.id.tv_go_on_pay_depot_fee:
                DepotFeeAutoChargeActivity.start(this);
                break;
            // This repeats the routing in onBackPressed; both copies must change together to keep
            // back and finish consistent.
            case R.id.tv_pay_depot_fee_finish:

                Intent intent;

                if(TextUtils.equals("main",AppConfig.defaultTab)){
                    intent=new Intent(this,MainActivity.class).putExtra(getString(R.string.extra_tab_title),getString(R.string.tab_discovery_title));
                }else{
                    intent=new Intent(this,AssetDetailActivity.class);
                }
                startActivity(intent);
                break;

        }
    }
}
