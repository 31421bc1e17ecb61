/*
 * Holds the three views of one help row, looked up once by id when the holder is made so that
 * binding does not search the layout again.
 */
package com.weltelin.www.components.profile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class HelpViewHolder extends CommonViewHolder {

    public final TextView tvHelpTitle;

    public final TextView tvHelpDivider;

    public final LinearLayout llHelp;

    public HelpViewHolder(View itemView) {
        super(itemView);
        llHelp = getView(R.id.ll_help);
        tvHelpTitle = getView(R.id.tv_help_title);
        tvHelpDivider = getView(R.id.tv_help_divider);
    }
}
