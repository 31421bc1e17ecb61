/*
 * Supplies the rows of a price table to an AdapterView list. The constructor and updateItems both
 * pass the list through setItemsWithHeader, which puts a localized header row at index 0. getView
 * then renders row 0 as plain labels and every later row as formatted money with a shortened date.
 * Row views are recycled through a PriceRowHolder stored as the view's tag, and rows alternate
 * between two background colours and heights.
 */
package com.weltelin.www.components.discovery.buy;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.util.ScreenUtil;
import com.weltelin.www.util.format.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

public class BuyPriceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<AnalysisRow> items;

    public BuyPriceAdapter(Context context, List<AnalysisRow> items) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        setItemsWithHeader(items);
    }

    /**
     * Inserts the header into the list it is given rather than into a copy, so the caller's list
     * also gains the extra first row; a null list becomes a new list holding only the header.
     */
    private void setItemsWithHeader(List<AnalysisRow> items) {
        this.items = items == null ? new ArrayList<AnalysisRow>() : items;
        this.items.add(0, new AnalysisRow(context.getString(R.string.analysis_date), context.getString(R.string.analysis_price_fact), context.getString(R.string.analysis_trade_fact_count)));
    }

    public AnalysisRow getEntry(int position) {
        return items.get(position);
    }

    public void updateItems(List<AnalysisRow> items) {
        setItemsWithHeader(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PriceRowHolder holder;
        if (convertView == null) {
            holder = new PriceRowHolder();
            convertView = inflater.inflate(R.layout.item_analysis_price, parent, false);
            holder.root = convertView.findViewById(R.id.ll_analysis_parent);
            holder.dateView = convertView.findViewById(R.id.tv_analysis_date);
            holder.countView = convertView.findViewById(R.id.tv_analysis_count);
            holder.factView = convertView.findViewById(R.id.tv_analysis_fact);
            convertView.setTag(holder);
        } else {
            holder = (PriceRowHolder) convertView.getTag();
        }

        AnalysisRow item = getEntry(position);
        if (position != 0) {
            // An empty or null date shows the spaced-dash placeholder; otherwise a value shaped
            // yyyy-MM-dd keeps its second and third dash-separated parts, joined back with a dash.
            String date = " - - - ";
            if (!TextUtils.isEmpty(item.getDate())) {
                // keep only the month and day parts of the date
                String[] split = item.getDate().split("-");
                date = split[1] + "-" + split[2];
            }
            holder.dateView.setText(date);
        } else {
            holder.dateView.setText(item.getDate());
        }

        // The header row holds label text, so only data rows pass their price and count through
        // MoneyFormatter.
        if (position == 0) {
            holder.factView.setText(item.getPrice());
            holder.countView.setText(item.getCount());
        } else {
            holder.factView.setText(MoneyFormatter.formatMoneyWithCents(item.getPrice()));
            holder.countView.setText(MoneyFormatter.formatMoneyWithCents(item.getCount()));
        }

        // Odd positions get a white 48dp row centred vertically. Even positions, including the
        // header at 0, get the white_x colour and 34dp. Counting the header, the first data row is
        // therefore white.
        if (position % 2 == 1) {
            holder.root.setBackgroundResource(R.color.white);
            holder.root.setMinimumHeight(ScreenUtil.dp2px(48.0F));
            holder.root.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            holder.root.setBackgroundResource(R.color.white_x);
            holder.root.setMinimumHeight(ScreenUtil.dp2px(34.0F));
        }

        return convertView;
    }


    private class PriceRowHolder {
        RelativeLayout root;
        TextView dateView;
        TextView countView;
        TextView factView;
    }
}
