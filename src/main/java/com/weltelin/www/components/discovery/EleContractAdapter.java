/*
 * Shows a list of contract rows, each with a count, a total price, a time and a shop name, and
 * passes row clicks on to the base adapter's item listener. The base adapter's onCreateViewHolder
 * and onBindViewHolder overrides hand off to createHolder and bindItem. The click handler gets the
 * row back from the holder stored in the view's tag and forwards it only when the item has a
 * non-empty order id.
 */
package com.weltelin.www.components.discovery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRefreshAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.viewmodels.EleContractViewModel;

import java.util.List;

public class EleContractAdapter extends BaseRefreshAdapter implements View.OnClickListener {
    EleContractAdapter(Context c, List list, int viewType) {
        super(c, list, viewType);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType, boolean progressVisible) {
        View v = inflater.inflate(R.layout.item_ele_contract, parent, false);
        EleContractViewHolder eleContractViewHolder = new EleContractViewHolder(v);
        // onClick reads the holder back from the clicked view's tag, and the tag is set here on
        // the inflated root view.
        v.setTag(eleContractViewHolder);
        return eleContractViewHolder;
    }

    public void bindItem(CommonViewHolder holder, int position, boolean progressVisible) {

        EleContractViewModel viewModel = (EleContractViewModel) getItem(position);

        EleContractViewHolder h = (EleContractViewHolder) holder;

        h.tvCount.setText(viewModel.getShowCount());
        h.tvMoney.setText(viewModel.getShowToatlPrice());
        h.tvTime.setText(viewModel.getTime());
        // The adapter itself is the one click listener for every row, so it works out which row
        // was clicked from the view instead of capturing the position.
        h.llParent.setOnClickListener(this);
        h.tvShopName.setText(viewModel.getShowShop());

        //最后一项不显示分隔线
        if (position == getItemCount() - 1) {
            // Both branches set the visibility because holders are recycled, and a row that was
            // once last would otherwise keep its divider hidden. With getItemCount() of 5, only
            // position 4 hides it.
            h.mDivider.setVisibility(View.GONE);
        } else {
            h.mDivider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean progressVisible) {
        bindItem((CommonViewHolder) holder, position, progressVisible);
    }

    @Override
    public void onClick(View view) {
        EleContractViewHolder h = (EleContractViewHolder) view.getTag();
        // getAdapterPosition gives the row's position at click time, which can differ from the
        // position passed to bindItem if the list changed since.
        int position = h.getAdapterPosition();

        EleContractViewModel viewModel = (EleContractViewModel) getItem(position);
        // Items with an empty order id are ignored, so the listener only ever receives view models
        // that carry an order id.
        if (!TextUtils.isEmpty(viewModel.getOrderId())) {
            onItemClickListener.onItemClick(view, position, viewModel, getViewType());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean progressVisible) {
        return createHolder(parent, viewType, progressVisible);
    }
}
