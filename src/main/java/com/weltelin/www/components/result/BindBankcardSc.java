/*
 * Shows the successful bank-card binding result and sends the user on according to the shared
 * AppConfig.pendingValue: to the payment screen, to the recharge payment screen, or otherwise to
 * the bank card screen. The finish area and the back key share one routing method, so both always
 * lead to the same place.
 */
package com.weltelin.www.components.result;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.components.pay.RechargePayActivity;
import com.weltelin.www.components.profile.bankcard.BankcardActivity;

public class BindBankcardSc extends BaseActivity {
    private void goToNextPage() {
        Intent intent;
        // pendingValue is compared with two string resources in turn; a null or unmatched value
        // falls through to the bank card screen.
        if (TextUtils.equals(AppConfig.pendingValue, getString(R.string.payTongLianUnion))) {
            intent = new Intent(this, PayActivity.class);

        } else if (TextUtils.equals(AppConfig.pendingValue, getString(R.string.rechargeTongLianUnion))) {
            intent = new Intent(this, RechargePayActivity.class);

        } else {
            intent = new Intent(this, BankcardActivity.class);
        }

        startActivity(intent);
    }

    //点击完成
    private void onFinishClick(View v) {
        goToNextPage();
    }

    @Override
    public void onBackPressed() {
        // Back is overridden to route forward like the finish area instead of popping this screen.
        goToNextPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card_result);
        findView(R.id.ll_result_finished).setOnClickListener(this::onFinishClick);
    }
}
