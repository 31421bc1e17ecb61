/*
 * Binds the title text and the parent row of one other-channel row to the fields of
 * PayAdapter.PayViewHolder, and nulls them on unbind. The lookup throws if either id is missing
 * from the row or has the wrong type, and a second unbind call throws IllegalStateException.
 */
package com.weltelin.www.components.pay;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class PayAdapter$PayViewHolder_ViewBinding implements Unbinder {
    private PayAdapter.PayViewHolder target;

    public PayAdapter$PayViewHolder_ViewBinding(PayAdapter.PayViewHolder target, View source) {
        this.target = target;

        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_other_channel_parent, "field 'rlParent'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_other_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        PayAdapter.PayViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind fail the null check above.
        this.target = null;

        target.rlParent = null;
        target.tvTitle = null;
    }
}
