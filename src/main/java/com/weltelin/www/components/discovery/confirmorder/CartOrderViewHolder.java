/*
 * Holds the six views of one cart-order row, looked up by resource id once when the holder is
 * built, so CartOrderAdapter binds through these fields.
 */
package com.weltelin.www.components.discovery.confirmorder;

import android.view.View;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

public class CartOrderViewHolder extends CommonViewHolder {

    public final RoundedImageView teaPicture;
    public final TextView teaName;
    public final TextView teaType;
    public final TextView unitPrice;
    public final TextView count;
    public final TextView sum;

    CartOrderViewHolder(View view) {
        super(view);
        // Each lookup is cast to the widget type the layout should hold. A mismatch fails here
        // with a ClassCastException.
        teaPicture = (RoundedImageView) getView(R.id.iv_cart_tea_pic);
        teaName = (TextView) getView(R.id.tv_cart_tea_name);
        teaType = (TextView) getView(R.id.tv_cart_tea_type);
        unitPrice = (TextView) getView(R.id.tv_cart_tea_unit_price);
        count = (TextView) getView(R.id.tv_cart_tea_count);
        sum = (TextView) getView(R.id.tv_item_sum);
    }
}
