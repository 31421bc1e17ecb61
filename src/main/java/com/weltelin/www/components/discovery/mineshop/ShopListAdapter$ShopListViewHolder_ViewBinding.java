/*
 * Fills the four view fields of ShopListAdapter.ShopListViewHolder from a shop row: the clickable
 * parent, the name text, the selection icon and the divider. Each lookup is required, so a row
 * layout missing one of these ids fails when the holder is built, before bindHolder runs. unbind
 * nulls the fields and the target, and calling it again throws.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ShopListAdapter$ShopListViewHolder_ViewBinding implements Unbinder {
    private ShopListAdapter.ShopListViewHolder target;

    public ShopListAdapter$ShopListViewHolder_ViewBinding(ShopListAdapter.ShopListViewHolder target, View source) {
        this.target = target;

        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_current_shop_parent, "field 'rlParent'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvName'", TextView.class);
        target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_select_shop_state, "field 'ivState'", ImageView.class);
        // The divider is used only for visibility, so it is looked up as a plain View without a
        // type check.
        target.divider = Utils.findRequiredView(source, R.id.current_shop_divider, "field 'divider'");
    }

    @Override public void unbind() {
        ShopListAdapter.ShopListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlParent = null;
        target.tvName = null;
        target.ivState = null;
        target.divider = null;
    }
}
