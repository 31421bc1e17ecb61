/*
 * Fragment shown in the recharge result container for a distribution success. Its only behaviour
 * is a link that opens the distribution record list, wired when the base fragment calls initView.
 */
package com.weltelin.www.components.result;

import android.view.View;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.components.distribute.DisRecordActivity;

public class DistributeScFragment extends BaseFragment {

    /**
     * Returns a plain new instance with no arguments set.
     */
    public static DistributeScFragment hideLoadingView() {
        return new DistributeScFragment();
    }

    @Override
    public void initView(View view) {
        bindRecordClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmeng_distribute_sc;
    }

    //点击查看我的分销记录
    private void bindRecordClick() {
        ((TextView) findView(R.id.tv_distribute_record)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity comes from BaseFragment and is the host activity used to launch the
                // record list.
                DisRecordActivity.start(activity);
            }
        });
    }
}
