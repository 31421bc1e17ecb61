/*
 * Holds the text views of one overdue-fee row, looked up once by id in the constructor, so the
 * adapter's bind step can fill name, amount, overdue days, count and date range without further
 * lookups.
 */
package com.weltelin.www.components.discovery.depotfee;

import android.view.View;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

/**
 * Discription: 账目管理-欠费信息
 */
public class ArrearFeeViewHolder extends CommonViewHolder {

    public final TextView teaName;
    public final TextView money;
    public final TextView dayCount;
    public final TextView count;
    public final TextView startEndTime;

    public ArrearFeeViewHolder(View view) {
        super(view);

        teaName = getView(R.id.tv_arrear_tea_name);
        money = getView(R.id.tv_debt_fee_money);
        dayCount = getView(R.id.tv_debt_fee_day_count);
        count = getView(R.id.tv_debt_fee_count);
        startEndTime = getView(R.id.tv_debt_fee_start_end_time);
    }
}
