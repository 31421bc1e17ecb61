package com.weltelin.www.base;

import android.view.View;

/**
 * Row click callback of BaseRefreshAdapter. viewType is the type the adapter was built with.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position, Object data, int viewType);
}
