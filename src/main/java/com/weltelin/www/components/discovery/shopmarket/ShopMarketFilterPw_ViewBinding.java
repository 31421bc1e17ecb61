/*
 * Connects ShopMarketFilterPw to its inflated layout. The constructor looks up each view by id in
 * source, stores the nine option TextViews in the target's fields, and attaches a click listener
 * to all eleven clickable views that forwards to target.onClick. It keeps its own reference to
 * each clickable view so that unbind can detach the listeners and clear the target's fields. A
 * binding can be cleared only once; a second unbind throws.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ShopMarketFilterPw_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here marks the binding as already cleared.
     */
    private ShopMarketFilterPw target;

    /**
     * One field per clickable view, kept only so unbind can remove its listener. Reset and confirm
     * are reachable only through these fields, because the target has no fields for them.
     */
    private View view2131297932;
    private View view2131297936;
    private View view2131297935;
    private View view2131297934;
    private View view2131297930;
    private View view2131297931;
    private View view2131298056;
    private View view2131298057;
    private View view2131298055;
    private View view2131297937;
    private View view2131297929;

    public ShopMarketFilterPw_ViewBinding(ShopMarketFilterPw target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when source has no view with this id and puts the description
        // string in the error message; castView throws when the view found is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_mf_price_default, "field 'tvPriceDefault' and method 'onClick'");
        target.tvPriceDefault = Utils.castView(view, R.id.tv_mf_price_default, "field 'tvPriceDefault'", TextView.class);
        view2131297934 = view;
        // The debouncing listener ignores a click that arrives before a previous click, on any
        // debouncing listener, has finished being handled. This keeps a fast double tap from
        // running onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view itself is forwarded, and the target's onClick switches on its
                // id.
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
        view = Utils.findRequiredView(source, R.id.tv_mf_count_default, "field 'tvCountDefault' and method 'onClick'");
        target.tvCountDefault = Utils.castView(view, R.id.tv_mf_count_default, "field 'tvCountDefault'", TextView.class);
        view2131297930 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mf_count_up, "field 'tvCountUp' and method 'onClick'");
        target.tvCountUp = Utils.castView(view, R.id.tv_mf_count_up, "field 'tvCountUp'", TextView.class);
        view2131297932 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mf_count_down, "field 'tvCountDown' and method 'onClick'");
        target.tvCountDown = Utils.castView(view, R.id.tv_mf_count_down, "field 'tvCountDown'", TextView.class);
        view2131297931 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_others_default, "field 'tvOthersDefault' and method 'onClick'");
        target.tvOthersDefault = Utils.castView(view, R.id.tv_others_default, "field 'tvOthersDefault'", TextView.class);
        view2131298055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_others_myaccount, "field 'tvOthersMyaccount' and method 'onClick'");
        target.tvOthersMyaccount = Utils.castView(view, R.id.tv_others_myaccount, "field 'tvOthersMyaccount'", TextView.class);
        view2131298056 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_others_otheraccount, "field 'tvOthersOtherAccount' and method 'onClick'");
        target.tvOthersOtherAccount = Utils.castView(view, R.id.tv_others_otheraccount, "field 'tvOthersOtherAccount'", TextView.class);
        view2131298057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Reset and confirm get only a click listener, with no field on the target.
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
        ShopMarketFilterPw target = this.target;
        // A second call finds target already null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // After this, any bind or set method on the popup that touches these fields throws
        // NullPointerException.
        target.tvPriceDefault = null;
        target.tvPriceUp = null;
        target.tvPriceDown = null;
        target.tvCountDefault = null;
        target.tvCountUp = null;
        target.tvCountDown = null;
        target.tvOthersDefault = null;
        target.tvOthersMyaccount = null;
        target.tvOthersOtherAccount = null;

        // Removing the listener drops the anonymous listener's reference to the popup, so the view
        // no longer keeps it reachable.
        view2131297934.setOnClickListener(null);
        view2131297934 = null;
        view2131297936.setOnClickListener(null);
        view2131297936 = null;
        view2131297935.setOnClickListener(null);
        view2131297935 = null;
        view2131297930.setOnClickListener(null);
        view2131297930 = null;
        view2131297932.setOnClickListener(null);
        view2131297932 = null;
        view2131297931.setOnClickListener(null);
        view2131297931 = null;
        view2131298055.setOnClickListener(null);
        view2131298055 = null;
        view2131298056.setOnClickListener(null);
        view2131298056 = null;
        view2131298057.setOnClickListener(null);
        view2131298057 = null;
        view2131297937.setOnClickListener(null);
        view2131297937 = null;
        view2131297929.setOnClickListener(null);
        view2131297929 = null;
    }
}
