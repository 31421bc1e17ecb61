/*
 * Looks up the six views of one ordering-list row by id, stores them in an AssetDetailViewHolder,
 * and clears them again on unbind. The constructor does the lookups and fails if an id is missing
 * or has the wrong type. unbind may run at most once, since a second call throws, and no click
 * listeners are set here, so unbind only has fields to null.
 */
package com.weltelin.www.components.asset;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class AssetDetailAdapter$AssetDetailViewHolder_ViewBinding implements Unbinder {
    private AssetDetailAdapter.AssetDetailViewHolder target;

    public AssetDetailAdapter$AssetDetailViewHolder_ViewBinding(AssetDetailAdapter.AssetDetailViewHolder target, View source) {
        this.target = target;
        target.tvPartCount = Utils.findRequiredViewAsType(source,
                R.id.tv_ordering_part_count, "field 'tvPartCount'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source,
                R.id.tv_ordering_total_price, "field 'tvPrice'", TextView.class);
        target.tvSelling = Utils.findRequiredViewAsType(source,
                R.id.tv_selling_count, "field 'tvSelling'", TextView.class);
        target.tvSold = Utils.findRequiredViewAsType(source,
                R.id.tv_sold_count, "field 'tvSold'", TextView.class);
        target.tvSoldOut = Utils.findRequiredViewAsType(source,
                R.id.tv_sold_out_tea, "field 'tvSoldOut'", TextView.class);
        // The divider is bound as a plain View, so no type check is made on it.
        target.mDivider = Utils.findRequiredView(source,
                R.id.divider_ordering_list, "field 'mDivider'");
    }

    @Override public void unbind() {
        AssetDetailAdapter.AssetDetailViewHolder target = this.target;
        // The target reference doubles as the already-unbound flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPartCount = null;
        target.tvPrice = null;
        target.tvSelling = null;
        target.tvSold = null;
        target.tvSoldOut = null;
        target.mDivider = null;
    }
}
