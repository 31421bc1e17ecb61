/*
 * Fills ShopFooterViewHolder.llParent from the row view by id and nulls it on unbind. A second
 * unbind throws IllegalStateException because target is cleared on the first call.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ShopFooterViewHolder_ViewBinding implements Unbinder {
    private ShopFooterViewHolder target;

    public ShopFooterViewHolder_ViewBinding(ShopFooterViewHolder target, View source) {
        this.target = target;

        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_mine_shop_user_bottom_parent, "field 'llParent'", LinearLayout.class);
    }

    @Override public void unbind() {
        ShopFooterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llParent = null;
    }
}
