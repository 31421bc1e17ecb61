/*
 * Connects MyAccountActivity's three money fields and three clickable views to the inflated
 * layout, and later releases them. The constructor looks up each view by id and fails if any is
 * missing. It routes clicks on the instruct text and on the recharge and withdraw buttons to the
 * activity's onClick. unbind undoes every assignment and listener.
 */
package com.weltelin.www.components.profile.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
    private MyAccountActivity target;

    /**
     * These three view references are kept only so that unbind can detach their click listeners.
     */
    private View viewRecharge;

    private View viewWithdraw;

    private View viewInstruct;

    public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
        this.target = target;

        View view;
        target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_account_total_money, "field 'tvAccountMoney'", TextView.class);
        target.tvAvailableMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_account_available_money, "field 'tvAvailableMoney'", TextView.class);
        target.tvFrozenMoney = Utils.findRequiredViewAsType(source, R.id.tv_my_account_frozen_money, "field 'tvFrozenMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_my_account_instruct, "method 'onClick'");
        viewInstruct = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that follow too quickly after a
        // handled one, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_my_account_recharge, "method 'onClick'");
        viewRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_my_account_withdraw, "method 'onClick'");
        viewWithdraw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyAccountActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields and listeners drops this binding's references to the activity and its
        // views so they can be collected.
        target.tvAccountMoney = null;
        target.tvAvailableMoney = null;
        target.tvFrozenMoney = null;

        viewInstruct.setOnClickListener(null);
        viewInstruct = null;
        viewRecharge.setOnClickListener(null);
        viewRecharge = null;
        viewWithdraw.setOnClickListener(null);
        viewWithdraw = null;
    }
}
