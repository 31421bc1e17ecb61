/*
 * Holds the widgets of one bill row so an adapter can fill in bill type, time, amount state and
 * remark without looking them up again on each bind.
 */
package com.weltelin.www.components.discovery.userbill;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class BillViewHolder extends CommonViewHolder {

    public final TextView billType;
    public final TextView time;
    public final TextView moneyState;
    public final TextView remark;
    public final LinearLayout parentLayout;

    /**
     * Resolves every widget once, by its layout id, through the base holder's getView.
     */
    public BillViewHolder(View itemView) {
        super(itemView);

        billType = getView(R.id.tv_bill_type_cn);
        time = getView(R.id.tv_my_bill_time);
        moneyState = getView(R.id.tv_my_bill_money_state);
        remark = getView(R.id.tv_my_bill_remark);
        parentLayout = getView(R.id.ll_item_bill_parent);
    }
}
