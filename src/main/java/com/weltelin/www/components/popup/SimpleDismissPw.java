/*
 * Dismisses on any click delivered to it, but only while an item click listener is set, and
 * reports no event to that listener.
 */
package com.weltelin.www.components.popup;

import android.view.View;

import com.weltelin.www.base.BasePopupWindow;

public class SimpleDismissPw extends BasePopupWindow implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if(onItemClickListener != null) {
            switch (v.getId()) {
                default:
                    break;
            }
            dismiss();
        }
    }
}
