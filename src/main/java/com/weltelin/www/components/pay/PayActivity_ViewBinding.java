/*
 * Wires the views of a PayActivity layout to the activity's fields and sends clicks on the
 * account, WeChat, Alipay and confirm views to the activity's onClick, then undoes all of this in
 * unbind. The constructor finds each view by id inside source, and a view that is missing or of
 * the wrong type makes the Butter Knife lookup throw with the quoted field name in its message.
 * The four clickable views are also kept in private fields of this binding, because unbind still
 * needs them after it has nulled the activity's fields. unbind works once, and a second call
 * throws IllegalStateException.
 */
package com.weltelin.www.components.pay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    /**
     * source must already hold every id looked up here, so it has to be the inflated PayActivity
     * layout.
     */
    public PayActivity_ViewBinding(PayActivity target, View source) {
        this.target = target;

        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent_pay_order, "field 'llParent'", LinearLayout.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        target.llUnion = Utils.findRequiredViewAsType(source, R.id.ll_union_choose, "field 'llUnion'", LinearLayout.class);
        // view is reused for each clickable view: it is found as a plain View, cast into the typed
        // field, saved in a private field for unbind, and then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.rl_account_choose, "field 'rlAccount' and method 'onClick'");
        target.rlAccount = Utils.castView(view, R.id.rl_account_choose, "field 'rlAccount'", RelativeLayout.class);
        rlAccountView = view;
        // Butter Knife's debouncing listener drops a click that follows too closely on an earlier
        // one, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wx_choose, "field 'rlWx' and method 'onClick'");
        target.rlWx = Utils.castView(view, R.id.rl_wx_choose, "field 'rlWx'", RelativeLayout.class);
        rlWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_ali_choose, "field 'rlZfb' and method 'onClick'");
        target.rlZfb = Utils.castView(view, R.id.rl_ali_choose, "field 'rlZfb'", RelativeLayout.class);
        rlZfbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivAccount = Utils.findRequiredViewAsType(source, R.id.iv_account_choose, "field 'ivAccount'", ImageView.class);
        target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx_choose, "field 'ivWx'", ImageView.class);
        target.ivZfb = Utils.findRequiredViewAsType(source, R.id.iv_ali_choose, "field 'ivZfb'", ImageView.class);
        target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'tvAccountMoney'", TextView.class);
        target.lvUnion = Utils.findRequiredViewAsType(source, R.id.lv_pay_union, "field 'lvUnion'", ListView.class);
        target.rvOtherChannels = Utils.findRequiredViewAsType(source, R.id.rv_pay_other_channel, "field 'rvOtherChannels'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "field 'btnConfirmPay' and method 'onClick'");
        target.btnConfirmPay = Utils.castView(view, R.id.btn_confirm_pay, "field 'btnConfirmPay'", Button.class);
        btnConfirmPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before this.target is cleared, so the fields below can
        // still be nulled and any later unbind call hits the null check.
        PayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llParent = null;
        target.tvPayMoney = null;
        target.tvPayType = null;
        target.llUnion = null;
        target.rlAccount = null;
        target.rlWx = null;
        target.rlZfb = null;
        target.ivAccount = null;
        target.ivWx = null;
        target.ivZfb = null;
        target.tvAccountMoney = null;
        target.lvUnion = null;
        target.rvOtherChannels = null;
        target.btnConfirmPay = null;

        // Listeners are removed through the saved views, since the activity's own fields were
        // nulled just above.
        rlAccountView.setOnClickListener(null);
        rlAccountView = null;
        rlWxView.setOnClickListener(null);
        rlWxView = null;
        rlZfbView.setOnClickListener(null);
        rlZfbView = null;
        btnConfirmPayView.setOnClickListener(null);
        btnConfirmPayView = null;
    }

    /**
     * Filled in the constructor and cleared in unbind, these hold only the views that received
     * click listeners.
     */
    private View rlAccountView;
    private View rlWxView;
    private View rlZfbView;
    private View btnConfirmPayView;
}
