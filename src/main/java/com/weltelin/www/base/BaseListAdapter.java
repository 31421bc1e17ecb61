package com.weltelin.www.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the ListView adapters. getView inflates getLayoutRes(viewType) once per row, keeps a
 * ViewHolder in the row's tag and hands both to bindView. Subclasses override the two hooks, or
 * getView itself.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> mList;
    protected OnViewClickListener onViewClickListener;

    /**
     * A null list becomes an empty one.
     */
    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        mList = list == null ? new ArrayList<>() : list;
    }

    /**
     * type is taken for the callers that name a list mode; rows still use the single view type
     * BaseAdapter reports.
     */
    public BaseListAdapter(Context context, List<T> list, int type) {
        this(context, list);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps in the new list (null becomes empty) and redraws the rows.
     */
    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        onViewClickListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutRes(viewType), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return bindView(position, convertView, holder, viewType);
    }

    /**
     * Layout of a row of the given view type.
     */
    public int getLayoutRes(int viewType) {
        return 0;
    }

    /**
     * Fills the row and returns the view to show, normally convertView itself.
     */
    public View bindView(int position, View convertView, ViewHolder holder, int viewType) {
        return convertView;
    }

    public interface OnViewClickListener {
        void onViewClick(View v, int position, Object data, int type);
    }

    /**
     * Looks each child view up once and keeps it for the row's later binds.
     */
    public static class ViewHolder {
        private final View convertView;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
