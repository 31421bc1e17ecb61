/*
 * A RecyclerView that shows a separate empty view in its place whenever its adapter has no items.
 * setAdapter moves a single data observer from the old adapter to the new one. That observer,
 * setAdapter and setEmptyView all call updateEmptyView, so the empty view and the adapter can be
 * set in either order.
 */
package com.weltelin.www.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class PubEmptyRecyclerView extends RecyclerView {
    /**
     * While this or the adapter is null, the visibility of both views is left as it is.
     */
    private View emptyView;

    /**
     * Only the callbacks that can change the item count are overridden; change and move callbacks
     * keep the count the same.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int position, int itemCount) {
            updateEmptyView();
        }
    };

    public PubEmptyRecyclerView(Context context) {
        super(context);
    }

    public PubEmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateEmptyView() {
        if (emptyView != null && this.getAdapter() != null) {
            // Example: with 0 items the empty view is shown and the list hidden; with 3 items it
            // is the other way round.
            final boolean emptyViewVisible = this.getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Without this, the replaced adapter would keep toggling visibility on later data
            // changes.
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    public void setEmptyView(View v) {
        emptyView = v;
        updateEmptyView();
    }
}
