// Stand-in for XRefreshView 3.6.9 (com.huxq17.xrefreshview), not served by any registry.
package com.andview.refreshview.utils;

import android.support.v7.widget.RecyclerView;

public class Utils {

    /**
     * True when the items fill the RecyclerView, i.e. it can scroll either way. Before the first
     * layout pass nothing is laid out, so this gives false.
     */
    public static boolean isRecyclerViewFullscreen(RecyclerView recyclerView) {
        return recyclerView.canScrollVertically(-1) || recyclerView.canScrollVertically(1);
    }
}
