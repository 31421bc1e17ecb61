/*
 * Connects a ShopMarketSpecActivity to the views of its layout. The constructor looks up seven
 * views by resource id and stores them in the activity's fields. It then puts click listeners on
 * three more views, and all three forward to the activity's single onClick(View). unbind undoes
 * all of this and clears the target, so the binding cannot be used twice.
 */
package com.weltelin.www.components.discovery.shopmarket;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class ShopMarketSpecActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set to null in unbind, and that null is how a second unbind
     * is detected.
     */
    private ShopMarketSpecActivity target;

    /**
     * These click-only views (minus, add, next) have no field in the activity, so they are kept
     * here so that unbind can remove their listeners.
     */
    private View view2131298182;
    private View view2131298181;
    private View view2131296394;

    public ShopMarketSpecActivity_ViewBinding(ShopMarketSpecActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set; otherwise the required-view lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public ShopMarketSpecActivity_ViewBinding(final ShopMarketSpecActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class. The quoted text only names the field in that error.
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.riv_tea_pic, "field 'ivPic'", ImageView.class);
        target.tvTeaName = Utils.findRequiredViewAsType(source, R.id.tv_buy_details_tea_name, "field 'tvTeaName'", TextView.class);
        target.tvTeaType = Utils.findRequiredViewAsType(source, R.id.tv_buy_details_tea_type, "field 'tvTeaType'", TextView.class);
        target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_buy_details_unit_price, "field 'tvUnitPrice'", TextView.class);
        target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_buy_details_wait_count, "field 'tvStock'", TextView.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_selector_number, "field 'etNumber'", EditText.class);
        target.tvStandard = Utils.findRequiredViewAsType(source, R.id.tv_standard_cn, "field 'tvStandard'", TextView.class);
        view2131298182 = Utils.findRequiredView(source, R.id.tv_selector_minus, "method 'onClick'");
        // DebouncingOnClickListener drops a click that arrives before an earlier debounced click
        // has been re-enabled on the main thread, so a quick double tap reaches onClick once.
        view2131298182.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three buttons share one handler, and the activity tells them apart by
                // v.getId().
                target.onClick(v);
            }
        });
        view2131298181 = Utils.findRequiredView(source, R.id.tv_selector_add, "method 'onClick'");
        view2131298181.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view2131296394 = Utils.findRequiredView(source, R.id.btn_shop_market_buy_next, "method 'onClick'");
        view2131296394.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ShopMarketSpecActivity target = this.target;
        // A repeated unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPic = null;
        target.tvTeaName = null;
        target.tvTeaType = null;
        target.tvUnitPrice = null;
        target.tvStock = null;
        target.etNumber = null;
        target.tvStandard = null;

        // The anonymous listeners capture target, so they are detached to stop the views from
        // keeping the activity reachable.
        view2131298182.setOnClickListener(null);
        view2131298182 = null;
        view2131298181.setOnClickListener(null);
        view2131298181 = null;
        view2131296394.setOnClickListener(null);
        view2131296394 = null;
    }
}
