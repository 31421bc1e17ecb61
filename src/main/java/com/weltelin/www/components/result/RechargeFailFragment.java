/*
 * Fragment showing a recharge failure. It fills the reason text by formatting a string resource
 * with the host activity's "extra_msg" extra.
 */
package com.weltelin.www.components.result;

import android.view.View;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseFragment;

public class RechargeFailFragment extends BaseFragment {
    private TextView reasonText;

    public static RechargeFailFragment hideLoadingView() {
        return new RechargeFailFragment();
    }

    @Override
    public void initView(View view) {
        initReasonView();
        // initReasonView must run first so reasonText is bound. A missing extra passes null into
        // the format.
        reasonText.setText(String.format(getString(R.string.recharge_failure_reason), activity.getIntent().getStringExtra("extra_msg")));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmeng_recharge_fail;
    }

    //初始化充值失败fragment显示
    private void initReasonView() {
        reasonText = findView(R.id.tv_recharge_failure_reason);
    }
}
