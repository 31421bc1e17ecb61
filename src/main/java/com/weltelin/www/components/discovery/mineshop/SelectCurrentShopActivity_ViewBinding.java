/*
 * Sets SelectCurrentShopActivity's rvShop from its layout and routes clicks on the enter button to
 * enterShop. It keeps the button in enterShopView so that unbind can remove the click listener and
 * drop the reference.
 */
package com.weltelin.www.components.discovery.mineshop;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class SelectCurrentShopActivity_ViewBinding implements Unbinder {
    private SelectCurrentShopActivity target;
    private View enterShopView;

    public SelectCurrentShopActivity_ViewBinding(final SelectCurrentShopActivity target, View source) {
        this.target = target;

        View view;
        target.rvShop = Utils.findRequiredViewAsType(source, R.id.rv_select_current_shop, "field 'rvShop'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_enter_shop, "method 'enterShop'");
        enterShopView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one tap
        // cannot call enterShop twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.enterShop(v);
            }
        });
    }

    @Override public void unbind() {
        SelectCurrentShopActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvShop = null;

        // Removing the listener stops the button from holding a reference to the finished
        // activity.
        enterShopView.setOnClickListener(null);
        enterShopView = null;
    }
}
