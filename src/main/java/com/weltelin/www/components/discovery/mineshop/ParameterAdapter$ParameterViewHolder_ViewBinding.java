/*
 * Fills a parameter row holder's key and value text views from its item view by id. unbind sets
 * both fields back to null and refuses to run twice.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ParameterAdapter$ParameterViewHolder_ViewBinding implements Unbinder {
    private ParameterAdapter.ParameterViewHolder target;

    public ParameterAdapter$ParameterViewHolder_ViewBinding(ParameterAdapter.ParameterViewHolder target, View source) {
        this.target = target;

        target.tvKey = Utils.findRequiredViewAsType(source, R.id.tv_parameter_key, "field 'tvKey'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_parameter_value, "field 'tvValue'", TextView.class);
    }

    @Override
    public void unbind() {
        ParameterAdapter.ParameterViewHolder target = this.target;
        // Throws on a second unbind because the target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvKey = null;
        target.tvValue = null;
    }
}
