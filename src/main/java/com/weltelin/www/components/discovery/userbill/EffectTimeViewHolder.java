/*
 * Caches the four text widgets of an effect-time row so EffectTimeAdapter can set tea name,
 * quantity, price and end time directly on each bind.
 */
package com.weltelin.www.components.discovery.userbill;

import android.view.View;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class EffectTimeViewHolder extends CommonViewHolder {

    public final TextView teaName;
    public final TextView count;
    public final TextView money;
    public final TextView time;

    /**
     * Each field is looked up once here via getView.
     */
    public EffectTimeViewHolder(View itemView) {
        super(itemView);

        teaName = getView(R.id.tv_effect_time_tea_name);
        count = getView(R.id.tv_effect_time_count);
        money = getView(R.id.tv_effect_time_money);
        time = getView(R.id.tv_effect_time_time);
    }
}
