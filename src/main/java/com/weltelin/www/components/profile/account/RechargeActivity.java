/*
 * Collects a recharge amount and hands it to RechargePayActivity. The amount field rewrites a
 * leading decimal point as "0.". onNextClick rejects an empty or non-positive amount before moving
 * on. onCreate copies the caller's type extra into the shared AppConfig.sortType field, and
 * onSucceed opens the address from a successful TongLianResult reply in a web page.
 */
package com.weltelin.www.components.profile.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;
import com.weltelin.www.components.discovery.web.WebDetailActivity;
import com.weltelin.www.components.pay.RechargePayActivity;
import com.weltelin.www.components.popup.RechargeConfirmPopup;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.account.TongLianResult;
import com.weltelin.www.util.AppConfig;
import com.weltelin.www.util.ToastUtil;
import com.yanzhenjie.nohttp.rest.Response;

public class RechargeActivity extends BaseActivity {

    private LinearLayout parentLayout;

    private EditText moneyEditText;

    private RechargeConfirmPopup loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge, getString(R.string.i_want_recharge));
        // AppConfig.sortType is static shared state, so the last opened recharge screen sets its
        // value for any other code that reads it; without the extra it becomes null.
        AppConfig.sortType = getIntent().getStringExtra("extra_type");
        initViews();
    }

    private void initViews() {

        parentLayout = findView(R.id.ll_recharge_parent);
        findView(R.id.btn_recharge_next).setOnClickListener(view -> {
            onNextClick(view);
        });

        moneyEditText = findView(R.id.et_recharge_money);
        // Places the cursor after any prefilled text.
        moneyEditText.setSelection(moneyEditText.getText().toString().trim().length());
        moneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (TextUtils.isEmpty(charSequence)) {
                    return;
                }

                if (charSequence.length() > 0 && TextUtils.equals(String.valueOf(charSequence.charAt(0)), ".")) {
                    // For example ".5" becomes "0.5"; setText calls this watcher again with "0.5",
                    // which no longer starts with a dot, so the rewrite happens only once.
                    moneyEditText.setText(new StringBuilder().append("0").append(charSequence));
                }

                // The cursor is moved to the end after every change, including the rewrite above,
                // so typing continues at the end.
                moneyEditText.setSelection(moneyEditText.getText().toString().length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void onNextClick(View view) {

        String money = moneyEditText.getText().toString().trim();

        if (TextUtils.isEmpty(money)) {
            ToastUtil.showToast("充值金额不能为空");
            return;
        }

        // Text like "0" or "0.00" parses to zero and is rejected below; anything positive, such as
        // "0.5", goes on to payment.
        double moneyAccount = Double.parseDouble(money);

        if (moneyAccount <= 0) {
            ToastUtil.showToast("充值金额不能为0");
            return;
        }

        // The amount is passed on as the field's text, not as the parsed number.
        RechargePayActivity.start(this, moneyEditText.getText().toString(), getString(R.string.recharge));
    }

    /**
     * Callers pass the type that onCreate stores in AppConfig.sortType.
     */
    public static void start(Activity activity, String type) {
        Intent intent = new Intent(activity, RechargeActivity.class);
        intent.putExtra("extra_type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed if set so that no popup window outlives the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onSucceed(int what, Response<BasicBean> response) {

        BasicBean bean = response.get();

        if (bean == null) {
            return;
        }

        if (!bean.isSuccess()) {
            ToastUtil.showToast(bean.getMsg());
            return;
        }
        TongLianResult recharge = bean.parseData(TongLianResult.class);
        if (recharge != null) {
            WebDetailActivity.startWebDetail(this, getString(R.string.recharge), " ", recharge.getAddress());
        }
    }
}
