/*
 * Keeps the clickable container and the label of a month row, found once by id, for MonthAdapter
 * to restyle and attach clicks to.
 */
package com.weltelin.www.components.discovery.userbill;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class MonthViewHolder extends CommonViewHolder {

    public final RelativeLayout parentLayout;
    public final TextView monthText;

    public MonthViewHolder(View itemView) {
        super(itemView);

        parentLayout = getView(R.id.rl_month_parent);
        monthText = getView(R.id.tv_month);
    }
}
