/*
 * Guide page that only contributes a layout; initView leaves the inflated views untouched.
 */
package com.weltelin.www.components.guide;

import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseFragment;

public class GuideTwoFragment extends BaseFragment{
    @Override
    public void initView(View root) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide_two;
    }

}
