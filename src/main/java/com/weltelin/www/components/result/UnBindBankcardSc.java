package com.weltelin.www.components.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.profile.bankcard.BankcardActivity;

/**
 * Shown after a bank card is unbound. Back and finish both open the card list again without
 * calling finish() on this screen.
 */
public class UnBindBankcardSc extends BaseActivity {

    private void goToBankcardList() {
        startActivity(new Intent(this, BankcardActivity.class));
    }

    //点击完成
    private void onFinishClick(View v) {
        goToBankcardList();
    }

    @Override
    public void onBackPressed() {
        goToBankcardList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_card_result);
        findView(R.id.ll_result_finished).setOnClickListener(this::onFinishClick);
    }
}
