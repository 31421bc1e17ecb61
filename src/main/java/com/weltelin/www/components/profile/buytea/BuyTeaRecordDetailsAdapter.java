/*
 * Shows the line items of a tea purchase order as rows in BuyTeaRecordDetailActivity's list.
 * RecyclerView's create and bind calls are routed to inflateViewHolder and bindDetails. Each
 * holder gets its five TextViews through ButterKnife. bindDetails copies one
 * BuyTeaRecordDetails.BuyTeaDetails item into them: the name and count as given, and the unit
 * price, packing fee and logistics fee each after a ¥ sign.
 */
package com.weltelin.www.components.profile.buytea;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.servermodels.buy.BuyTeaRecordDetails;
import com.weltelin.www.util.format.MoneyFormatter;

import java.util.List;

public class BuyTeaRecordDetailsAdapter extends BaseRecyclerAdapter {
    BuyTeaRecordDetailsAdapter(Context context, List data, int options) {
        super(context, data, options);
    }

    public CommonViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_buy_tea_record_details, parent, false);
        DetailsViewHolder detailsViewHolder = new DetailsViewHolder(v);
        v.setTag(detailsViewHolder);
        return detailsViewHolder;
    }

    public void bindDetails(CommonViewHolder viewHolder, final int position) {
        // Items come from the list the activity passes to the constructor or later hands to
        // updateData; any element that is not a BuyTeaDetails throws ClassCastException.
        BuyTeaRecordDetails.BuyTeaDetails detail = (BuyTeaRecordDetails.BuyTeaDetails) getItem(position);

        DetailsViewHolder detailsViewHolder = (DetailsViewHolder) viewHolder;
        detailsViewHolder.tvTeaName.setText(detail.getName());
        detailsViewHolder.tvNumber.setText(detail.getCount());


        detailsViewHolder.tvUnitPrice.setText("¥" + MoneyFormatter.formatMoney(detail.getUnitPrice()));
        detailsViewHolder.tvPackingFee.setText("¥" + MoneyFormatter.formatMoney(detail.getPackingFee()));
        detailsViewHolder.tvTransportFee.setText("¥" + MoneyFormatter.formatMoney(detail.getLogisticsFee()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDetails((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * The fields are package-private because
     * BuyTeaRecordDetailsAdapter$DetailsViewHolder_ViewBinding assigns them directly; that class
     * could not compile against private fields.
     */
    public class DetailsViewHolder extends CommonViewHolder {
        @BindView(R.id.tv_buy_in_number)
        TextView tvNumber;
        @BindView(R.id.tv_buy_in_packing_fee)
        TextView tvPackingFee;
        @BindView(R.id.tv_bill_detail_tea_name)
        TextView tvTeaName;
        @BindView(R.id.tv_buy_in_transport_fee)
        TextView tvTransportFee;
        @BindView(R.id.tv_buy_in_price)
        TextView tvUnitPrice;

        DetailsViewHolder(View v) {
            super(v);
            // Binding in the constructor fills every field before bindDetails can run on this
            // holder.
            ButterKnife.bind(this, v);
        }
    }

}
