/*
 * Lists the child teas of a take-tea order in a RecyclerView. The RecyclerView create and bind
 * callbacks forward to createHolder and bindHolder: each row is inflated, its fields bound through
 * ButterKnife, and then filled from one ConfirmOrder.ChildTea.
 */
package com.weltelin.www.components.discovery.confirmorder;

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
import com.weltelin.www.servermodels.ConfirmOrder;

import java.util.List;

public class TakeOrderAdapter extends BaseRecyclerAdapter {

    TakeOrderAdapter(Context context, List items, int style) {
        super(context, items, style);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters; the RecyclerView attaches the row
        // itself.
        View view = inflater.inflate(R.layout.item_take_tea_child_list,
                parent, false);
        TakeOrderViewHolder holder = new TakeOrderViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    public void bindHolder(CommonViewHolder holder, int position) {
        TakeOrderViewHolder viewHolder = (TakeOrderViewHolder) holder;
        // The constructor's list must hold ChildTea objects, or this cast fails.
        ConfirmOrder.ChildTea child = (ConfirmOrder.ChildTea) getItem(position);
        viewHolder.tvTeaName.setText(child.getTeaName());
        viewHolder.tvDepot.setText(child.getDepotName());
        viewHolder.tvTeaType.setText(child.getTeaTypeCn());
        // The server's count text is shown as is, with no formatting here.
        viewHolder.tvCount.setText(child.getWithdrawCountCn());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommonViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class TakeOrderViewHolder extends CommonViewHolder {

        @BindView(R.id.tv_tea_name)
        TextView tvTeaName;
        @BindView(R.id.tv_tea_type)
        TextView tvTeaType;
        @BindView(R.id.tv_depot_name)
        TextView tvDepot;
        @BindView(R.id.tv_take_number)
        TextView tvCount;

        TakeOrderViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the four annotated fields from the row view.
            ButterKnife.bind(this, itemView);
        }

    }
}
