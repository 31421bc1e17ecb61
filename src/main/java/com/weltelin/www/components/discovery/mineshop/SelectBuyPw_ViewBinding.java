/*
 * Sets SelectBuyPw's rlParent and lvTeaBuy by looking up their ids in the popup's layout, and
 * clears them on unbind. A lookup fails at once if a view is missing or has the wrong type.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class SelectBuyPw_ViewBinding implements Unbinder {
    private SelectBuyPw target;

    public SelectBuyPw_ViewBinding(SelectBuyPw target, View source) {
        this.target = target;

        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_select_tea_buy, "field 'rlParent'", RelativeLayout.class);
        target.lvTeaBuy = Utils.findRequiredViewAsType(source, R.id.rv_pw_select_buy_tea, "field 'lvTeaBuy'", ListView.class);
    }

    @Override public void unbind() {
        SelectBuyPw target = this.target;
        // Unbinding a second time throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlParent = null;
        target.lvTeaBuy = null;
    }
}
