/*
 * Holds the views of one non-overdue fee row, found once by id in the constructor: the text fields
 * plus the month-choice row, the checkbox area with its two icons, and the month label.
 * DepotFeeAdapter shows exactly one of the two icons to mark selection and puts click listeners on
 * the month row and the checkbox area.
 */
package com.weltelin.www.components.discovery.depotfee;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

/**
 * Discription: 账目管理-未欠费信息
 */
public class UnarrearFeeViewHolder extends CommonViewHolder {

    public final TextView teaName;
    public final TextView money;
    public final TextView dayCount;
    public final TextView count;
    public final TextView startEndTime;
    public final LinearLayout chooseMonthLayout;
    public final RelativeLayout checkboxLayout;
    /**
     * The visibility of these two icons is what the checkbox click reads to decide the new state.
     */
    public final ImageView unselectedIcon;
    public final ImageView selectedIcon;
    public final TextView monthText;

    public UnarrearFeeViewHolder(View view) {
        super(view);

        teaName = getView(R.id.tv_unarrear_tea_name);
        money = getView(R.id.tv_unarrear_fee_money);
        dayCount = getView(R.id.tv_unarrear_fee_day_count);
        count = getView(R.id.tv_unarrear_fee_count);
        startEndTime = getView(R.id.tv_unarrear_fee_start_end_time);
        chooseMonthLayout = getView(R.id.ll_unarrear_choose_month);
        checkboxLayout = getView(R.id.rl_unarrear_checkbox);
        unselectedIcon = getView(R.id.iv_cart_list_not_select);
        selectedIcon = getView(R.id.iv_cart_list_select);
        monthText = getView(R.id.tv_unarrear_month);

    }
}
