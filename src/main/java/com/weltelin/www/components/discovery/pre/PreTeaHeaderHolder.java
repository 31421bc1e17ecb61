/*
 * Keeps the three text views of a pre-sale period header row (period name, period time and tip),
 * which PreTeaAdapter fills for type-0 rows.
 */
package com.weltelin.www.components.discovery.pre;

import android.view.View;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class PreTeaHeaderHolder extends CommonViewHolder {

    public final TextView periodView;
    public final TextView periodTimeView;
    public final TextView tipView;

    /**
     * Resolves the three views once by id from item_pre_tea_header.
     */
    public PreTeaHeaderHolder(View itemView) {
        super(itemView);
        periodView = getView(R.id.tv_pre_period);
        periodTimeView = getView(R.id.tv_pre_period_time);
        tipView = getView(R.id.tv_pre_tip);
    }
}
