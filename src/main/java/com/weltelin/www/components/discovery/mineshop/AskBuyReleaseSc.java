/*
 * Shows a result screen titled "发布结果" (release result); tapping the finished row opens
 * AskBuyActivity as a new screen without closing this one.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;

public class AskBuyReleaseSc extends BaseActivity {
    @BindView(R.id.tv_result_title)
    TextView tvTitle;

    /**
     * Takes an Activity and starts this screen with no extras.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, AskBuyReleaseSc.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.ll_result_finished)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_result_finished:
                AskBuyActivity.start(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_buy_release_sc);
        ButterKnife.bind(this);
        // The title is set in code, so it replaces whatever title text the layout holds.
        tvTitle.setText("发布结果");
    }
}
