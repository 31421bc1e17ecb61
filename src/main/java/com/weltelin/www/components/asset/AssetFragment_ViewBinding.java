/*
 * Binds the asset fragment's layout into AssetFragment and clears it again. The constructor fills
 * llParent, mPager and ivTakeTea. It also gives the take-tea icon and the cancel text debouncing
 * click listeners that both call the fragment's onClick. unbind may run once; it nulls the
 * fragment fields and removes both listeners.
 */
package com.weltelin.www.components.asset;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class AssetFragment_ViewBinding implements Unbinder {
    private AssetFragment target;

    private View ivTakeTea;
    private View tvAssetTeaCancelView;

    public AssetFragment_ViewBinding(final AssetFragment target, View source) {
        this.target = target;

        target.llParent = Utils.findRequiredViewAsType(source,
                R.id.ll_asset_parent, "field 'llParent'", LinearLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source,
                R.id.asset_vp, "field 'mPager'", ViewPager.class);

        View view;
        // The take-tea icon is both a field and a click source, so it is found once and then cast;
        // castView throws with the quoted description if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_take_tea, "field 'ivTakeTea' and method 'onClick'");
        target.ivTakeTea = Utils.castView(view, R.id.iv_take_tea, "field 'ivTakeTea'", ImageView.class);
        // The binder keeps its own reference to the raw View, separate from the fragment's typed
        // field, so unbind can still detach the listener after that field is nulled.
        ivTakeTea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_asset_tea_cancel, "method 'onClick'");
        tvAssetTeaCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind() {
        AssetFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llParent = null;
        target.mPager = null;
        target.ivTakeTea = null;

        ivTakeTea.setOnClickListener(null);
        ivTakeTea = null;
        tvAssetTeaCancelView.setOnClickListener(null);
        tvAssetTeaCancelView = null;
    }
}
