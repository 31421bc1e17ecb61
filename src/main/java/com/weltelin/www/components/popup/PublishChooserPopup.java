/*
 * Turns a tap on the camera or gallery option into a listener call with the picture_camera_result
 * or picture_gallery_result integer and an empty payload, then dismisses. Resources are read
 * through the tapped view's own context.
 */
package com.weltelin.www.components.popup;

import android.content.Context;
import android.view.View;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;

public class PublishChooserPopup extends BasePopupWindow implements View.OnClickListener {
    private Context context;

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            int vId = v.getId();
            if (vId == R.id.tv_publish_camera) {
                onItemClickListener.onItemClick(v.getContext().getResources()
                        .getInteger(R.integer.picture_camera_result), "");

            } else if (vId == R.id.tv_publish_gallery) {
                onItemClickListener.onItemClick(v.getContext().getResources()
                        .getInteger(R.integer.picture_gallery_result), "");

            }
            // Any tapped view dismisses, but only while a listener is set.
            dismiss();
        }
    }
}
