/*
 * Shows a fixed-size popup listing shipping options, each with a company and a money text, marks
 * the one whose company equals selectedCompany, and hands the chosen Logistics object to a
 * LogisticsChooseListener. The constructor stores the list, replacing null with an empty list,
 * inflates the layout, stores the preselected company and calls refreshList. refreshList hides the
 * list when it is empty, or else creates the inner adapter with the matched index. The inner
 * adapter reads the outer logisticsList and inflater directly, so both must be set before the
 * ListView asks for rows. A row click reports the item, moves the mark and dismisses.
 */
package com.weltelin.www.components.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BasePopupWindow;
import com.weltelin.www.servermodels.Logistics;
import com.weltelin.www.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class LogisticsPopup extends BasePopupWindow implements AdapterView.OnItemClickListener {
    private Context context;

    /**
     * LogisticsAdapter.getView also uses this to inflate rows, so it is assigned before
     * refreshList attaches the adapter.
     */
    private LayoutInflater inflater;
    private ListView listView;

    private List<Logistics> logisticsList;
    private LogisticsAdapter adapter;

    private String selectedCompany;
    private LogisticsChooseListener listener;

    public LogisticsPopup(Context context, ViewGroup rootView, List<Logistics> logisticsList, String
            selectedCompany) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (logisticsList == null) {
            this.logisticsList = new ArrayList<>();
        } else {
            this.logisticsList = logisticsList;
        }

        //self view
        assert inflater != null;
        View selfView = inflater.inflate(R.layout.pw_select_logistics, rootView,
                false);
        //bind views
        listView = selfView.findViewById(R.id.lv_pw_logistics);
        listView.setOnItemClickListener(this);

        this.selectedCompany = selectedCompany;
        refreshList();
        setContentView(selfView);
        setWidth(ScreenUtil.getScaledShortSide());
        setHeight(ScreenUtil.dp2px(230.0F));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));

        selfView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    private void refreshList() {
        if (this.logisticsList == null) {
            this.logisticsList = new ArrayList<>();
        }

        if (this.logisticsList.isEmpty()) {
            listView.setVisibility(View.GONE);
        } else {
            // Stays -1 when no company matches, so no row shows the selected icon. The loop does
            // not stop at a match, so if several entries share the company the last one is marked;
            // TextUtils.equals treats two nulls as equal.
            int selectedItem = -1;

            for (int i = 0; i < this.logisticsList.size(); ++i) {
                Logistics logistics = logisticsList.get(i);
                if (TextUtils.equals(selectedCompany, logistics.getCompany())) {
                    selectedItem = i;
                }
            }

            listView.setVisibility(View.VISIBLE);
            // Only a newly created adapter gets the matched index; the else branch just redraws
            // and keeps the adapter's current selection.
            if (adapter == null) {
                adapter = new LogisticsAdapter();
                adapter.setSelectedIndex(selectedItem);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setListener(LogisticsChooseListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (adapter != null) {
            adapter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the adapter from the parent view instead of the field, so it does not depend on
        // the adapter field, which dismiss sets to null.
        LogisticsAdapter listAdapter = (LogisticsAdapter) parent.getAdapter();
        Logistics logistics = listAdapter.getLogistics(position);
        if (listener != null) {
            // The listener receives the logistics_chooser integer resource as the type, together
            // with the Logistics object rather than an index.
            listener.onLogisticsChosen(context.getResources().getInteger(R.integer.logistics_chooser), logistics);
        }
        listAdapter.setSelectedIndex(position);
        listAdapter.notifyDataSetInvalidated();

        dismiss();
    }

    public interface LogisticsChooseListener {
        void onLogisticsChosen(int type, Logistics logistics);
    }

    private class LogisticsAdapter extends BaseAdapter {
        /**
         * Row position that draws the selected icon; -1 means no row is selected.
         */
        private int selectedIndex = -1;

        public Logistics getLogistics(int position) {
            return logisticsList.get(position);
        }

        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
        }

        @Override
        public int getCount() {
            return logisticsList.size();
        }

        @Override
        public Object getItem(int position) {
            return getLogistics(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they shift if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LogisticsViewHolder holder;
            View contentView;
            // View-holder reuse: a new row is inflated and its three child views are cached in its
            // tag, while a recycled row gets its holder back from the tag.
            if (convertView == null) {
                holder = new LogisticsViewHolder();
                contentView = inflater.inflate(R.layout.item_logistics_chooser, parent, false);
                holder.stateIcon = contentView.findViewById(R.id.iv_logistics_choose_state);
                holder.companyText = contentView.findViewById(R.id.tv_logistics_company);
                holder.moneyText = contentView.findViewById(R.id.tv_logistics_money);
                contentView.setTag(holder);
            } else {
                holder = (LogisticsViewHolder) convertView.getTag();
                contentView = convertView;
            }
            Logistics logistics = getLogistics(position);
            holder.companyText.setText(logistics.getCompany());
            holder.moneyText.setText(logistics.getMoney());
            // Every bind sets the icon one way or the other, because a recycled row may still show
            // the other state.
            if (selectedIndex == position) {
                holder.stateIcon.setImageResource(R.drawable.iv_log_depot_sel);
            } else {
                holder.stateIcon.setImageResource(R.drawable.iv_log_depot_nor);
            }
            return contentView;
        }

        public class LogisticsViewHolder {
            ImageView stateIcon;
            TextView companyText;
            TextView moneyText;
        }
    }
}
