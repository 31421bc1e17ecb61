/*
 * Lists SKU properties as key/value rows in a RecyclerView. onCreateViewHolder and
 * onBindViewHolder only delegate to createParameterHolder and bindParameter, which inflate the row
 * layout and copy each property's key and value into its two text views.
 */
package com.weltelin.www.components.discovery.mineshop;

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
import com.weltelin.www.components.discovery.mineshop.model.ShopProductDetail;

import java.util.List;

public class ParameterAdapter extends BaseRecyclerAdapter {

    ParameterAdapter(Context context, List dataList, int flag) {
        super(context, dataList, flag);
    }

    public CommonViewHolder createParameterHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_mine_shop_tea_parameter, parent, false);
        ParameterViewHolder viewHolder = new ParameterViewHolder(view);
        // The holder is also stored as the view's tag.
        view.setTag(viewHolder);
        return viewHolder;
    }

    public void bindParameter(CommonViewHolder h, int position) {
        // Every item must be a ShopSkuProperty, otherwise the cast throws ClassCastException.
        ShopProductDetail.ShopProductSku.ShopSkuProperty item = (ShopProductDetail.ShopProductSku.ShopSkuProperty) getItem(position);
        ParameterViewHolder holder = (ParameterViewHolder) h;
        // A null item leaves the text from whatever row this holder showed before recycling.
        if (item != null) {
            holder.tvKey.setText(item.getKey());
            holder.tvValue.setText(item.getValue());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        bindParameter((CommonViewHolder) h, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createParameterHolder(parent, viewType);
    }

    class ParameterViewHolder extends CommonViewHolder {
        @BindView(R.id.tv_parameter_key)
        TextView tvKey;
        @BindView(R.id.tv_parameter_value)
        TextView tvValue;

        public ParameterViewHolder(View itemView) {
            super(itemView);
            // Fills tvKey and tvValue from the row view through the generated holder binding.
            ButterKnife.bind(this, itemView);
        }
    }

}
