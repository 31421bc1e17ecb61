/*
 * Supplies the layout resource id that a toolbar inflates.
 */
package com.weltelin.www.components.navigation;

import android.support.annotation.LayoutRes;

public interface LayoutProvider {
    @LayoutRes
    int getLayoutId();
}
