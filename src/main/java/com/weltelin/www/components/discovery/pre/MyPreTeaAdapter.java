/*
 * Binds pre-order records to rows, filling texts and switching parts of the row on or off by flags
 * and by the reserve type. Each bind builds new nested DepotAdapter instances for the shop and
 * personal depot lists, which fold open and closed on a tap of their header. The contract button
 * reports the item to the shared item click listener. DepotAdapter is an inner class because it
 * reads the outer mContext for its inflater and its unit strings.
 */
package com.weltelin.www.components.discovery.pre;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.util.ListViewUtils;
import com.weltelin.www.viewmodels.MyPreTeaViewModel;
import com.yanzhenjie.nohttp.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyPreTeaAdapter extends BaseRecyclerAdapter {
    /**
     * Package-private, so only code in this package can create the adapter.
     */
    MyPreTeaAdapter(Context context, List objects, int layoutId) {
        super(context, objects, layoutId);
    }

    public CommonViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View layoutView = inflater.inflate(R.layout.item_my_pre_tea, parent, false);
        MyPreTeaViewHolder holder = new MyPreTeaViewHolder(layoutView);
        layoutView.setTag(holder);
        return holder;
    }

    /**
     * Because holders are reused, every visibility, adapter and listener is set on both branches
     * here, so no state from a previous record remains.
     */
    public void bindItemViewHolder(CommonViewHolder holder, final int position) {
        final MyPreTeaViewModel item = (MyPreTeaViewModel) getItem(position);
        final MyPreTeaViewHolder viewHolder = (MyPreTeaViewHolder) holder;

        viewHolder.period.setText(item.getPeriod());
        viewHolder.message.setText(item.getMessage());
        viewHolder.teaName.setText(item.getTeaName());
        viewHolder.totalPrice.setText(item.getTotalPrice());
        viewHolder.totalMoney.setText(item.getActualPaid());
        // INVISIBLE, not GONE, keeps the space of the paid amount, so the row layout does not
        // shift when it is hidden.
        if (item.isShowActualPrice()) {
            viewHolder.totalMoney.setVisibility(View.VISIBLE);
        } else {
            viewHolder.totalMoney.setVisibility(View.INVISIBLE);
        }
        viewHolder.teaType.setText(item.getTeaType());
        viewHolder.avgPrice.setText(item.getAvgPrice());
        viewHolder.shopTotalCount.setText(item.getSumShopCount());
        viewHolder.totalCount.setText(item.getSumCount());
        viewHolder.createTime.setText(item.getTime());

        if (item.isCanLookEle()) {
            viewHolder.lookContractButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lookContractButton.setVisibility(View.GONE);
        }

        // The reserve type is compared to localized string resources: a shop type shows only the
        // shop part, a user type only the user part, and any other value, null included, shows
        // both.
        if (TextUtils.equals(item.getReserveType(), mContext.getString(R.string.pre_tea_shop))) {
            viewHolder.shopParent.setVisibility(View.VISIBLE);
            viewHolder.userParent.setVisibility(View.GONE);
        } else if (TextUtils.equals(item.getReserveType(), mContext.getString(R.string.pre_tea_user))) {
            viewHolder.shopParent.setVisibility(View.GONE);
            viewHolder.userParent.setVisibility(View.VISIBLE);
        } else {
            viewHolder.shopParent.setVisibility(View.VISIBLE);
            viewHolder.userParent.setVisibility(View.VISIBLE);
        }

        // For a null or empty depot list, this clears the adapter and the tap handler.
        if (item.getShopDepots() != null && !item.getShopDepots().isEmpty()) {
            DepotAdapter shopDepotAdapter = new DepotAdapter(item.getShopDepots());
            viewHolder.shopDepotList.setAdapter(shopDepotAdapter);
            // This runs after setAdapter, so the height helper works on the newly set adapter.
            ListViewUtils.setListViewHeight(viewHolder.shopDepotList);
            // A tap on the shop header switches the shop depot list between VISIBLE and GONE, so
            // the list folds open and closed.
            viewHolder.shopParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.shopDepotList.getVisibility() == View.VISIBLE) {
                        viewHolder.shopDepotList.setVisibility(View.GONE);
                    } else {
                        viewHolder.shopDepotList.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            viewHolder.shopDepotList.setAdapter(null);
            viewHolder.shopParent.setOnClickListener(null);
        }

        if (item.getDepots() != null && !item.getDepots().isEmpty()) {
            DepotAdapter depotAdapter = new DepotAdapter(item.getDepots());
            viewHolder.depotList.setAdapter(depotAdapter);
            ListViewUtils.setListViewHeight(viewHolder.depotList);
            // Besides toggling the personal depot list, the tap swaps the arrow icon: down when
            // the list is hidden, up when it is shown.
            viewHolder.totalCountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.depotList.getVisibility() == View.VISIBLE) {
                        viewHolder.depotList.setVisibility(View.GONE);
                        viewHolder.totalCountIcon.setBackgroundResource(R.drawable.iv_down_black);
                    } else {
                        viewHolder.depotList.setVisibility(View.VISIBLE);
                        viewHolder.totalCountIcon.setBackgroundResource(R.drawable.iv_up_black);
                    }
                }
            });
        } else {
            viewHolder.depotList.setAdapter(null);
            viewHolder.totalCountLayout.setOnClickListener(null);
        }

        // The position and item are captured at bind time. The click is passed on only when a
        // listener is set and the record has a non-empty spu id; otherwise it does nothing.
        viewHolder.lookContractButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    if (TextUtils.isEmpty(item.getSpuId())) {
                        return;
                    } else {
                        onItemClickListener.onItemClick(v, position, item);
                    }
                }
            }
        });

        // The taken-out counts are strings compared to "0": with pieces "2" and slices "0" the
        // text is "2件", with "0" and "5" it is "5片", with "2" and "5" it is "2件5片", and when both
        // are "0" the row is hidden.
        if (TextUtils.equals(item.getSliceCountOut(), "0") && TextUtils.equals(item.getPieceCountOut(), "0")) {
            viewHolder.takeTeaLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals(item.getSliceCountOut(), "0")) {
                viewHolder.takeTeaLayout.setVisibility(View.VISIBLE);
                viewHolder.takeTea.setText(item.getPieceCountOut() + "件");
            } else if (TextUtils.equals(item.getPieceCountOut(), "0")) {
                viewHolder.takeTeaLayout.setVisibility(View.VISIBLE);
                viewHolder.takeTea.setText(item.getSliceCountOut() + "片");
            } else {
                viewHolder.takeTeaLayout.setVisibility(View.VISIBLE);
                viewHolder.takeTea.setText(item.getPieceCountOut() + "件" + item.getSliceCountOut() + "片");
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * A ListView adapter over one record's depot entries, created fresh on every bind.
     */
    class DepotAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private List<Depot> depots;

        public DepotAdapter(List<Depot> aDepots) {
            // The callers shown pass only non-null, non-empty lists to this constructor.
            layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            setList(aDepots);
            Logger.i("Depots list size is : " + aDepots.size());
        }

        private void setList(List<Depot> depots) {
            // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
            this.depots = depots == null ? new ArrayList<Depot>() : depots;
        }

        public Depot getDepot(int position) {
            return depots.get(position);
        }

        @Override
        public int getCount() {
            return this.depots.size();
        }

        @Override
        public Object getItem(int position) {
            return getDepot(position);
        }

        @Override
        public long getItemId(int position) {
            // Entries have no ids of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View mView = convertView;

            final Depot depot = getDepot(position);

            DepotViewHolder holder;
            // A new row is inflated only when ListView has no view to reuse; the holder stored in
            // the tag saves the findViewById calls on later binds.
            if (mView == null) {
                holder = new DepotViewHolder();
                mView = layoutInflater.inflate(R.layout.item_my_pre_depot, parent, false);
                holder.depotName = mView.findViewById(R.id.tv_my_pre_depot_name);
                holder.depotSum = mView.findViewById(R.id.tv_my_pre_depot_sum);

                mView.setTag(holder);
            } else {
                holder = (DepotViewHolder) mView.getTag();
            }

            holder.depotName.setText(depot.getDepotName());
            // A zero piece count shows only slices and a zero slice count shows only pieces, so
            // pieces "3" and slices "0" give "3" plus the piece unit; when neither is zero both
            // are joined, pieces first.
            if (TextUtils.equals(mContext.getString(R.string.zero), depot.getPriceCount())) {
                holder.depotSum.setText(depot.getSliceCount() + mContext.getString(R.string.slice));
            } else if (TextUtils.equals(mContext.getString(R.string.zero), depot.getSliceCount())) {
                holder.depotSum.setText(depot.getPriceCount() + mContext.getString(R.string.piece));
            } else {
                holder.depotSum.setText(depot.getPriceCount() + mContext.getString(R.string.piece) + depot.getSliceCount() + mContext.getString(R.string.slice));
            }


            return mView;
        }

        /**
         * Caches the two text views of a depot row in the row's tag.
         */
        private class DepotViewHolder {
            TextView depotName;
            TextView depotSum;
        }
    }

}
