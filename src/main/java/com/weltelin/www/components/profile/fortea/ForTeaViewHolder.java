/*
 * Holds the views of one bill row: the clickable parent layout and the type, time, amount-or-state
 * and remark texts. Each view is looked up once by id in the constructor, so binding only sets
 * text on these final fields.
 */
package com.weltelin.www.components.profile.fortea;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class ForTeaViewHolder extends CommonViewHolder {
    public final LinearLayout parentLayout;
    public final TextView typeCn;
    public final TextView time;
    public final TextView moneyState;
    public final TextView remark;

    public ForTeaViewHolder(View view) {
        super(view);
        this.parentLayout = (LinearLayout) getView(R.id.ll_item_for_tea_parent);
        this.typeCn = (TextView) getView(R.id.tv_for_tea_type_cn);
        this.time = (TextView) getView(R.id.tv_for_tea_time);
        this.moneyState = (TextView) getView(R.id.tv_my_for_tea_money_state);
        this.remark = (TextView) getView(R.id.tv_for_tea_remark);
    }
}
