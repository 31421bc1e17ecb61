/*
 * Shows the withdraw screen with its balance text and withdraw button. initViews looks up both
 * views and attaches a click listener to the button.
 */
package com.weltelin.www.components.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;

public class DrawCrashActivity extends BaseActivity {

    private Button withdrawButton;
    private TextView balanceText;

    private void initViews() {
        balanceText = findView(R.id.tv_can_draw_money);
        withdrawButton = findView(R.id.btn_withdraw_crash);
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click does nothing
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_crash, getString(R.string.profile_withdraw_crash));
        initViews();
    }
}
