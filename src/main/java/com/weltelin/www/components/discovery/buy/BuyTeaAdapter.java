/*
 * Binds BuyTeaViewModel items into item_buy_tea rows for a BaseRefreshAdapter list and reports
 * taps on a row to the inherited item click listener. createHolder inflates the row and stores its
 * BuyTeaHolder as the item view's tag. bindHolder fills the holder and registers the adapter as
 * the row's click handler. onClick reads the holder back from the clicked view's tag to find the
 * adapter position and the item.
 */
package com.weltelin.www.components.discovery.buy;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRefreshAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.viewmodels.BuyTeaViewModel;
import com.weltelin.www.webserver.helper.image.ImageLoader2;

import java.util.List;

public class BuyTeaAdapter extends BaseRefreshAdapter implements View.OnClickListener {

    public BuyTeaAdapter(Context context, List dataList, int viewType) {
        super(context, dataList, viewType);
    }

    public CommonViewHolder createHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = inflater.inflate(R.layout.item_buy_tea, parent, false);
        BuyTeaHolder holder = new BuyTeaHolder(itemView);
        itemView.setTag(holder);
        return holder;
    }

    public void bindHolder(final CommonViewHolder holder, int position, boolean isItem) {
        final BuyTeaViewModel buyTeaViewModel = (BuyTeaViewModel) getItem(position);
        BuyTeaHolder buyTeaHolder = (BuyTeaHolder) holder;
        if (!TextUtils.isEmpty(buyTeaViewModel.getPictureAddr())) {
            // Images are requested as a 60dp square converted to pixels, with the default tea
            // drawable passed for both drawable arguments and the adapter's toString() as an extra
            // argument. With no picture address, the default drawable is set directly.
            int widthAndHeight = ScreenUtil.dp2px(60.0F);
            ImageLoader2.load(mContext, buyTeaViewModel.getPictureAddr(),
                    widthAndHeight, widthAndHeight,
                    R.drawable.iv_default_tea,
                    R.drawable.iv_default_tea,
                    toString(), buyTeaHolder.pictureView);
        } else {
            buyTeaHolder.pictureView.setImageResource(R.drawable.iv_default_tea);
        }
        // The name is cut with a trailing ellipsis to three sevenths of the screen width in
        // integer pixels; for example, a 1080 px screen gives 3240 / 7 = 462 px.
        buyTeaHolder.nameView.setText(TextUtils.ellipsize(buyTeaViewModel.getTeaName(),
                buyTeaHolder.nameView.getPaint(), ScreenUtil.getScreenWidth() * 3 / 7, TextUtils.TruncateAt.END));
        buyTeaHolder.priceView.setText(buyTeaViewModel.getPrice());
        buyTeaHolder.typeView.setText(buyTeaViewModel.getTeaType());
        // Only the last row shows its divider.
        if (position == getItemCount() - 1) {
            buyTeaHolder.divider.setVisibility(View.VISIBLE);
        } else {
            buyTeaHolder.divider.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the hot-sell icon's space, so the row layout does not
        // shift between items.
        buyTeaHolder.typeIcon.setVisibility(buyTeaViewModel.isHotSell() ? View.VISIBLE : View.INVISIBLE);
        buyTeaHolder.priceTabView.setText(buyTeaViewModel.isNewTea() ?
                mContext.getString(R.string.the_retail_price) : mContext.getString(R.string.refer_to_the_average));
        buyTeaHolder.parentLayout.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        bindHolder((CommonViewHolder) holder, position, isItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return createHolder(parent, viewType, isItem);
    }

    @Override
    public void onClick(View v) {
        BuyTeaHolder tea = (BuyTeaHolder) v.getTag();
        int position = tea.getAdapterPosition();
        BuyTeaViewModel data = (BuyTeaViewModel) getItem(position);
        // Taps are forwarded only when a listener is set and the item has a non-empty spu id; the
        // adapter's view type is passed along.
        if (onItemClickListener != null && !TextUtils.isEmpty(data.getSpuId()))
            onItemClickListener.onItemClick(v, position, data, getViewType());
    }
}
