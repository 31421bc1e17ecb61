/*
 * Connects ChooseShelvesActivity to its layout. The two-argument constructor finds each bound view
 * by id and assigns it to the target's field. It also attaches a DebouncingOnClickListener to the
 * back, minus, add and next views, and each listener forwards to target.onClick. The one-argument
 * constructor searches from the window's decor view. unbind reverses all of this, and the
 * view2131296336-style fields exist only so that it can detach those listeners.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ChooseShelvesActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private ChooseShelvesActivity target;

    private View view2131296336;
    private View view2131296663;
    private View view2131297677;
    private View view2131297679;

    public ChooseShelvesActivity_ViewBinding(ChooseShelvesActivity target) {
        // Uses the whole window's decor view as the root of every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseShelvesActivity_ViewBinding(final ChooseShelvesActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the view is absent or of the wrong type, and the
        // description string names the field in the error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_choose_shelves_title, "field 'tvTitle'", TextView.class);
        target.rvDepend = Utils.findRequiredViewAsType(source, R.id.rv_choose_shelves_type_list, "field 'rvDepend'", RecyclerView.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_choose_shelves_number, "field 'etNumber'", EditText.class);
        target.tvStandardBg = Utils.findRequiredViewAsType(source, R.id.tv_choose_shelves_standard_cn, "field 'tvStandardBg'", TextView.class);
        target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tv_choose_shelves_standard, "field 'tvStandard'", TextView.class);
        target.etUnitPrice = Utils.findRequiredViewAsType(source, R.id.et_choose_shelves_unit_price, "field 'etUnitPrice'", EditText.class);
        target.tvUnitPriceStandard = Utils.findRequiredViewAsType(source, R.id.tv_choose_shelves_unit_price_standard, "field 'tvUnitPriceStandard'", TextView.class);
        target.tvGuidePrice = Utils.findRequiredViewAsType(source, R.id.tv_choose_shelves_guide_price, "field 'tvGuidePrice'", TextView.class);
        // Each clickable view is kept in its own field so unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view2131296663 = view;
        // The debouncing listener filters rapid repeat clicks before forwarding, so one tap cannot
        // start the same request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_shelves_minus, "method 'onClick'");
        view2131297679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_shelves_add, "method 'onClick'");
        view2131297677 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_choose_shelves_next, "method 'onClick'");
        view2131296336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseShelvesActivity target = this.target;
        // A second unbind call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rvDepend = null;
        target.etNumber = null;
        target.tvStandardBg = null;
        target.tvStandard = null;
        target.etUnitPrice = null;
        target.tvUnitPriceStandard = null;
        target.tvGuidePrice = null;

        // Detaching the listeners drops their references to the activity along with the view
        // references.
        view2131296663.setOnClickListener(null);
        view2131296663 = null;
        view2131297679.setOnClickListener(null);
        view2131297679 = null;
        view2131297677.setOnClickListener(null);
        view2131297677 = null;
        view2131296336.setOnClickListener(null);
        view2131296336 = null;
    }
}
