/*
 * Binds the adapter holder's tvDepend field to its text view by id and clears it again in unbind,
 * which throws if called after the bindings are already cleared.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class AskBuyAdapter$AskBuyTypeViewHolder_ViewBinding implements Unbinder {
    private AskBuyAdapter.AskBuyTypeViewHolder target;

    public AskBuyAdapter$AskBuyTypeViewHolder_ViewBinding(AskBuyAdapter.AskBuyTypeViewHolder target, View source) {
        this.target = target;

        // Lookup fails with the quoted description if the row layout lacks this id.
        target.tvDepend = Utils.findRequiredViewAsType(source, R.id.tv_depend_by_choose, "field 'tvDepend'", TextView.class);
    }

    @Override
    public void unbind() {
        AskBuyAdapter.AskBuyTypeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDepend = null;
    }
}
