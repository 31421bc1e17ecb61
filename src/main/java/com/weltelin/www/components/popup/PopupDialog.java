package com.weltelin.www.components.popup;

import android.app.Dialog;
import android.content.Context;

/**
 * Plain dialog kept by DiscoveryFragment, which only dismisses it when the page goes away.
 */
public class PopupDialog extends Dialog {

    public PopupDialog(Context context) {
        super(context);
    }
}
