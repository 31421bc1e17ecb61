/*
 * Generated-style Butter Knife binder for EleContractViewHolder. It looks up the six row views
 * from an item view into the holder's fields and nulls them again on unbind. Each lookup throws if
 * the id is absent from the row layout or the view has the wrong type.
 */
package com.weltelin.www.components.discovery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltelin.www.R;

public class EleContractViewHolder_ViewBinding implements Unbinder {
    private EleContractViewHolder holder;

    public EleContractViewHolder_ViewBinding(EleContractViewHolder holder, View view) {
        this.holder = holder;
        holder.llParent = Utils.findRequiredViewAsType(view, R.id.ll_parent_item_ele, "field 'llParent'", LinearLayout.class);
        holder.tvMoney = Utils.findRequiredViewAsType(view, R.id.tv_total_money_ele_contract, "field 'tvMoney'", TextView.class);
        holder.tvCount = Utils.findRequiredViewAsType(view, R.id.tv_number_ele_contract, "field 'tvCount'", TextView.class);
        holder.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time_ele_contract, "field 'tvTime'", TextView.class);
        holder.tvShopName = Utils.findRequiredViewAsType(view, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        // The divider is bound as a plain View, so findRequiredView needs no type check or cast
        // for it.
        holder.mDivider = Utils.findRequiredView(view, R.id.ele_divider, "field 'mDivider'");
    }

    @Override
    public void unbind() {
        // A null holder means unbind() already ran. In that case it throws instead of clearing
        // anything twice.
        EleContractViewHolder target = holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            holder = null;
            target.llParent = null;
            target.tvMoney = null;
            target.tvCount = null;
            target.tvTime = null;
            target.tvShopName = null;
            target.mDivider = null;
        }
    }
}
