/*
 * Looks up each view of one shop-shelves list row by resource id and stores it in the matching
 * field of a ShopShelvesAdapter.ShopShelvesViewHolder, then clears those fields again on unbind.
 * All lookups run in the constructor, so a row layout missing an id, or holding a view of the
 * wrong type, fails when the holder is built rather than when the field is first used. The binding
 * is single-use: after one unbind the stored holder reference is null and a second unbind throws.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ShopShelvesAdapter$ShopShelvesViewHolder_ViewBinding implements Unbinder {
    private ShopShelvesAdapter.ShopShelvesViewHolder target;

    public ShopShelvesAdapter$ShopShelvesViewHolder_ViewBinding(ShopShelvesAdapter.ShopShelvesViewHolder target, View source) {
        this.target = target;

        // Each string argument is only the field description the helper puts into its error
        // message when the id is absent or the view has another type.
        target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_shop_shelves_choose_state, "field 'ivState'", ImageView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_shop_shelves_tea_pic, "field 'ivPic'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_shop_shelves_tea_name, "field 'tvName'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_shop_shelves_tea_type, "field 'tvType'", TextView.class);
        target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_shelves_unit_price, "field 'tvUnitPrice'", TextView.class);
        target.tvOnSell = Utils.findRequiredViewAsType(source, R.id.tv_shop_shelves_on_sell, "field 'tvOnSell'", TextView.class);
        target.tvOnSale = Utils.findRequiredViewAsType(source, R.id.tv_shop_shelves_on_sale, "field 'tvOnSale'", TextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_shop_shelves_edit, "field 'tvEdit'", TextView.class);
        // The divider is fetched as a plain View, so no type check applies to it, only the
        // presence check.
        target.divider = Utils.findRequiredView(source, R.id.shelves_list_divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        ShopShelvesAdapter.ShopShelvesViewHolder target = this.target;
        // A repeated unbind is turned into an IllegalStateException instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so the binding counts as spent
        // even if a later step fails.
        this.target = null;

        target.ivState = null;
        target.ivPic = null;
        target.tvName = null;
        target.tvType = null;
        target.tvUnitPrice = null;
        target.tvOnSell = null;
        target.tvOnSale = null;
        target.tvEdit = null;
        target.divider = null;
    }
}
