/*
 * Finds the tea type TextView in a TeaTypeAdapter row, stores it in the holder's tvTeaType field,
 * and clears it again on unbind. The lookup throws if the row lacks a TextView with that id, and a
 * second unbind throws because the holder reference is already null.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class TeaTypeAdapter$TeaTypeViewHolder_ViewBinding implements Unbinder {
    private TeaTypeAdapter.TeaTypeViewHolder target;

    public TeaTypeAdapter$TeaTypeViewHolder_ViewBinding(TeaTypeAdapter.TeaTypeViewHolder target, View source) {
        this.target = target;

        target.tvTeaType = Utils.findRequiredViewAsType(source, R.id.tv_tea_type, "field 'tvTeaType'", TextView.class);
    }

    @Override
    public void unbind() {
        TeaTypeAdapter.TeaTypeViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the reference first is what makes any later unbind call fail.
        this.target = null;

        target.tvTeaType = null;
    }
}
