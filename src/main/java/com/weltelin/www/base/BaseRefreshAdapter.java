package com.weltelin.www.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the adapters shown inside an XRefreshView, whose library adapter adds the load-more
 * footer. It holds the data list, the view type and the click listeners, while each subclass
 * builds its own rows in onCreateViewHolder(ViewGroup, int, boolean) and
 * onBindViewHolder(holder, int, boolean).
 * <p>
 * onCreateViewHolder is left undeclared on purpose: raw subclasses return RecyclerView.ViewHolder
 * from it, which a CommonViewHolder declaration here would reject.
 */
public abstract class BaseRefreshAdapter<T>
        extends com.andview.refreshview.recyclerview.BaseRecyclerAdapter<CommonViewHolder> {

    protected Context mContext;
    protected LayoutInflater inflater;
    protected List<T> mList;
    protected ItemClickListener onItemClickListener;
    protected BaseRecyclerAdapter.OnItemLongClickListener onItemLongClickListener;
    private final int viewType;

    /**
     * viewType is handed back to the click listeners through getViewType. A null list becomes an
     * empty one.
     */
    public BaseRefreshAdapter(Context context, List<T> list, int viewType) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mList = list == null ? new ArrayList<>() : list;
        this.viewType = viewType;
    }

    /**
     * Returns null for a position outside the list.
     */
    public T getItem(int position) {
        if (mList == null || position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    public int getViewType() {
        return viewType;
    }

    @Override
    public int getAdapterItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holder for the footer view the library adds below the rows.
     */
    @Override
    public CommonViewHolder getViewHolder(View view) {
        return new CommonViewHolder(view);
    }

    /**
     * Rows are bound by the subclasses; typed subclasses override this signature.
     */
    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position, boolean isItem) {
    }

    /**
     * Swaps in the new list (null becomes empty) and redraws every row.
     */
    public void updateData(List<T> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(BaseRecyclerAdapter.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }
}
