/*
 * Shows a tea purchase payment result and picks the next screen from the "extra_type" string in
 * the starting intent. A buy-tea type leads back to the buy-tea screen. Otherwise the main screen
 * opens on a tab named by an extra, and here back and the finish area differ: back always picks
 * the cart tab, while finish picks the cart tab only for the cart type and the asset tab for
 * anything else. The depot link always opens the asset tab.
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
import com.weltelin.www.components.discovery.buy.IWantBuyTeaActivity;
import com.weltelin.www.components.main.MainActivity;

public class BuyTeaResultActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_tea_result);
        TextView title = findView(R.id.tv_result_title);
        TextView depot = findView(R.id.tv_result_depot);
        LinearLayout finished = findView(R.id.ll_result_finished);
        depot.setOnClickListener(this);
        finished.setOnClickListener(this);
        title.setText(getString(R.string.detail_of_pay));
    }

    @Override
    public void onBackPressed() {

        Intent intent = getIntent();
        String type = intent.getStringExtra("extra_type");
        Intent sllintent;

        // A missing extra gives null, which matches no resource string, so back then lands on the
        // cart tab.
        if (TextUtils.equals(type, getString(R.string.pay_buy_tea))) {
            sllintent = new Intent(this, IWantBuyTeaActivity.class);
        } else {

            sllintent = new Intent(this, MainActivity.class).putExtra(getString(R.string.extra_tab_title), getString(R.string.tab_cart_title));
        }
        startActivity(sllintent);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_result_finished:
                Intent startIntent = getIntent();
                String type = startIntent.getStringExtra("extra_type");


                // Three-way choice: the buy-tea type returns to buy-tea, the cart type goes to the
                // cart tab, and any other value goes to the asset tab. For example, a missing
                // extra opens MainActivity on the asset tab, not the cart tab that back would
                // choose.
                if (TextUtils.equals(type, getString(R.string.pay_buy_tea))) {
                    intent = new Intent(this, IWantBuyTeaActivity.class);
                } else {
                    if (TextUtils.equals(type, getString(R.string.pay_cart_tea))) {
                        intent = new Intent(this, MainActivity.class).putExtra(getString(R.string.extra_tab_title), getString(R.string.tab_cart_title));
                    } else {
                        intent = new Intent(this, MainActivity.class).putExtra(getString(R.string.extra_tab_title), getString(R.string.tab_asset_title));
                    }
                }

                break;
            case R.id.tv_result_depot:
                intent = new Intent(this, MainActivity.class).putExtra(getString(R.string.extra_tab_title), getString(R.string.tab_asset_title));
                break;
            // Clicks from any other view return early, so startActivity below only runs with an
            // assigned intent.
            default:
                return;
        }
        startActivity(intent);
    }

}
