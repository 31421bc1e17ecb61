/*
 * Binds the views of the asset detail screen onto an AssetDetailActivity and later clears them.
 * The constructor looks up each required view in the source hierarchy by id and writes it into the
 * matching activity field. It then attaches debouncing click listeners to the remark close icon
 * and the sell-tea text, and both listeners forward to the activity's single onClick. unbind is
 * meant to run once after construction: it nulls every field the constructor set, detaches both
 * listeners and drops its own references.
 */
package com.weltelin.www.components.asset;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;
import com.weltelin.www.views.SegmentControl;

public class AssetDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the activity; unbind sets it to null, which is how a second unbind
     * is detected.
     */
    private AssetDetailActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners; the activity receives
     * no field for them.
     */
    private View ivAssetRemarkClose;
    private View tvIWantSellTea;

    public AssetDetailActivity_ViewBinding(final AssetDetailActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws with the quoted field description if the id is absent or
        // the view has another type, so a layout mismatch surfaces at bind time rather than as a
        // later null.
        target.llParent = Utils.findRequiredViewAsType(source,
                R.id.ll_parent, "field 'llParent'", LinearLayout.class);
        target.rlRemark = Utils.findRequiredViewAsType(source,
                R.id.rl_asset_remark, "field 'rlRemark'", RelativeLayout.class);
        target.tvRemark = Utils.findRequiredViewAsType(source,
                R.id.tv_asset_remark, "field 'tvRemark'", TextView.class);
        target.mSegmentControl = Utils.findRequiredViewAsType(source,
                R.id.segment_control, "field 'mSegmentControl'", SegmentControl.class);
        target.tvTeaName = Utils.findRequiredViewAsType(source,
                R.id.tv_tea_name, "field 'tvTeaName'", TextView.class);
        target.tvTeaType = Utils.findRequiredViewAsType(source,
                R.id.tv_tea_type, "field 'tvTeaType'", TextView.class);
        target.tvTeaStockCount = Utils.findRequiredViewAsType(source,
                R.id.tv_stock_count, "field 'tvTeaStockCount'", TextView.class);
        target.llOrdering = Utils.findRequiredViewAsType(source,
                R.id.ll_ordering, "field 'llOrdering'", LinearLayout.class);
        target.llUnOrder = Utils.findRequiredViewAsType(source,
                R.id.ll_un_order, "field 'llUnOrder'", LinearLayout.class);
        target.tvUnTotalCount = Utils.findRequiredViewAsType(source,
                R.id.tv_un_order_total_count, "field 'tvUnTotalCount'", TextView.class);
        target.tvOrderingCount = Utils.findRequiredViewAsType(source,
                R.id.tv_ordering_total_count, "field 'tvOrderingCount'", TextView.class);
        target.tvCanSell = Utils.findRequiredViewAsType(source,
                R.id.tv_can_sell_count, "field 'tvCanSell'", TextView.class);
        target.tvCanTake = Utils.findRequiredViewAsType(source,
                R.id.tv_can_take_count, "field 'tvCanTake'", TextView.class);
        target.rvOrdering = Utils.findRequiredViewAsType(source,
                R.id.rv_ordering_list, "field 'rvOrdering'", RecyclerView.class);
        target.llShowData = Utils.findRequiredViewAsType(source,
                R.id.ll_show_data, "field 'llShowData'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source,
                R.id.ll_no_result, "field 'llEmpty'", LinearLayout.class);

        // One local is reused for both clickable views, and each is stored in its own field before
        // the next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_asset_remark_close, "method 'onClick'");
        ivAssetRemarkClose = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run onClick twice; both views share one handler, and the activity tells them
        // apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_i_want_sell_tea, "method 'onClick'");
        tvIWantSellTea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind() {
        AssetDetailActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the guard above trips on any later call.
        this.target = null;

        target.llParent = null;
        target.rlRemark = null;
        target.tvRemark = null;
        target.mSegmentControl = null;
        target.tvTeaName = null;
        target.tvTeaType = null;
        target.tvTeaStockCount = null;
        target.llOrdering = null;
        target.llUnOrder = null;
        target.tvUnTotalCount = null;
        target.tvOrderingCount = null;
        target.tvCanSell = null;
        target.tvCanTake = null;
        target.rvOrdering = null;
        target.llShowData = null;
        target.llEmpty = null;

        // The anonymous listeners capture the target, so removing them stops the views from
        // keeping the activity reachable.
        ivAssetRemarkClose.setOnClickListener(null);
        ivAssetRemarkClose = null;
        tvIWantSellTea.setOnClickListener(null);
        tvIWantSellTea = null;
    }
}
