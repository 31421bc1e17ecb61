/*
 * Binds warehouse view models into rows of a refreshable RecyclerView adapter, using one row
 * layout for every item. Each row shows the tea name, type and storage, an ordering label that
 * appears only when the view model allows it, and a divider hidden on the last row. Clicks on a
 * row's parent layout come back to onClick, which finds the holder through the inflated view's
 * tag. The click is forwarded only when a listener is set and the item has an spu id.
 */
package com.weltelin.www.components.asset;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRefreshAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.viewmodels.WareHouseViewModel;

import java.util.List;

public class WareHouseAdapter extends BaseRefreshAdapter implements View.OnClickListener {

    WareHouseAdapter(Context context, List objects, int viewType) {
        super(context, objects, viewType);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = inflater.inflate(R.layout.item_asset_all, parent, false);
        WareHouseHolder wareHouseHolder = new WareHouseHolder(view);
        // onClick casts this tag back to WareHouseHolder to get the clicked position.
        view.setTag(wareHouseHolder);
        return wareHouseHolder;
    }

    public void bindHolder(CommonViewHolder holder, int position, boolean isItem) {
        WareHouseViewModel warehouseViewModel = (WareHouseViewModel) getItem(position);
        WareHouseHolder wareHouseHolder = (WareHouseHolder)holder;
        wareHouseHolder.teaNameView.setText(warehouseViewModel.getTeaName());
        wareHouseHolder.teaTypeView.setText(warehouseViewModel.getTeaType());
        wareHouseHolder.storageView.setText(warehouseViewModel.getStorage());
        wareHouseHolder.orderingView.setVisibility(warehouseViewModel.isShowOrdering() ? View.VISIBLE : View.GONE);
        wareHouseHolder.orderingView.setText(warehouseViewModel.getOrdering());
        // With 5 items, positions 0 to 3 show the divider and position 4 hides it. Both branches
        // are set because a recycled holder keeps the visibility from its previous row.
        if (position == getAdapterItemCount() - 1) {
            wareHouseHolder.dividerView.setVisibility(View.GONE);
        } else {
            wareHouseHolder.dividerView.setVisibility(View.VISIBLE);
        }
        wareHouseHolder.itemParent.setOnClickListener(this);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every data row reports type 1, whatever its position.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHolder((CommonViewHolder) holder, position, isItem);
    }

    @Override
    public void onClick(View v) {
        WareHouseHolder wareHouseHolder = (WareHouseHolder) v.getTag();
        int position = wareHouseHolder.getAdapterPosition();
        WareHouseViewModel warehouseViewModel = (WareHouseViewModel) getItem(position);
        // Items with a null or empty spu id produce no click callback.
        if (onItemClickListener != null && !TextUtils.isEmpty(warehouseViewModel.getModel().getSpuId())) {
            onItemClickListener.onItemClick(v, position, warehouseViewModel, getViewType());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createHolder(parent, viewType, isItem);
    }

    /**
     * Each child view is looked up once, in the constructor, so bindHolder only has to set values.
     */
    public class WareHouseHolder extends CommonViewHolder {

        public LinearLayout itemParent;
        public TextView teaNameView;
        public TextView orderingView;
        public TextView storageView;
        public TextView teaTypeView;
        public View dividerView;

        WareHouseHolder(View view) {
            super(view);
            itemParent = (LinearLayout) getView(R.id.ll_item_house_parent);
            teaNameView = (TextView) getView(R.id.tv_house_tea_name);
            orderingView = (TextView) getView(R.id.tv_all_ordering);
            teaTypeView = (TextView) getView(R.id.tv_house_tea_type);
            storageView = (TextView) getView(R.id.tv_house_storage);
            dividerView = getView(R.id.v_divider);
        }
    }
}
