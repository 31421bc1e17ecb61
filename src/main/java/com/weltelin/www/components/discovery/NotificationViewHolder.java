/*
 * Holds the six views of one notification row. CommonViewHolder.getView looks each one up by id
 * once, when the holder is built, so binding never searches the layout again.
 */
package com.weltelin.www.components.discovery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class NotificationViewHolder extends CommonViewHolder {

    /**
     * The adapter attaches its click listener to this layout.
     */
    public final LinearLayout parentLayout;
    public final ImageView dotView;
    public final TextView typeText;
    public final TextView createAtText;
    public final TextView contentText;
    public final View divider;

    public NotificationViewHolder(View itemView) {
        super(itemView);

        parentLayout = getView(R.id.ll_item_notification_parent);
        dotView = getView(R.id.iv_notification_dot);
        typeText = getView(R.id.tv_notification_type_cn);
        createAtText = getView(R.id.tv_notification_create_at);
        contentText = getView(R.id.tv_notification_content);
        divider = getView(R.id.v_divider);
    }

}
