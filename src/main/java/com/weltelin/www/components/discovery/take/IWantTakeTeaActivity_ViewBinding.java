/*
 * Connects IWantTakeTeaActivity's bound fields to views found in a source view and sends clicks
 * from four views to its onClick through debouncing listeners. The constructor must run before the
 * activity uses those fields, and unbind reverses the work. unbind can run only once, because a
 * second call finds the target cleared and throws IllegalStateException.
 */
package com.weltelin.www.components.discovery.take;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

/**
 * Keeps the target and the four clickable views so that unbind can remove their listeners later.
 */
public class IWantTakeTeaActivity_ViewBinding implements Unbinder {
    private IWantTakeTeaActivity target;

    private View viewAddAddress;
    private View viewEditAddress;
    private View viewRemarkClose;
    private View viewTakeNext;

    /**
     * The required lookups fail when a view id is absent or has the wrong type. The remark close
     * view and the next button get a listener but no field.
     */
    public IWantTakeTeaActivity_ViewBinding(IWantTakeTeaActivity target, View source) {
        this.target = target;

        View view;
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_iwant_take_tea_parent, "field 'llParent'", LinearLayout.class);
        target.rlRemark = Utils.findRequiredViewAsType(source, R.id.rl_take_tea_remark, "field 'rlRemark'", RelativeLayout.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_take_tea_remark, "field 'tvRemark'", TextView.class);
        // Each clickable field view is looked up once, cast into the field, stored for unbind and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.rl_add_address, "field 'llAddAddress' and method 'onClick'");
        target.llAddAddress = Utils.castView(view, R.id.rl_add_address, "field 'llAddAddress'", LinearLayout.class);
        viewAddAddress = view;
        // DebouncingOnClickListener collapses rapid repeated taps into a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_address, "field 'llEditAddress' and method 'onClick'");
        target.llEditAddress = Utils.castView(view, R.id.layout_address, "field 'llEditAddress'", LinearLayout.class);
        viewEditAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.addr_detail, "field 'tvAddressDetail'", TextView.class);
        target.tvAddressUserName = Utils.findRequiredViewAsType(source, R.id.addr_username, "field 'tvAddressUserName'", TextView.class);
        target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.addr_telephone, "field 'tvAddressPhone'", TextView.class);
        target.ivAddrForward = Utils.findRequiredViewAsType(source, R.id.addr_forward, "field 'ivAddrForward'", ImageView.class);
        target.rvTakeTea = Utils.findRequiredViewAsType(source, R.id.rv_take_tea_list, "field 'rvTakeTea'", RecyclerView.class);
        target.tvTotalTake = Utils.findRequiredViewAsType(source, R.id.tv_take_tea_total_count, "field 'tvTotalTake'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_take_tea_remark_close, "method 'onClick'");
        viewRemarkClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_i_take_next, "method 'onClick'");
        viewTakeNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * The target is cleared first, so a repeated call fails instead of clearing the fields twice;
     * then the fields are nulled and the listeners detached.
     */
    @Override
    public void unbind() {
        IWantTakeTeaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llParent = null;
        target.rlRemark = null;
        target.tvRemark = null;
        target.llAddAddress = null;
        target.llEditAddress = null;
        target.tvAddressDetail = null;
        target.tvAddressUserName = null;
        target.tvAddressPhone = null;
        target.ivAddrForward = null;
        target.rvTakeTea = null;
        target.tvTotalTake = null;

        viewAddAddress.setOnClickListener(null);
        viewAddAddress = null;
        viewEditAddress.setOnClickListener(null);
        viewEditAddress = null;
        viewRemarkClose.setOnClickListener(null);
        viewRemarkClose = null;
        viewTakeNext.setOnClickListener(null);
        viewTakeNext = null;
    }
}
