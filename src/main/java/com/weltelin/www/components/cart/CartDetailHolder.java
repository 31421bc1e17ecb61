/*
 * Keeps the list parent, tea name and count views of one cart detail row, looked up once by id in
 * the constructor, so binding code can set texts without searching the view tree again.
 */
package com.weltelin.www.components.cart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class CartDetailHolder extends CommonViewHolder {
    public final LinearLayout detailsParent;
    public final TextView teaName;
    public final TextView count;

    public CartDetailHolder(View itemView) {
        super(itemView);
        detailsParent = (LinearLayout) getView(R.id.ll_cart_details_parent);
        teaName = (TextView) getView(R.id.tv_cart_details_tea_name);
        count = (TextView) getView(R.id.tv_cart_details_count);
    }
}
