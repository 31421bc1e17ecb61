/*
 * Holds the four views of one invoice-record row, looked up by id once in the constructor so the
 * adapter can fill them on every bind without searching again.
 */
package com.weltelin.www.components.profile.invoice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

/**
 * describe: 发票记录列表的viewholder.
 */

public class InvoiceRecordViewHolder extends CommonViewHolder {

    public final TextView timeView;
    public final TextView stateView;
    public final TextView moneyView;
    public final LinearLayout parentLayout;//item父布局,用来点击查看详情

    public InvoiceRecordViewHolder(View view) {
        super(view);
        timeView = getView(R.id.invoice_record_time);
        stateView = getView(R.id.tv_record_record_state);
        moneyView = getView(R.id.tv_invoice_record_money);
        parentLayout = getView(R.id.ll_invoice_history_parent);
    }
}
