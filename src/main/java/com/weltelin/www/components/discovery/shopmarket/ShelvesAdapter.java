/*
 * Shows shelf items as rows of year and tea name, with one layout and one holder type. A row's
 * year label is shown only when its year differs from the row above, so runs of equal years read
 * as groups. A tap on a row passes its position and item to the listener held by the base adapter.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.components.discovery.shopmarket.model.ShelvesList;

import java.util.List;

/**
 * @implNote 选择在售茶品上架
 */
public class ShelvesAdapter extends BaseRecyclerAdapter<ShelvesList.Shelves> {

    /**
     * The type argument is passed straight to the base adapter; ShelvesActivity passes 1.
     */
    ShelvesAdapter(Context context, List<ShelvesList.Shelves> list, int type) {
        super(context, list, type);
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder viewHolder, final int position) {
        final TakeOrderViewHolder mViewHolder = (TakeOrderViewHolder) viewHolder;
        final ShelvesList.Shelves keyTeas = getItem(position);

        mViewHolder.tvYear.setText(keyTeas.getYear());
        mViewHolder.tvTeaName.setText(keyTeas.getName());

        // Visibility is set in every branch because holders are reused. For example, years 2018,
        // 2018, 2019 give visible, gone, visible. Only adjacent rows are compared, so equal years
        // that are not next to each other each get their own label.
        if (position > 0) {
            if (TextUtils.equals(getItem(position - 1).getYear(), keyTeas.getYear()))
                mViewHolder.tvYear.setVisibility(View.GONE);
            else
                mViewHolder.tvYear.setVisibility(View.VISIBLE);
        } else
            mViewHolder.tvYear.setVisibility(View.VISIBLE);

        // Captures the position and item at bind time; the null check lets rows be tapped safely
        // when no listener is set.
        mViewHolder.llParent.setOnClickListener(view -> {
            if (null != onItemClickListener)
                onItemClickListener.onItemClick(view, position, keyTeas);
        });
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because RecyclerView adds the view itself; the holder is
        // also stored as the view's tag.
        final View v = inflater.inflate(R.layout.item_mine_shop_user_ask_buy_tea, parent, false);
        final TakeOrderViewHolder viewHolder = new TakeOrderViewHolder(v);
        v.setTag(viewHolder);
        return viewHolder;
    }

    public class TakeOrderViewHolder extends CommonViewHolder {
        @BindView(R.id.ll_ask_buy_item_parent)
        LinearLayout llParent;
        @BindView(R.id.tv_ask_buy_year)
        TextView tvYear;
        @BindView(R.id.tv_ask_buy_tea_name)
        TextView tvTeaName;

        TakeOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
