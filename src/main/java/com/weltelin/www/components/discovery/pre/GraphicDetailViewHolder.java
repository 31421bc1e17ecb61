/*
 * Holds the row container and the image view of a picture row, looked up once in the constructor
 * so the graphic detail adapter can bind without searching again.
 */
package com.weltelin.www.components.discovery.pre;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weltelin.www.R;
import com.weltelin.www.base.CommonViewHolder;

public class GraphicDetailViewHolder extends CommonViewHolder {
    public final LinearLayout parentLayout;
    public final ImageView graphicImage;

    public GraphicDetailViewHolder(View itemView) {
        super(itemView);
        parentLayout = (LinearLayout) getView(R.id.ll_item_graphic_parent);
        graphicImage = (ImageView) getView(R.id.iv_graphic_detail);
    }

}
