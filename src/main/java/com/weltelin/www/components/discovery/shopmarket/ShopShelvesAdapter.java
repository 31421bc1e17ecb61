/*
 * Binds ShopShelvesViewModel items into item_shop_shelves_list rows: picture, shortened name,
 * type, unit price, two sale figures, a selection indicator and an edit button. Selection lives in
 * two places, the adapter's mSelected index and each item's choose flag, and a row shows as
 * selected only when both agree. The indicator toggles the item's flag and then calls the shared
 * onItemClickListener; the edit button calls the same listener without toggling, so the listener
 * tells them apart by the view it receives. setSelected and setNormal only store values and take
 * effect on the next bind, so callers must refresh the list after them.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseRecyclerAdapter;
import com.weltelin.www.base.CommonViewHolder;
import com.weltelin.www.components.discovery.shopmarket.model.ShopShelvesViewModel;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.webserver.helper.image.ImageLoader2;

import java.util.List;

public class ShopShelvesAdapter extends BaseRecyclerAdapter<ShopShelvesViewModel> {

    /**
     * Index of the one row allowed to look selected; -1 matches no position, so no row is selected
     * until setSelected is called.
     */
    private int mSelected = -1;

    public void setNormal(boolean normal) {
        isNormal = normal;
    }

    /**
     * True hides the selection indicator on every row; rows show it by default.
     */
    private boolean isNormal = false;

    public ShopShelvesAdapter(Context context, List<ShopShelvesViewModel> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder commonViewHolder, int position) {
        ShopShelvesViewHolder holder = (ShopShelvesViewHolder) commonViewHolder;
        final ShopShelvesViewModel item = getItem(position);
        // The picture is requested as a square of 60dp converted to pixels, with the same default
        // drawable used as both placeholder and error image.
        int size = ScreenUtil.dp2px(60.0F);
        ImageLoader2.load(mContext, item.getPicUrl(), size, size, R.drawable.iv_default_tea, R.drawable.iv_default_tea, toString(), holder.ivPic);

        // The name is cut with a trailing ellipsis to five eighths of the screen width, measured
        // with the row's own text paint; on a 1080 px wide screen the limit is 1080 * 5 / 8 = 675
        // px.
        holder.tvName.setText(TextUtils.ellipsize(item.getName(), holder.tvName.getPaint(), ScreenUtil.getScreenWidth() * 5 / 8, TextUtils.TruncateAt.END));
        holder.tvType.setText(item.getTeaTypeCn());
        holder.tvUnitPrice.setText(item.getUnitPrice());
        holder.tvOnSell.setText(item.getOnSell());
        holder.tvOnSale.setText(item.getCompleteSell());
        // Only the last row hides its divider; the visible branch is needed because recycled rows
        // keep the state of their previous item.
        holder.divider.setVisibility(position == getItemCount() - 1 ? View.GONE :View.VISIBLE);
        holder.ivState.setVisibility(isNormal ? View.GONE :View.VISIBLE);
        // Any row that is not mSelected has its item's flag reset to false during bind, so a flag
        // set on some other row is lost as soon as that row is rebound.
        if (mSelected == position && item.isChoose()) {
            holder.ivState.setImageResource(R.drawable.iv_select_sel);
        } else {
            item.setChoose(false);
            holder.ivState.setImageResource(R.drawable.iv_select_nor);
        }

        // The click flips the item's flag but does not redraw; the checked image appears only
        // after the caller rebinds the row. The position passed on is the one captured at bind
        // time.
        holder.ivState.setOnClickListener(v -> {
            item.setChoose(!item.isChoose());
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position, item);
            }
        });
        // The edit button forwards the same position and item as the indicator, but leaves the
        // choose flag unchanged.
        holder.tvEdit.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position, item);
            }
        });
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_shop_shelves_list, parent, false);
        ShopShelvesViewHolder viewHolder = new ShopShelvesViewHolder(view);
        // The holder is also kept as the row view's tag, so it can be reached from the view
        // through getTag.
        view.setTag(viewHolder);
        return viewHolder;
    }

    public class ShopShelvesViewHolder extends CommonViewHolder {


        @BindView(R.id.iv_shop_shelves_choose_state)
        ImageView ivState;
        @BindView(R.id.iv_shop_shelves_tea_pic)
        ImageView ivPic;
        @BindView(R.id.tv_shop_shelves_tea_name)
        TextView tvName;
        @BindView(R.id.tv_shop_shelves_tea_type)
        TextView tvType;
        @BindView(R.id.tv_shop_shelves_unit_price)
        TextView tvUnitPrice;
        @BindView(R.id.tv_shop_shelves_on_sell)
        TextView tvOnSell;
        @BindView(R.id.tv_shop_shelves_on_sale)
        TextView tvOnSale;
        @BindView(R.id.tv_shop_shelves_edit)
        TextView tvEdit;
        @BindView(R.id.shelves_list_divider)
        View divider;

        public ShopShelvesViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields below from itemView; a layout lacking one of these ids
            // throws here.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only records the index, with no notify call, so the list must be refreshed for the change to
     * show.
     */
    public void setSelected(int position) {
        mSelected = position;
    }
}
