/*
 * Holds the five views of one item_dis_record row, fetched once by id so that DisRecordAdapter can
 * set the texts and the tap handler on each bind.
 */
package com.weltelin.www.components.distribute;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

/**
 * @FileName: com.weltelin.www.components.distribute.DisRecordViewHolder.java
 * @Description: item view holder
 */

public class DisRecordViewHolder extends CommonViewHolder {

    public final LinearLayout parentLayout;
    public final TextView typeView;
    public final TextView nameView;
    public final TextView timeView;
    public final TextView contentView;

    public DisRecordViewHolder(View itemView) {
        super(itemView);
        // Each cast needs the layout to declare that id with that widget type; a mismatch throws
        // ClassCastException while the holder is being built.
        parentLayout = (LinearLayout) getView(R.id.ll_item_dis_record_parent);
        typeView = (TextView) getView(R.id.tv_dis_record_type);
        nameView = (TextView) getView(R.id.tv_dis_record_name);
        timeView = (TextView) getView(R.id.tv_dis_record_time);
        contentView = (TextView) getView(R.id.tv_dis_record_content);
    }
}
