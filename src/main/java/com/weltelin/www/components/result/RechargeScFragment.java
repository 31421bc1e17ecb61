/*
 * Fragment for a successful or in-progress recharge. It reads the result type, message, amount and
 * time extras from the host activity's intent and shows them, choosing the icon from the type. The
 * amount is formatted by MoneyFormatter and prefixed with a yuan sign.
 */
package com.weltelin.www.components.result;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseFragment;
import com.weltelin.www.util.format.MoneyFormatter;

public class RechargeScFragment extends BaseFragment {
    private TextView tvMsg;
    private TextView tvMoney;
    private TextView tvCreateTime;
    private ImageView ivLogo;

    public static RechargeScFragment hideLoadingView() {
        return new RechargeScFragment();
    }

    @Override
    public void initView(View view) {
        bindViews();
        // Only the success resource gives the success icon; anything else, including the
        // in-progress type or null, gives the in-progress icon.
        String type = activity.getIntent().getStringExtra("extra_result_type");
        //充值成功 图标
        ivLogo.setImageResource(TextUtils.equals(type, getString(R.string.recharge_result_sc)) ? R.drawable.iv_pay_result_success : R.drawable.iv_pay_result_ing);
        //充值成功 msg内容
        tvMsg.setText(activity.getIntent().getStringExtra("extra_msg"));
        //充值成功 金额
        tvMoney.setText("¥" + MoneyFormatter.formatMoney(activity.getIntent().getStringExtra("extra_all_money")));
        //充值成功 时间
        tvCreateTime.setText(activity.getIntent().getStringExtra("extra_recharge_time"));

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmeng_recharge_sc;
    }

    //绑定视图
    private void bindViews() {
        // Must run before initView touches the fields; each view is looked up in this fragment's
        // layout.
        ivLogo = findView(R.id.iv_recharge_logo);
        tvMsg = findView(R.id.tv_recharge_msg);
        tvMoney = findView(R.id.tv_recharge_sc_money);
        tvCreateTime = findView(R.id.tv_recharge_sc_create_time);

    }


}
