/*
 * Static guide page that only supplies its layout; initView wires up no views or listeners.
 */
package com.weltelin.www.components.guide;

import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseFragment;

public class GuideOneFragment extends BaseFragment {
    @Override
    public void initView(View root) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide_one;
    }
}
