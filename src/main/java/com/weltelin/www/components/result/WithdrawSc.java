/*
 * start puts the message, amount and time into three string extras, and onCreate reads them back
 * into three TextViews. The amount is shown through MoneyFormatter with a ¥ prefix. The finish
 * button and back both go through goToMyAccount.
 */
package com.weltelin.www.components.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.profile.account.MyAccountActivity;
import com.weltelin.www.util.format.MoneyFormatter;

/**
 * Shown after a confirmed withdrawal with the server message, the amount and the time. Back and
 * finish both open MyAccountActivity without calling finish() on this screen.
 */
public class WithdrawSc extends BaseActivity {

    /**
     * These extra keys must match the ones read in onCreate; a null argument arrives as a null
     * extra.
     */
    public static void start(Activity activity, String msg, String amount, String createAt) {
        Intent intent = new Intent(activity, WithdrawSc.class);
        intent.putExtra("extra_msg", msg);
        intent.putExtra("extra_all_money", amount);
        intent.putExtra("extra_withdraw_time", createAt);
        activity.startActivity(intent);
    }

    /**
     * A new MyAccountActivity is started with no intent flags.
     */
    private void goToMyAccount() {
        startActivity(new Intent(this, MyAccountActivity.class));
    }

    //点击完成
    private void onFinishClick(View v) {
        goToMyAccount();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not close this screen on its own.
        goToMyAccount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findView lookups below.
        setContentView(R.layout.activity_withdraw_result);
        //提现 msg内容
        ((TextView) findView(R.id.tv_withdraw_msg)).setText(getIntent().getStringExtra("extra_msg"));
        //提现 金额
        ((TextView) findView(R.id.tv_withdraw_sc_money)).setText("¥" + MoneyFormatter.formatMoney(getIntent().getStringExtra("extra_all_money")));
        //提现 时间
        ((TextView) findView(R.id.tv_withdraw_sc_create_time)).setText(getIntent().getStringExtra("extra_withdraw_time"));
        findView(R.id.ll_result_finished).setOnClickListener(this::onFinishClick);
    }
}
