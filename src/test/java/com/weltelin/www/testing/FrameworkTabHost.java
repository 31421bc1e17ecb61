package com.weltelin.www.testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own ShadowTabHost and its TabSpec shadow replace TabHost with a simplified fake
 * that puts tab indicators into the host instead of its TabWidget and never switches the tab
 * content, which the support library's FragmentTabHost (MainActivity) relies on. These shadows,
 * named in robolectric.properties, implement nothing, so the framework's real TabHost runs.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }
}
