/*
 * Holds one area row's container and text views, looked up by id once in the constructor so each
 * bind only sets the text and click listener.
 */
package com.weltelin.www.components.profile;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class AreaViewHolder extends CommonViewHolder{
    public final RelativeLayout parentLayout;
    public final TextView areaText;

    public AreaViewHolder(View itemView) {
        super(itemView);
        parentLayout = (RelativeLayout) getView(R.id.ll_parent);
        areaText = (TextView) getView(R.id.tv_choose_area);
    }
}
