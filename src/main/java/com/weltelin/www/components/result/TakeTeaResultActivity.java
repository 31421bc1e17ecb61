/*
 * Shows the result of taking tea out. The finish area and the back key open the main screen on the
 * asset tab, and the bill link opens the bill screen. Back and the bill link also set the shared
 * AppConfig.debugMode to true before navigating.
 */
package com.weltelin.www.components.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.components.main.MainActivity;
import com.weltelin.www.components.profile.fortea.ForTeaActivity;

public class TakeTeaResultActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onBackPressed() {

        // The shared flag is set here and on the bill link, but not on the finish area.
        AppConfig.debugMode = true;

        startActivity(new Intent(TakeTeaResultActivity.this, MainActivity.class)
                .putExtra(getString(R.string.extra_tab_title), getString(R.string.tab_asset_title)));
    }

    //初始化监听事件
    private void initListeners() {
        TextView look_record = findView(R.id.tv_result_look_bill);
        LinearLayout finish = findView(R.id.ll_result_finished);
        look_record.setOnClickListener(this);
        finish.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_tea_result);
        initListeners();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Finish goes to the asset tab like back, but leaves AppConfig.debugMode unchanged.
            case R.id.ll_result_finished:

                intent = new Intent(TakeTeaResultActivity.this, MainActivity.class)
                        .putExtra(getString(R.string.extra_tab_title), getString(R.string.tab_asset_title));

                break;
            case R.id.tv_result_look_bill:
                AppConfig.debugMode = true;
                intent = new Intent(this, ForTeaActivity.class);//我的账单 ForTeaActivity
                break;
            // Other views return early, so the intent below is always assigned.
            default:
                return;
        }

        startActivity(intent);
    }
}
