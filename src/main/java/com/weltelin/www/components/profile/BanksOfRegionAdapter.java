/*
 * Supplies list rows for a bank, province or city picker, using one row layout whose colours and
 * background depend on which of the three kinds the adapter is set to. The kind is a single int
 * for the whole list and serves as an index into RegionType. The current choice is marked by
 * position, and for banks also by matching text.
 */
package com.weltelin.www.components.profile;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;

import java.util.ArrayList;
import java.util.List;

public class BanksOfRegionAdapter extends BaseAdapter {

    private int viewType;
    private String selectedItem;
    private List<String> items;
    /**
     * -1 means no position is selected, so no row matches it.
     */
    private int selectedPosition = -1;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The int view type indexes this array, so it must be 0, 1 or 2; for example, setViewType(1)
     * selects PROVINCE.
     */
    private final RegionType[] regionTypes = RegionType.values();

    public BanksOfRegionAdapter(Context context, List<String> list, String selectedItem) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null list becomes an empty one, so getCount reports 0 instead of failing.
        if (list == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = list;
        }
        this.selectedItem = selectedItem;
    }

    /**
     * Throws for a position outside the list.
     */
    public String itemAt(int position) {
        return items == null ? null : items.get(position);
    }

    public void setItems(List<String> list) {
        if (list == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = list;
        }
        notifyDataSetChanged();
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setSelectedPosition(int selectedEePosition) {
        this.selectedPosition = selectedEePosition;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type: the one set for the whole adapter.
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int viewType = getItemViewType(position);
        ViewHolder viewHolder;
        // Rows are recycled: a new row stores its holder as the tag, and a reused row reads the
        // holder back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bank_or_region, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.layout = convertView.findViewById(R.id.ll_parent);
            viewHolder.label = convertView.findViewById(R.id.tv_bank_or_region);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String item = itemAt(position);
        viewHolder.label.setText(item);

        if (regionTypes[viewType] == RegionType.BANK) {
            // A bank row is highlighted when its position is the selected one or its text equals
            // the selected item; TextUtils.equals treats two nulls as equal.
            if (selectedPosition == position || TextUtils.equals(item, selectedItem)) {
                viewHolder.label.setTextColor(ContextCompat.getColor(context, R.color.colorSecondPrimary));
            } else {
                viewHolder.label.setTextColor(ContextCompat.getColor(context, R.color.black_xx));
            }
        } else {
            if (regionTypes[viewType] == RegionType.PROVINCE) {
                // Province rows set both the text colour and the background on every bind, so a
                // recycled row never keeps an old highlight.
                convertView.setBackgroundResource(R.drawable.selector_white);
                if (selectedPosition == position) {
                    viewHolder.label.setTextColor(ContextCompat.getColor(context, R.color.colorSecondPrimary));
                    convertView.setBackgroundResource(R.drawable.selector_white_xx);
                } else {
                    viewHolder.label.setTextColor(ContextCompat.getColor(context, R.color.black_xx));
                    convertView.setBackgroundResource(R.drawable.selector_white);
                }
            } else {
                // City rows get a fixed background whatever the selection is.
                convertView.setBackgroundResource(R.drawable.selector_white_x);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        RelativeLayout layout;
        TextView label;
    }

    public enum RegionType {
        BANK,
        PROVINCE,
        CITY,
    }
}
