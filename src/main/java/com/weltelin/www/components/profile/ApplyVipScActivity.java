package com.weltelin.www.components.profile;

import android.os.Bundle;
import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;

/**
 * Result screen after a Plus-V application, opened by ApplyPlusVActivity under request code 34.
 * Back and finish both close it with RESULT_OK, which closes ApplyPlusVActivity as well.
 */
public class ApplyVipScActivity extends BaseActivity {

    private void closeWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    //点击完成
    private void onFinishClick(View v) {
        closeWithResult();
    }

    @Override
    public void onBackPressed() {
        closeWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_vip_result);
        findView(R.id.ll_result_finished).setOnClickListener(this::onFinishClick);
    }
}
