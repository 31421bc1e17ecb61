/*
 * Shows the pre-sale instruction screen: a fixed layout under its title string, with no data
 * loading.
 */
package com.weltelin.www.components.discovery.pre;

import android.os.Bundle;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;

public class PreInstructActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_instruct,
                getString(R.string.activity_pre_instruct_title));
        initViews();
    }

    private void initViews() {
    }
}
