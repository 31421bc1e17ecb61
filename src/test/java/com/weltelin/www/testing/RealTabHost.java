package com.weltelin.www.testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code under the host. Robolectric's default ShadowTabHost puts the tab
 * indicators into the TabHost itself and leaves the TabWidget empty, where MainActivity looks
 * them up (getTabWidget().getChildAt(i)). Declared for every test in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Likewise for the tab specs, whose default shadow keeps the indicator to itself. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
