/*
 * Looks up the name, time, money and count text views of one invoice order row once by id, so
 * InvoiceTradeAdapter can fill them on each bind without searching the view tree again.
 */
package com.weltelin.www.components.profile.invoice;

import android.view.View;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class InvoiceTradeItemViewHolder extends CommonViewHolder {
    public final TextView nameText;
    public final TextView timeText;
    public final TextView moneyText;
    public final TextView countText;

    public InvoiceTradeItemViewHolder(View itemView) {
        super(itemView);
        nameText = getView(R.id.tv_invoice_item_name);
        timeText = getView(R.id.tv_invoice_item_time);
        moneyText = getView(R.id.tv_invoice_item_money);
        countText = getView(R.id.tv_invoice_item_count);
    }
}
