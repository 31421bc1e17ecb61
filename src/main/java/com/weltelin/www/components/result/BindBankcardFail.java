/*
 * Shows the failed bank-card binding result and offers two ways out. The finish area closes this
 * screen, while the continue button and the back key both open the SMS verification screen so the
 * user can try binding again.
 */
package com.weltelin.www.components.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.profile.bankcard.SmsVerificationActivity;

public class BindBankcardFail extends BaseActivity {
    //点击完成
    private void onFinishClick(View v) {
        finish();
    }

    //点击继续绑卡
    private void onContinueBindClick(View v) {
        startActivity(new Intent(this, SmsVerificationActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back does not close this screen: it starts SMS verification, the same target as the
        // continue button. Because no finish() is called, this activity is not closed by back.
        startActivity(new Intent(this, SmsVerificationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_fail);
        findView(R.id.ll_result_finished).setOnClickListener(this::onFinishClick);
        findView(R.id.btn_continue_bind_bankcard).setOnClickListener(this::onContinueBindClick);
    }
}
