/*
 * Caches the views of one item_buy_tea row, each looked up once by id through
 * CommonViewHolder.getView when the holder is built. BuyTeaAdapter can then bind every field
 * without repeated lookups.
 */
package com.weltelin.www.components.discovery.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class BuyTeaHolder extends CommonViewHolder {

    public final LinearLayout parentLayout;
    public final ImageView typeIcon;
    public final RoundedImageView pictureView;
    public final TextView nameView;
    public final TextView priceView;
    public final TextView typeView;
    public final TextView priceTabView;
    public final View divider;

    /**
     * The constructor is package-private, so only code in this package, such as
     * BuyTeaAdapter.createHolder, can build the holder.
     */
    BuyTeaHolder(View itemView) {
        super(itemView);
        parentLayout = getView(R.id.ll_item_buy_tea_parent);
        typeIcon = getView(R.id.iv_buy_tea_type);
        pictureView = getView(R.id.riv_buy_tea_picture);
        nameView = getView(R.id.tv_buy_tea_name);
        priceView = getView(R.id.tv_buy_tea_price);
        typeView = getView(R.id.tv_buy_tea_type);
        priceTabView = getView(R.id.tv_buy_tea_price_tab);
        divider = getView(R.id.v_divider);
    }
}
