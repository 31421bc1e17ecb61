/*
 * Hosts the result of a recharge or distribution as one fragment chosen from the
 * "extra_result_type" extra. Callers launch it through start or startWithDetails; the fragments
 * read the amount, time and message extras back from this activity's intent. setupContent wires
 * the finish area, picks the fragment and commits the transaction begun in onCreate. The fragment
 * reference is saved in onSaveInstanceState and read back on recreation, and back always goes to
 * the account screen.
 */
package com.weltelin.www.components.result;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.components.pay.PayActivity;
import com.weltelin.www.components.profile.account.MyAccountActivity;

public class RechargeResultActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    /**
     * Begun in onCreate and committed once in setupContent; a transaction cannot be committed
     * again after that.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * The fragment placed in the container, kept under the key "mFragment" across recreation.
     */
    private Fragment currentFragment;
    private String resultType;

    public static void start(Activity activity, String resultType) {
        Intent intent = new Intent(activity, RechargeResultActivity.class);
        intent.putExtra("extra_result_type", resultType);
        activity.startActivity(intent);
    }

    /**
     * The extra money, time and message values are read by RechargeScFragment;
     * RechargeFailFragment reads only the message.
     */
    public static void startWithDetails(Activity activity, String resultType, String allMoney, String createTime,String msg) {
        Intent intent = new Intent(activity, RechargeResultActivity.class);
        intent.putExtra("extra_result_type", resultType);
        intent.putExtra("extra_all_money", allMoney);
        intent.putExtra("extra_recharge_time", createTime);
        intent.putExtra("extra_msg", msg);
        activity.startActivity(intent);
    }

    @Override
    @SuppressLint("CommitTransaction")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_result);
        resultType = getIntent().getStringExtra("extra_result_type");
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // On recreation the fragment kept by the manager is restored first; a recognised
        // resultType in setupContent then replaces it with a fresh instance.
        if (savedInstanceState != null) {
            currentFragment = fragmentManager.getFragment(savedInstanceState, "mFragment");
        }
        setupContent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the fragment reference under the same key that onCreate reads back.
        fragmentManager.putFragment(outState, "mFragment", currentFragment);
        super.onSaveInstanceState(outState);
    }

    private void setupContent() {
        ((LinearLayout) findView(R.id.ll_result_finished)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // When the shared AppConfig.sortType equals the recharge-for-pay resource, finish
                // returns to the payment screen; otherwise it goes to the account screen.
                if (TextUtils.equals(AppConfig.sortType, getString(R.string.pay_recharge))) {
                    intent = new Intent(RechargeResultActivity.this, PayActivity.class);
                } else {
                    intent = new Intent(RechargeResultActivity.this, MyAccountActivity.class);
                }
                startActivity(intent);
            }
        });
        if (!TextUtils.isEmpty(resultType)) {
            // The success and in-progress types share RechargeScFragment, which picks its icon
            // from the same extra.
            if (TextUtils.equals(resultType, getString(R.string.recharge_result_sc)) || TextUtils.equals(resultType, getString(R.string.recharge_result_ing))) {
                currentFragment = RechargeScFragment.hideLoadingView();
            } else if (TextUtils.equals(resultType, getString(R.string.recharge_result_fail))) {
                currentFragment = RechargeFailFragment.hideLoadingView();
            }else if (TextUtils.equals(resultType, getString(R.string.distribute_result_sc))) {
                currentFragment= DistributeScFragment.hideLoadingView();
            }
        }

        // Commits the fragment chosen above, or the restored one when resultType matched nothing.
        fragmentTransaction.replace(R.id.recharge_result_container, currentFragment).commit();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MyAccountActivity.class));
    }
}
