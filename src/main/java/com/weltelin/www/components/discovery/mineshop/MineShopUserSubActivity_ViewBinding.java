/*
 * Looks up the two choice buttons by id and gives each a debounced click listener that forwards to
 * the activity's onClick. unbind removes both listeners and throws if the bindings were already
 * cleared.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class MineShopUserSubActivity_ViewBinding implements Unbinder {
    private MineShopUserSubActivity target;

    private View viewNoBind;
    private View viewBind;

    public MineShopUserSubActivity_ViewBinding(final MineShopUserSubActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_mine_shop_user_no_bind, "method 'onClick'");
        viewNoBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_shop_user_bind, "method 'onClick'");
        viewBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // There are no bound fields to reset, so unbind only clears the target and the two
        // listeners.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Clearing the listeners releases their captured reference to the activity.
        viewNoBind.setOnClickListener(null);
        viewNoBind = null;
        viewBind.setOnClickListener(null);
        viewBind = null;
    }
}
