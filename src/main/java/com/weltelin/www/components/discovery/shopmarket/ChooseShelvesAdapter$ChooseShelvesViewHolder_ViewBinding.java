/*
 * Finds the single tvDepend text view in a ChooseShelvesAdapter row and assigns it to the holder
 * when constructed, then clears it in unbind. A second unbind throws IllegalStateException.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ChooseShelvesAdapter$ChooseShelvesViewHolder_ViewBinding implements Unbinder {
    private ChooseShelvesAdapter.ChooseShelvesViewHolder target;

    public ChooseShelvesAdapter$ChooseShelvesViewHolder_ViewBinding(ChooseShelvesAdapter
                                                                            .ChooseShelvesViewHolder target, View source) {
        this.target = target;

        // The lookup fails with an error naming tvDepend if the row has no such view or it is not
        // a TextView.
        target.tvDepend = Utils.findRequiredViewAsType(source, R.id.tv_depend_by_choose, "field " +
                "'tvDepend'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooseShelvesAdapter.ChooseShelvesViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDepend = null;
    }
}
