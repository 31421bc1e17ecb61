package com.weltelin.www.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the plain RecyclerView adapters. It holds the data list and the click listener, while
 * each subclass builds its own rows in onCreateViewHolder and onBindViewHolder.
 * <p>
 * onCreateViewHolder is left undeclared on purpose: raw subclasses return RecyclerView.ViewHolder
 * from it, which a CommonViewHolder declaration here would reject.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context mContext;
    protected LayoutInflater inflater;
    protected List<T> mList;
    protected OnRecyclerItemClickListener<T> onItemClickListener;

    /**
     * viewType is taken for symmetry with BaseRefreshAdapter; the plain adapters have no use for
     * it. A null list becomes an empty one.
     */
    public BaseRecyclerAdapter(Context context, List<T> list, int viewType) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mList = list == null ? new ArrayList<>() : list;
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

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * Swaps in the new list (null becomes empty) and redraws every row.
     */
    public void updateData(List<T> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    /**
     * Row factory for subclasses that route their onCreateViewHolder through it.
     */
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Row binder called by onBindViewHolder unless a subclass replaces that.
     */
    public void bindHolder(CommonViewHolder holder, int position) {
    }

    /**
     * data is the clicked row's item, typed for the typed adapters.
     */
    public interface OnRecyclerItemClickListener<T> {
        void onItemClick(View view, int position, T data);
    }

    /**
     * Same callback as ItemClickListener, so it can be handed to a BaseRefreshAdapter too.
     */
    public interface OnItemClickListener extends ItemClickListener {
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position, Object data, int type);
    }
}
