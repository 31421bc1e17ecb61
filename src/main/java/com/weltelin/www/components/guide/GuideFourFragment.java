/*
 * Guide page whose button leaves the guide: it opens the first-use login screen, clears the
 * first-launch flag so the welcome screen later goes to the main screen, then finishes the host
 * activity.
 */
package com.weltelin.www.components.guide;

import android.content.Intent;
import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.components.login.FirstUseAppActivity;

public class GuideFourFragment extends BaseFragment {
    @Override
    public void initView(View root) {

        findView(R.id.btn_go).setOnClickListener(view -> enterApp(view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide_four;
    }

    private void enterApp(View view) {
        startActivity(new Intent(activity, FirstUseAppActivity.class));
        application.setFirstLaunch(false);
        activity.finish();
    }
}
