/*
 * Connects a BuyTeaRecordDetailsAdapter.DetailsViewHolder to the views of its row. The constructor
 * fills each of the holder's five @BindView fields from the given source view, and unbind clears
 * them again.
 */
package com.weltelin.www.components.profile.buytea;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class BuyTeaRecordDetailsAdapter$DetailsViewHolder_ViewBinding implements Unbinder {
    private BuyTeaRecordDetailsAdapter.DetailsViewHolder target;

    public BuyTeaRecordDetailsAdapter$DetailsViewHolder_ViewBinding(
            BuyTeaRecordDetailsAdapter.DetailsViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception that names the field if the id is absent from the row or
        // the view is not a TextView, so a layout change shows up as soon as the holder is built.
        target.tvTeaName = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_tea_name, "field 'tvTeaName'", TextView.class);
        target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_in_price, "field 'tvUnitPrice'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_buy_in_number, "field 'tvNumber'", TextView.class);
        target.tvPackingFee = Utils.findRequiredViewAsType(source, R.id.tv_buy_in_packing_fee, "field 'tvPackingFee'", TextView.class);
        target.tvTransportFee = Utils.findRequiredViewAsType(source, R.id.tv_buy_in_transport_fee, "field 'tvTransportFee'", TextView.class);
    }

    @Override
    public void unbind() {
        BuyTeaRecordDetailsAdapter.DetailsViewHolder target = this.target;
        // Unbinding works only once: target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTeaName = null;
        target.tvUnitPrice = null;
        target.tvNumber = null;
        target.tvPackingFee = null;
        target.tvTransportFee = null;
    }
}
