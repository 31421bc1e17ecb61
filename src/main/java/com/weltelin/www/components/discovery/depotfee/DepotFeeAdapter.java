/*
 * Shows a list of fee rows in two layouts chosen per item: overdue rows are display-only, while
 * non-overdue rows show a fee for the selected renewal period and a checkbox. getItemViewType
 * picks the layout from the model's type, createHolder inflates the matching holder, and
 * bindHolder fills it and wires clicks back to onItemClickListener. Binding also writes the
 * period's fee into the model's money, so once a row has been bound its model matches what it
 * shows.
 */
package com.weltelin.www.components.discovery.depotfee;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.viewmodels.ArrearViewModel;

import java.util.List;

public class DepotFeeAdapter extends BaseRecyclerAdapter {

    public DepotFeeAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommonViewHolder) holder, position);
    }

    /**
     * Type 0 when the model's type equals the arrear string resource, otherwise 1;
     * TextUtils.equals treats a null type as unequal, so such a row uses the non-overdue layout.
     * bindHolder calls this again to decide which holder cast is valid, so the two must stay in
     * step.
     */
    @Override
    public int getItemViewType(int position) {
        ArrearViewModel viewModel = (ArrearViewModel) mList.get(position);
        if (TextUtils.equals(mContext.getString(R.string.arrear), viewModel.getType())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder;
        View view;
        if (viewType == 0) {
            //欠费类
            view = inflater.inflate(R.layout.item_arrear_depot_fee, parent, false);
            holder = new ArrearFeeViewHolder(view);
        } else {
            //未欠费类
            view = inflater.inflate(R.layout.item_unarrear_depot_fee, parent, false);
            holder = new UnarrearFeeViewHolder(view);
        }
        // Storing the holder as the row view's tag lets code that only has the view get its holder
        // back through getTag.
        view.setTag(holder);
        return holder;
    }

    @Override
    public void bindHolder(final CommonViewHolder holder, final int position) {
        final ArrearViewModel viewModel = (ArrearViewModel) getItem(position);
        if (getItemViewType(position) == 0) {
            ArrearFeeViewHolder arrearHolder = (ArrearFeeViewHolder) holder;
            arrearHolder.teaName.setText(viewModel.getTeaName());
            arrearHolder.money.setText(new StringBuilder().append("¥").append(viewModel.getMoney()));
            arrearHolder.count.setText(viewModel.getShowCount());
            arrearHolder.dayCount.setText(new StringBuffer().append("逾期天数：").append(viewModel.getDayNum()));
            arrearHolder.startEndTime.setText(viewModel.getShowTime());
        } else {
            final UnarrearFeeViewHolder unarrearHolder = (UnarrearFeeViewHolder) holder;
            // Icons are reset to unselected first, then set from isChoose further down, so a
            // recycled holder does not keep the previous row's selection.
            unarrearHolder.unselectedIcon.setVisibility(View.VISIBLE);
            unarrearHolder.selectedIcon.setVisibility(View.GONE);
            unarrearHolder.teaName.setText(viewModel.getTeaName());
            // Chosen month maps to a fee field: 1→oneFee, 3→twoFee, 6→threeFee, 12→fourFee, and
            // the shown fee is copied into the model's money; e.g. chooseMonth 6 with threeFee 300
            // shows ¥300 and sets money to 300. Any other month value leaves both the money text
            // and the model untouched.
            if (viewModel.getChooseMonth() == 1) {
                unarrearHolder.money.setText(new StringBuilder().append("¥").append(viewModel.getOneFee()));
                viewModel.setMoney(viewModel.getOneFee());
            } else if (viewModel.getChooseMonth() == 3) {
                unarrearHolder.money.setText(new StringBuilder().append("¥").append(viewModel.getTwoFee()));
                viewModel.setMoney(viewModel.getTwoFee());
            } else if (viewModel.getChooseMonth() == 6) {
                unarrearHolder.money.setText(new StringBuilder().append("¥").append(viewModel.getThreeFee()));
                viewModel.setMoney(viewModel.getThreeFee());
            } else if (viewModel.getChooseMonth() == 12) {
                unarrearHolder.money.setText(new StringBuilder().append("¥").append(viewModel.getFourFee()));
                viewModel.setMoney(viewModel.getFourFee());
            }
            unarrearHolder.dayCount.setText(new StringBuffer().append("剩余天数：").append(viewModel.getDayNum()));
            unarrearHolder.count.setText(viewModel.getShowCount());
            // Label follows the same four month values; any other value leaves the label as it
            // was.
            if (viewModel.getChooseMonth() == 1) {
                unarrearHolder.monthText.setText("1个月");
            } else if (viewModel.getChooseMonth() == 3) {
                unarrearHolder.monthText.setText("3个月");
            } else if (viewModel.getChooseMonth() == 6) {
                unarrearHolder.monthText.setText("6个月");
            } else if (viewModel.getChooseMonth() == 12) {
                unarrearHolder.monthText.setText("12个月");
            }
            unarrearHolder.startEndTime.setText(viewModel.getShowTime());

            //选择变更
            if (viewModel.isChoose()) {
                unarrearHolder.unselectedIcon.setVisibility(View.GONE);
                unarrearHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                unarrearHolder.selectedIcon.setVisibility(View.GONE);
                unarrearHolder.unselectedIcon.setVisibility(View.VISIBLE);
            }

            // The month row asks the screen for the month chooser.
            unarrearHolder.chooseMonthLayout.setOnClickListener(view -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(view, position, viewModel);
            });
            // The checkbox toggles from the icons' current visibility rather than from the model,
            // then stores the new state with setChoose; position and viewModel are the ones
            // captured at bind time.
            unarrearHolder.checkboxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (unarrearHolder.unselectedIcon.getVisibility() == View.VISIBLE) {
                        //选中
                        unarrearHolder.unselectedIcon.setVisibility(View.GONE);
                        unarrearHolder.selectedIcon.setVisibility(View.VISIBLE);
                        viewModel.setChoose(true);
                    } else {
                        unarrearHolder.selectedIcon.setVisibility(View.GONE);
                        unarrearHolder.unselectedIcon.setVisibility(View.VISIBLE);
                        viewModel.setChoose(false);
                    }
                    if (onItemClickListener != null) {
                        // The choice is still saved on the model when the tea name is empty, but
                        // the listener is not told about such rows.
                        if (TextUtils.isEmpty(viewModel.getTeaName())) return;
                        onItemClickListener.onItemClick(view, position, viewModel);
                    }
                }
            });
        }
    }

}
