/*
 * Holds the views of one invoice row, each looked up once by id from the inflated item view so
 * that binding code can set them directly.
 */
package com.weltelin.www.components.profile.invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class InvoiceTitleViewHolder extends CommonViewHolder {
    public final TextView timeText;
    public final TextView teaNameText;
    public final TextView countText;
    public final TextView moneyText;
    public final ImageView selectIcon;

    /**
     * These three views come from the same item view as the order fields above, so the row layout
     * passed in is expected to contain all eight ids.
     */
    public final TextView firstMonthText;
    public final TextView tipText;

    public final LinearLayout firstTitleLayout;


    public InvoiceTitleViewHolder(View itemView) {
        super(itemView);
        timeText = getView(R.id.tv_invoice_time);
        teaNameText = getView(R.id.tv_invoice_tea_name);
        countText = getView(R.id.tv_invoice_count);
        moneyText = getView(R.id.tv_invoice_money);
        selectIcon = getView(R.id.iv_invoice_select);

        firstMonthText = getView(R.id.tv_open_invoice_first_month);
        tipText = getView(R.id.tv_open_invoice_tip);

        firstTitleLayout = getView(R.id.ll_invoice_first_title);
    }
}
