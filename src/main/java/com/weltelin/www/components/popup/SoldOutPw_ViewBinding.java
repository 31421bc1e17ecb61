/*
 * Connects SoldOutPw's two buttons to its onClick. Each button gets ButterKnife's debouncing
 * listener so that rapid repeat clicks are dropped. The views are kept so that unbind can detach
 * them.
 */
package com.weltelin.www.components.popup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class SoldOutPw_ViewBinding implements Unbinder {
    private SoldOutPw target;

    private View cancelView;
    private View confirmView;

    public SoldOutPw_ViewBinding(final SoldOutPw target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the string names the bound
        // method for that error message.
        view = Utils.findRequiredView(source, R.id.ll_sold_out_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sold_out_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Unbinding twice fails fast. After the first call the listeners are cleared and the view
        // references released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
