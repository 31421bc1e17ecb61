/*
 * RecyclerView adapter for the teas in a bill detail. onCreateViewHolder inflates a row and wraps
 * it in a DetailViewHolder. onBindViewHolder casts the holder and fills it with the name and count
 * of the ChildTea at that position. The data list, getItem and inflater come from
 * BaseRecyclerAdapter.
 */
package com.weltelin.www.components.profile.fortea;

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
import com.weltelin.www.servermodels.BillDetail;

import java.util.List;

public class ForTeaDetailAdapter extends BaseRecyclerAdapter {

    public ForTeaDetailAdapter(Context context, List datas, int viewType) {
        super(context, datas, viewType);
    }

    public CommonViewHolder inflateHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.item_for_tea_details_list, parent, false);
        DetailViewHolder holder = new DetailViewHolder(itemView);
        // The holder is also stored as the row view's tag.
        itemView.setTag(holder);
        return holder;
    }

    public void fillHolder(CommonViewHolder holder, int position) {
        DetailViewHolder viewHolder = (DetailViewHolder) holder;
        // Every item in the list must be a BillDetail.ChildTea; any other type fails this cast.
        BillDetail.ChildTea childTea = (BillDetail.ChildTea) getItem(position);
        viewHolder.tvName.setText(childTea.getName());
        viewHolder.tvCount.setText(childTea.getCountCn());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both RecyclerView callbacks delegate to the CommonViewHolder-based methods.
        fillHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public class DetailViewHolder extends CommonViewHolder {

        @BindView(R.id.tv_for_tea_detail_tea_name)
        TextView tvName;
        @BindView(R.id.tv_for_tea_detail_num)
        TextView tvCount;

        DetailViewHolder(View itemView) {
            super(itemView);
            // Fills tvName and tvCount, which fillHolder writes to for each row.
            ButterKnife.bind(this, itemView);
        }
    }
}
