/*
 * Feeds a list widget with Transport records, one row per record showing its context text and its
 * Ftime value. Rows use one of three layouts, chosen only by position: the first row of a
 * multi-row list, the middle rows, and the last or only row. getView inflates a layout once per
 * new view and caches its two TextViews in a holder stored as the view's tag. It then refills them
 * from the Transport at that position, whether the view is new or recycled. Callers replace the
 * data through setTransports, which also tells the widget to redraw.
 */
package com.weltelin.www.components.asset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.servermodels.Transport;

import java.util.ArrayList;
import java.util.List;

public class LogisticsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Never null after construction, because updateTransports swaps a null list for an empty one;
     * an empty list makes getCount return 0.
     */
    private List<Transport> transports;

    public LogisticsAdapter(Context context, List<Transport> transports) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        updateTransports(transports);
    }

    private void updateTransports(List<Transport> transports) {
        this.transports = (transports == null) ? new  ArrayList<Transport>() : transports;
    }

    public Transport getTransport(int position) {
        return transports.get(position);
    }

    /**
     * Stores the caller's list reference itself, so later edits to that list show up at the next
     * redraw.
     */
    public void setTransports(List<Transport> transports) {
        updateTransports(transports);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return transports.size();
    }

    @Override
    public Object getItem(int position) {
        return getTransport(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three values getItemViewType returns (0, 1, 2), so recycled views are only
        // handed back to rows of the same layout.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0, 1 and 2 give 0, 1 and 2. With 2 items, position 0 gives 0 and
        // position 1 gives 2. With 1 item, count - 1 is 0, so both checks fail and the lone row
        // gets 2, the same layout as a last row.
        if (position == 0 && getCount() - 1 != 0) return 0;
        if (position != getCount() - 1 && getCount() - 1 != 0) return 1;
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EndHolder endHolder = null;
        IngHolder hingHolder = null;
        StartHolder startHolder = null;
        int type = getItemViewType(position);
        Transport transport = getTransport(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    endHolder = new EndHolder();
                    convertView = inflater.inflate(R.layout.item_end_logistics, parent, false);
                    endHolder.content = convertView.findViewById(R.id.tv_logistics_content);
                    endHolder.time = convertView.findViewById(R.id.tv_time);

                    endHolder.content.setText(transport.getContext());
                    endHolder.time.setText(transport.getFtime());
                    convertView.setTag(endHolder);
                    break;
                case 1:
                    hingHolder = new IngHolder();
                    convertView = inflater.inflate(R.layout.item_ing_logistics, parent, false);
                    hingHolder.content = convertView.findViewById(R.id.tv_logistics_content);
                    hingHolder.time = convertView.findViewById(R.id.tv_time);
                    convertView.setTag(hingHolder);
                    break;
                case 2:
                    startHolder = new StartHolder();
                    convertView = inflater.inflate(R.layout.item_start_logistics, parent, false);
                    startHolder.content = convertView.findViewById(R.id.tv_logistics_content);
                    startHolder.time = convertView.findViewById(R.id.tv_time);

                    startHolder.content.setText(transport.getContext());
                    startHolder.time.setText(transport.getFtime());
                    convertView.setTag(startHolder);
                    break;
            }
        } else {
            // The widget only recycles a view of the same type, so the tag's holder class matches
            // the cast chosen by type.
            switch (type) {
                case 0:
                    endHolder = (EndHolder) convertView.getTag();
                    break;
                case 1:
                    hingHolder = (IngHolder) convertView.getTag();
                    break;
                case 2:
                    startHolder = (StartHolder) convertView.getTag();
                    break;
            }
        }

        // Runs for new and recycled views alike; a recycled view still shows the previous row's
        // text until these calls.
        if (type == 0) {
            endHolder.content.setText(transport.getContext());
            endHolder.time.setText(transport.getFtime());
        } else if (type == 1) {
            hingHolder.content.setText(transport.getContext());
            hingHolder.time.setText(transport.getFtime());
        } else {
            startHolder.content.setText(transport.getContext());
            startHolder.time.setText(transport.getFtime());
        }
        return convertView;
    }


    private class EndHolder {
        TextView content;
        TextView time;
    }

    private class IngHolder {
        TextView content;
        TextView time;
    }

    private class StartHolder {
        TextView content;
        TextView time;
    }
}
