/*
 * Shows the pre-tea payment result with the same routing as the payment result screen, but with
 * its own layout. The finish area, the back key and a returning request code of 222 go to the
 * pre-tea screen; the depot link opens the main screen on the asset tab.
 */
package com.weltelin.www.components.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.pre.PreTeaActivity;
import com.weltelin.www.components.main.MainActivity;

public class PreTeaResultActivity extends BaseActivity implements View.OnClickListener {
    private void initViews() {
        TextView title = findView(R.id.tv_result_title);
        TextView depot = findView(R.id.tv_result_depot);
        LinearLayout finished = findView(R.id.ll_result_finished);
        depot.setOnClickListener(this);
        finished.setOnClickListener(this);
        // The title is filled from a string resource in code.
        title.setText(getString(R.string.detail_of_pay));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, PreTeaActivity.class));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_result_finished:
                intent = new Intent(this, PreTeaActivity.class);
                break;
            case R.id.tv_result_depot:
                intent = new Intent(this, MainActivity.class).putExtra(getString(R.string.extra_tab_title), getString(R.string.tab_asset_title));
                break;
            // Unhandled views return here, so the intent used below is always assigned.
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_tea_result);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code alone triggers navigation; resultCode and data are not examined.
        if (requestCode==222) {
            startActivity(new Intent(PreTeaResultActivity.this,PreTeaActivity.class));
        }

    }
}
