/*
 * Last page of the guide pager; its button starts the first-use login screen, marks the app as no
 * longer first launched so later starts skip the guide, and finishes the guide activity so Back
 * cannot return to it.
 */
package com.weltelin.www.components.guide;

import android.content.Intent;
import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.components.login.FirstUseAppActivity;

public class GuideThreeFragment extends BaseFragment {
    @Override
    public void initView(View root) {
        findView(R.id.btn_go).setOnClickListener(view -> enterApp(view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide_three;
    }

    private void enterApp(View view) {
        startActivity(new Intent(activity, FirstUseAppActivity.class));
        application.setFirstLaunch(false);
        activity.finish();
    }
}
