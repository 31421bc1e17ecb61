/*
 * Caches the nine views of a delivery address row, each looked up by id once in the constructor.
 * DeliveryAddrAdapter then fills the texts, swaps the default icon's background, toggles the
 * divider and attaches its four click listeners on every bind.
 */
package com.weltelin.www.components.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class DeliveryAddrViewHolder extends CommonViewHolder{
    public final LinearLayout itemParentLayout;
    public final TextView nameText;
    public final TextView phoneText;
    public final TextView addrText;
    public final LinearLayout defaultLayout;
    public final ImageView defaultIcon;
    public final TextView editText;
    public final TextView deleteText;
    /**
     * Only its visibility is used: the adapter hides it on the last row and shows it on every
     * other row.
     */
    public final View dividerView;

    public DeliveryAddrViewHolder(View itemView) {
        super(itemView);
        itemParentLayout = (LinearLayout) getView(R.id.ll_item_delivery_parent);
        nameText = (TextView) getView(R.id.tv_delivery_name);
        phoneText = (TextView) getView(R.id.tv_delivery_tele);
        addrText = (TextView) getView(R.id.tv_delivery_addr);
        defaultLayout = (LinearLayout) getView(R.id.ll_delivery_default);
        defaultIcon = (ImageView) getView(R.id.iv_delivery_default);
        editText = (TextView) getView(R.id.tv_delivery_edit);
        deleteText = (TextView) getView(R.id.tv_delivery_delete);
        dividerView = getView(R.id.v_divider);
    }
}
