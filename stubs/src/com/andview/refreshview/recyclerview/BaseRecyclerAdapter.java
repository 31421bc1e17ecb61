// Stand-in for XRefreshView 3.6.9 (com.huxq17.xrefreshview), not served by any registry:
// a RecyclerView adapter that shows the custom load-more view as one extra item after the data.
package com.andview.refreshview.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** View type of the footer item; data items use getAdapterItemViewType. */
    private static final int TYPE_FOOTER = -1;

    private View customLoadMoreView;

    /** Wraps the footer view into a holder; the view passed is the footer item's container. */
    public abstract VH getViewHolder(View view);

    /** Creates the holder of a data item (isItem is always true). */
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    /** Binds a data item (isItem is always true). */
    public abstract void onBindViewHolder(VH holder, int position, boolean isItem);

    /** Number of data items, without the footer. */
    public abstract int getAdapterItemCount();

    public int getAdapterItemViewType(int position) {
        return 0;
    }

    /** Shows the view (normally an IFooterCallBack) as the last item. */
    public void setCustomLoadMoreView(View footerView) {
        customLoadMoreView = footerView;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    public void removeFooterView() {
        if (customLoadMoreView != null) {
            customLoadMoreView = null;
            notifyDataSetChanged();
        }
    }

    private boolean isFooter(int position) {
        return customLoadMoreView != null && position == getAdapterItemCount();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer view is swapped into this container on bind, because callers replace the
            // footer view while a holder for the old one may be recycled.
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return getViewHolder(container);
        }
        return onCreateViewHolder(parent, viewType, true);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (isFooter(position)) {
            ViewGroup container = (ViewGroup) holder.itemView;
            if (container.getChildCount() == 0 || container.getChildAt(0) != customLoadMoreView) {
                container.removeAllViews();
                if (customLoadMoreView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) customLoadMoreView.getParent()).removeView(customLoadMoreView);
                }
                container.addView(customLoadMoreView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return;
        }
        onBindViewHolder(holder, position, true);
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (customLoadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : getAdapterItemViewType(position);
    }
}
