/*
 * Shows the outcome of a pay-related setting. The icon is chosen from the "extra_state" extra, and
 * the "extra_msg" extra is shown as text. Both the finish area and the back key simply close the
 * screen.
 */
package com.weltelin.www.components.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;

public class SetPaySuccess extends BaseActivity {

    /**
     * Callers pass the state string compared in onCreate and the message to display.
     */
    public static void start(Activity activity, String state, String msg) {
        Intent intent = new Intent(activity, SetPaySuccess.class);
        intent.putExtra("extra_state", state);
        intent.putExtra("extra_msg", msg);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes, matching the finish area, so the user returns to the calling screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_psw_success);
        ImageView logo = findView(R.id.iv_pay_result_logo);
        String type = getIntent().getStringExtra("extra_state");

        int drawableId;
        // The pa_dealing state gives the in-progress icon, pa_off or pa_un_paid gives the failure
        // icon, and any other state, including null, gives the success icon.
        drawableId = TextUtils.equals(type, getString(R.string.pa_dealing)) ? R.drawable.iv_pay_result_ing :
                (TextUtils.equals(type, getString(R.string.pa_off)) || TextUtils.equals(type, getString(R.string.pa_un_paid)) ?
                        R.drawable.iv_pay_result_failure : R.drawable.iv_pay_result_success);
        logo.setImageResource(drawableId);
        TextView msg = findView(R.id.tv_pay_result_msg);
        msg.setText(getIntent().getStringExtra("extra_msg"));
        View finished = findView(R.id.ll_result_finished);
        finished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
