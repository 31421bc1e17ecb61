/*
 * Connects a ShopMarketYearFilterPw to the views inside its content view. Five clickable views
 * forward to the popup's single onClick(View). The three price views are both fields and click
 * targets, so each is looked up once and then cast. Reset and confirm are click-only. unbind nulls
 * the fields, detaches every listener and clears the target.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ShopMarketYearFilterPw_ViewBinding implements Unbinder {
    /**
     * The popup being bound. It becomes null after unbind.
     */
    private ShopMarketYearFilterPw target;

    /**
     * These views are kept so unbind can detach their listeners, including reset and confirm,
     * which have no field in the popup.
     */
    private View view2131297934;
    private View view2131297936;
    private View view2131297935;
    private View view2131297937;
    private View view2131297929;

    public ShopMarketYearFilterPw_ViewBinding(final ShopMarketYearFilterPw target, View source) {
        this.target = target;

        target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_mf_header, "field 'llHeader'", LinearLayout.class);
        // One local is reused for each lookup that both sets a field and adds a listener.
        View view;
        // The description names both uses, so a missing view reports the field and the method
        // together.
        view = Utils.findRequiredView(source, R.id.tv_mf_price_default, "field 'tvPriceDefault' and method 'onClick'");
        // castView throws if the found view is not a TextView.
        target.tvPriceDefault = Utils.castView(view, R.id.tv_mf_price_default, "field 'tvPriceDefault'", TextView.class);
        view2131297934 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mf_price_up, "field 'tvPriceUp' and method 'onClick'");
        target.tvPriceUp = Utils.castView(view, R.id.tv_mf_price_up, "field 'tvPriceUp'", TextView.class);
        view2131297936 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mf_price_down, "field 'tvPriceDown' and method 'onClick'");
        target.tvPriceDown = Utils.castView(view, R.id.tv_mf_price_down, "field 'tvPriceDown'", TextView.class);
        view2131297935 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The grid gets no listener here; the popup sets its item click listener itself in
        // bindViews.
        target.gvDepot = Utils.findRequiredViewAsType(source, R.id.gv_year_choose, "field 'gvDepot'", GridView.class);
        view = Utils.findRequiredView(source, R.id.tv_mf_reset, "method 'onClick'");
        view2131297937 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mf_confirm, "method 'onClick'");
        view2131297929 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ShopMarketYearFilterPw target = this.target;
        // Unbinding a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llHeader = null;
        target.tvPriceDefault = null;
        target.tvPriceUp = null;
        target.tvPriceDown = null;
        target.gvDepot = null;

        // The listeners capture target, so they are removed before the references are dropped.
        view2131297934.setOnClickListener(null);
        view2131297934 = null;
        view2131297936.setOnClickListener(null);
        view2131297936 = null;
        view2131297935.setOnClickListener(null);
        view2131297935 = null;
        view2131297937.setOnClickListener(null);
        view2131297937 = null;
        view2131297929.setOnClickListener(null);
        view2131297929 = null;
    }
}
